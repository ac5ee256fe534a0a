/*
 * Runs the Cocos2d-x game inside an activity and connects it to the vivo ad and union SDKs.
 * onCreate stores the activity in a static field, fills the ad ids through AppUtil, can start a
 * splash activity, adds two overlay containers above the game view, and builds the banner,
 * interstitial and rewarded-video listeners. The static entry points use that stored instance to
 * move onto the UI thread before they touch views or SDK objects, so they rely on onCreate having
 * run first. Ad events go back to the game through call_js, which evaluates cc.java_call_js on the
 * GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set only in onCreate, and only when this activity is the task root. Every static method and
     * every listener calls through it, so none of them may run before that assignment.
     */
    private static AppActivity mInstace = null;

    private String TAG = "soida";

    private boolean mTagCp = false;
    /**
     * load_ad_video resets this flag and the one below it before each load.
     */
    private boolean mVideoAdResponse = false;
    /**
     * show_ad_video sets this to true. The video listener's onAdLoad plays the loaded ad only
     * while it is true.
     */
    private boolean mPlayByAction = false;
    private boolean mTagVideo = false;

    /**
     * Full-screen overlay that holds the native express view. It sits above the banner container.
     */
    private FrameLayout container;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private VivoNativeExpressView nativeExpressView;
    private ActivityBridge mActivityBridge;
    private String java_js_tag="";

    /**
     * True once a banner view is attached or reports ready, and false after it is closed.
     * show_ad_banner uses it to decide between revealing the existing banner and building a new
     * one.
     */
    private boolean mBannerExist = false;

    private VideoAdListener mVideoAdListener;
    private VivoVideoAd mVivoVideoAd;

    private ViewGroup mContainer;
    private VivoBannerAd mBannerAd;

    private VivoInterstitialAd mInterstitialAd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance that is not the task root stops here. Its containers, listeners and
        // the static instance are then left unset.
        if (!this.isTaskRoot()) {
            return;
        }

        mInstace = this;
        // Must run before any ad builder below reads the AppUtil ad ids. Until then those ids are
        // still empty strings.
        AppUtil.init_sdk_params();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(AppUtil.is_ad()){
            //显示开屏广告
            Intent intent = new Intent(this, LandSplashActivity.class);
            startActivity(intent);
        }

        //banner广告容器
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mContainer = new FrameLayout(this);
        mContainer.setLayoutParams(layoutParams);
        mFrameLayout.addView(mContainer);

        //搞个全屏容器，目前只用于模板广告的显示
        FrameLayout.LayoutParams lay2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lay2.gravity = Gravity.CENTER;
        container = new FrameLayout(this);
        container.setLayoutParams(lay2);
        mFrameLayout.addView(container);

        // When onAdReady fires, the banner container becomes visible again; show_ad_banner set it
        // to GONE before the request.
        mBottomIAdListener = new IAdListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "ad_banner onAdShow");
                mInstace.call_js("action_log_ad","ad_banner_show");
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                Log.d(TAG, "ad_banner onAdFailed: " + vivoAdError.toString());
            }

            @Override
            public void onAdReady() {
                Log.d(TAG, "ad_banner onAdReady");
                mContainer.setVisibility(View.VISIBLE);
                mBannerExist = true;
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "ad_banner onAdClick");
                mInstace.call_js("action_log_ad","ad_banner_click");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "ad_banner onAdClosed");
                mBannerExist = false;
            }
        };

        mInterstitialListener = new IAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "ad_cp onAdShow");
                mInstace.call_js("action_log_ad","ad_cp_show");
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                Log.i(TAG, "ad_cp onAdFailed  reason: " + vivoAdError.toString());
            }

            // Shows the ad as soon as it loads, so each show_ad_cp call works as a single
            // load-and-show request.
            @Override
            public void onAdReady() {
                Log.i(TAG, "ad_cp onAdReady");
                if (null != mInterstitialAd) {
                    mInterstitialAd.showAd();
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "ad_cp onAdClick");
                mInstace.call_js("action_log_ad","ad_cp_click");
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "ad_cp onAdClosed");
            }
        };


        // Maps each video outcome to a game tag. video_reward_1 means the reward was verified.
        // video_reward_0 covers load failure, an early close and a playback error.
        // video_reward_empty covers frequency control, network errors and request limits.
        mVideoAdListener = new VideoAdListener() {
            @Override
            public void onAdLoad() {
                //成功的回调
                Log.d("soida", "ad_video  onAdLoad 广告请求成功");
                // A load that was not started by show_ad_video stays cached here and is not
                // played.
                if (mInstace.mPlayByAction) {
                    mVivoVideoAd.showAd(mInstace);
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                Log.d("soida", "ad_video 广告请求失败：" + errorMessage);
                showToast("视频广告请求失败");
                mInstace.call_js("video_reward_0", "");

            }

            @Override
            public void onVideoStart() {
                // 视频开始播放
                Log.d("soida", "ad_video onVideoStart");
            }

            @Override
            public void onVideoCompletion() {
                // 视频播放完成
                Log.d("soida", "ad_video 视频播放完成，奖励发放成功");
            }

            // Reported as no reward because the user closed the video before completion.
            @Override
            public void onVideoClose(int currentPosition) {
                Log.d("soida", "ad_video 视频播放被用户中断");
                mInstace.call_js("video_reward_0", "");

            }

            @Override
            public void onVideoCloseAfterComplete() {
                Log.d("soida", "ad_video 视频播放完成，回到游戏界面");
            }

            @Override
            public void onVideoError(String s) {
                Log.d("soida", "ad_video 视频播放错误：" + s);
                mInstace.call_js("video_reward_0", "");
            }

            @Override
            public void onFrequency() {
                //频率控制，无法请求广告
                Log.d("soida", "ad_video 广告请求过于频繁");
                mInstace.call_js("video_reward_empty", "");
            }

            @Override
            public void onNetError(String s) {
                Log.d("soida", s);
                mInstace.call_js("video_reward_empty", "");
            }

            @Override
            public void onRequestLimit() {
                //请求次数过多
                Log.d("soida", "ad_video onRequestLimit");
                mInstace.call_js("video_reward_empty", "");
            }

            @Override
            public void onVideoCached() {
                Log.d("soida", "onVideoCached");
            }

            // The reward is reported before the show is logged, so the game receives
            // video_reward_1 first.
            @Override
            public void onRewardVerify() {
                // 激励发放
                mInstace.call_js("video_reward_1", "");
                mInstace.call_js("action_log_ad","ad_video_show");

            }
        };


    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }


    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to the ad bridge only when one has been assigned.
        if (null != mActivityBridge)
            mActivityBridge.onResume();
    }

    protected void onPause() {
        super.onPause();
        if (null != mActivityBridge)
            mActivityBridge.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The banner is torn down first, then the native express view is destroyed and removed
        // from its container.
        destory_ad_banner();

        if (null != nativeExpressView) {
            nativeExpressView.destroy();
            container.removeAllViews();
        }
        if (!this.isTaskRoot()) {
            return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //显示居中提示
    public void showToast(final String msg) {
        // Posted to the UI thread so that SDK callbacks and static entry points can call it from
        // any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AppActivity.this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }



    //检测游戏推荐有无
    public static boolean is_moregames() {
        // Always reports that no recommended games are available.
        boolean value = false;
        Log.d("zzz", "call is_moregames");
        return value;
    }

    //推荐游戏
    public static void do_moregames() {
        Log.d("zzz", "call do_moregames");
    }

    //退出
    public static void exit_game() {

        Log.d("zzz", "call exit_game");
        // The SDK shows its exit confirmation. Confirming ends the process with System.exit(0);
        // cancelling does nothing and the game keeps running.
        VivoUnionSDK.exit(mInstace, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                //用户取消退出
            }

            @Override
            public void onExitConfirm() {
                System.exit(0);
            }
        });

    }

    private IAdListener mBottomIAdListener;
    /**
     * If a banner already exists, it is just revealed again. Otherwise a new banner with a
     * 15-second refresh replaces the container's content. The container stays GONE until onAdReady
     * makes it visible.
     */
    private void show_ad_banner(){
        if(!AppUtil.is_ad())
            return;
        if (null != mBannerAd && mBannerExist) {
            Log.d("soida", "banner exist,set visible,return");
            mContainer.setVisibility(View.VISIBLE);
            return;
        }

        Log.d("soida", "banner not exist,create ");
        final BannerAdParams.Builder builder = new BannerAdParams.Builder(AppUtil.ad_id_banner);
        builder.setRefreshIntervalSeconds(15);
        mContainer.setVisibility(View.GONE);
        mBannerAd = new VivoBannerAd(this, builder.build(), mBottomIAdListener);
        View adView = mBannerAd.getAdView();
        if (null != adView) {
            mContainer.removeAllViews();
            mContainer.addView(adView);
            // Marked as existing as soon as the view is attached, even before onAdReady, so the
            // next call only reveals it instead of requesting another banner.
            mBannerExist = true;
        }
    }

    private void hide_ad_banner(){
        if(mContainer==null || mBannerAd==null)
            return;
        Log.d("soida", "hide_ad_banner");
        // INVISIBLE hides the banner but keeps the ad object and its layout space. show_ad_banner
        // can then reveal it without a new request.
        mContainer.setVisibility(View.INVISIBLE);
    }

    private void destory_ad_banner(){
        // onCreate leaves the container unset when the activity is not the task root
        if (null != mContainer) {
            mContainer.setVisibility(View.INVISIBLE);
            mContainer.removeAllViews();
        }

        if (null != mBannerAd) {
            mBannerAd.destroy();
        }
    }

    /**
     * Static wrappers like this one hop onto the UI thread through the stored instance, because
     * views and SDK ad objects are changed there.
     */
    private static void show_ad_banner_static() {

        mInstace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstace.show_ad_banner();
            }
        });
        return;
    }

    private static void hide_ad_banner_static() {
        mInstace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstace.hide_ad_banner();
            }
        });
    }

    private void show_ad_cp(){
        if(!AppUtil.is_ad())
            return;
        // A new interstitial object replaces the previous reference on every call. The listener
        // displays the ad once it loads.
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(AppUtil.ad_id_cp);
        mInterstitialAd = new VivoInterstitialAd(this, builder.build(), mInterstitialListener);
        mInterstitialAd.load();
    }

    private IAdListener mInterstitialListener;

    private static void show_ad_cp_static() {
        mInstace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstace.show_ad_cp();
            }
        });
    }

    public void onFailure(String msg, int code) {
        Log.d("zzz", " do get token fail ,code:" + code + " msg:" + msg);
        return;
    }

    public void onAdReady() {


    }



    /**
     * Builds the video ad object without loading it. load_ad_video starts the request later.
     */
    private void init_ad_video(){
        Log.d("soida", "init ad video ");
        VideoAdParams.Builder builder = new VideoAdParams.Builder(AppUtil.ad_id_video);
        mVivoVideoAd = new VivoVideoAd(this, builder.build(), mVideoAdListener);
    }

    private void load_ad_video() {
        Log.d("soida", "ad_video load_ad_video ");
        mTagVideo = true;
        mVideoAdResponse = false;
        mVivoVideoAd.loadAd();
    }

    /**
     * Returns true when the request is only started, not when the ad is shown. The result reaches
     * the game later through the video listener's call_js tags.
     */
    private boolean show_ad_video() {
        if(!AppUtil.is_ad())
            return false;
        mPlayByAction = true;
        // A fresh video ad is built for each request, and the shared listener then plays it in
        // onAdLoad because mPlayByAction is set.
        VideoAdParams.Builder builder = new VideoAdParams.Builder(AppUtil.ad_id_video);
        mVivoVideoAd = new VivoVideoAd(this, builder.build(), mVideoAdListener);
        mVivoVideoAd.loadAd();
        return true;
    }

    /**
     * The answer depends only on the is_ad switch, not on whether an ad is loaded.
     */
    private static boolean is_can_play_video() {
        Log.d("soida", "is_can_play_video called ");
        if(!AppUtil.is_ad())
            return false;
        return true;
    }

    private static void show_ad_video_static() {

        mInstace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstace.show_ad_video();
            }
        });
        return;
    }

    private void show_ad_native_express() {
        if(!AppUtil.is_ad())
            return;
        // 模板广告
        AdParams.Builder builder = new AdParams.Builder(AppUtil.ad_id_native_express);
        // Sets the video policy and a 960 width on the template ad request before it is built.
        builder.setVideoPolicy(1);
        builder.setNativeExpressWidth(960);

        nativeExpressAd = new UnifiedVivoNativeExpressAd(this, builder.build(), expressListener);

        nativeExpressAd.loadAd();

    }

    /**
     * On ready, the template view is centered in the full-screen container and the banner is
     * hidden so the two do not overlap. A failed load falls back to an interstitial, and a close
     * empties the container.
     */
    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            Log.i(TAG, "onAdReady................");
            if (null != view) {
                nativeExpressView = view;
                nativeExpressView.setMediaListener(mediaListener);
                container.removeAllViews();
                FrameLayout.LayoutParams lay2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lay2.gravity = Gravity.CENTER;
                container.addView(view, lay2);

                // Goes through the static wrapper, so the hide is posted to the UI thread.
                hide_ad_banner_static();
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "onAdFailed................" + vivoAdError.getCode() + " / " + vivoAdError.getMsg());
            Log.d(TAG, "ad native express failed, show ad cp");
            // Falls back to an interstitial request, which shows itself when ready through the
            // interstitial listener.
            mInstace.show_ad_cp();
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            Log.i(TAG, "onAdClick................");
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            Log.i(TAG, "onAdShow................");
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            Log.i(TAG, "onAdClose................");
            // Only the view is removed. The banner stays hidden until show_ad_banner runs again.
            container.removeAllViews();

        }
    };
    /**
     * Logs template-ad video events only.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause................");
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay................");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
        }


    };

    private static void show_ad_native_express_static(){
        mInstace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstace.show_ad_native_express();
            }
        });
    }

    private static void soida_test(){
        Log.d("soida","soida_test");
    }


    //java调js
    public void call_js(final String tag, final String value) {
        // Builds the script call cc.java_call_js("tag","value") and evaluates it on the GL thread,
        // where the script engine runs.
        Log.d("soida", "call_js tag:" + tag + " value:" + value);
        // escape for embedding in a JS string literal
        final String safeTag = tag == null ? null : tag.replace("\\", "\\\\").replace("\"", "\\\"");
        final String safeValue = value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
        mInstace.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.java_call_js(\"" + safeTag + "\",\"" + safeValue + "\")");
            }
        });
    }

    //去商店给好评
    public static void shop_comment() {
        // A null package name makes gotoMarket use this app's own package, and the true flag adds
        // the comment parameter.
        AppUtil.gotoMarket(mInstace, "vivo", null, true);
    }

    //去商店查看游戏
    public static void go_shop(String pname) {
        Log.d("soida", pname);
        AppUtil.gotoMarket(mInstace, "vivo", pname, false);
    }

    //点返回按钮相应回调
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of the back key, with a repeat count of 0, opens the exit dialog
        // and is consumed. Key release and auto-repeat events go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Log.d("soida", "---->> dispatchKeyEvent!");
                exit_game();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public static void call_web(String address) {
        mInstace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The address is parsed as-is into a view intent, and the system chooses which app
                // opens it.
                Uri content_url = Uri.parse(address);
                intent.setData(content_url);
                mInstace.startActivity(intent);
            }
        });
    }


}
