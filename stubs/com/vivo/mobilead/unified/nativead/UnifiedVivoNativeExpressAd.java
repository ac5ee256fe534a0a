// Stand-in for the vivo ad SDK: a template ad. loadAd hands its view to onAdReady, or fails for an empty position id.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.Placeholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params,
                                      UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (params.positionId.isEmpty()) {
            Placeholder.post(() -> listener.onAdFailed(new VivoAdError(402, Placeholder.EMPTY_ID)), 0);
            return;
        }
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        view.setOnClickListener(v -> listener.onAdClose(view));
        Placeholder.post(() -> listener.onAdReady(view), 0);
    }
}
