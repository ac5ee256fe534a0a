// Stand-in for the vivo ad SDK: an interstitial. load reports ready (or fails for an empty position id);
// showAd shows its placeholder full screen: a tap is a click, dismissing it closes the ad.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.widget.TextView;

import com.vivo.mobilead.Placeholder;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        if (params.positionId.isEmpty()) {
            Placeholder.post(() -> listener.onAdFailed(new VivoAdError(402, Placeholder.EMPTY_ID)), 0);
        } else {
            Placeholder.post(listener::onAdReady, 0);
        }
    }

    public void showAd() {
        TextView view = Placeholder.paint(new TextView(activity), "Interstitial ad", Placeholder.INTERSTITIAL);
        view.setOnClickListener(v -> listener.onAdClick());
        Placeholder.show(activity, view, listener::onAdClosed);
        Placeholder.post(listener::onAdShow, 0);
    }
}
