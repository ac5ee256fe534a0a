// Stand-in for the vivo ad SDK: a banner. It loads when made: getAdView gives its placeholder, then
// onAdReady and onAdShow follow; an empty position id gives no view and onAdFailed.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.Placeholder;
import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {
    private final View view;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        view = Placeholder.load(activity, params.positionId, "Banner ad", Placeholder.BANNER, listener);
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        if (null != view) {
            view.setOnClickListener(null);
        }
    }
}
