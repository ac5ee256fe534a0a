/*
 * Puts a full-screen frame up as the only content, creates the splash ad with a listener, and
 * places the ad's view in the frame if the SDK gives one. The activity ends only from the
 * listener, on failure or close, while the ready, show and click callbacks just log.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

/**
 * Started by AppActivity at launch: shows the splash ad for AppUtil.ad_id_splash full screen and
 * finishes, back to the game, when the ad closes or fails.
 */
public class LandSplashActivity extends Activity {
    private String TAG = "soida";

    private VivoSplashAd mSplashAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开屏广告的全屏容器
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // The id is read anew each time the activity is created, so a change to
        // AppUtil.ad_id_splash takes effect at the next launch of this screen.
        SplashAdParams.Builder builder = new SplashAdParams.Builder(AppUtil.ad_id_splash);
        mSplashAd = new VivoSplashAd(this, builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "ad_splash onAdShow");
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                Log.d(TAG, "ad_splash onAdFailed: " + vivoAdError.toString() + ", back to the game");
                finish();
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "ad_splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "ad_splash onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "ad_splash onAdClosed, back to the game");
                finish();
            }
        });
        // getAdView may give null, and addView throws on a null child, hence the check; the frame
        // then stays blank until a callback finishes the activity.
        View adView = mSplashAd.getAdView();
        if (null != adView) {
            container.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
