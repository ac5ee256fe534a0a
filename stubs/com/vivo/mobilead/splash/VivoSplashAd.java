// Stand-in for the vivo ad SDK: a splash ad, made like the banner; once shown it closes by itself
// after three seconds.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.Placeholder;
import com.vivo.mobilead.listener.IAdListener;

public class VivoSplashAd {
    private final View view;

    public VivoSplashAd(Activity activity, SplashAdParams params, IAdListener listener) {
        view = Placeholder.load(activity, params.positionId, "Splash ad", Placeholder.SPLASH, listener);
        if (null != view) {
            Placeholder.post(listener::onAdClosed, 3000);
        }
    }

    public View getAdView() {
        return view;
    }
}
