/*
 * Drives AppActivity under Robolectric through the static entry points the game reaches by
 * reflection. Each test then checks what the activity did: the views it added, the activities it
 * started, the dialogs and toasts it showed, and the scripts it sent back to the game, read from
 * log lines under the tag evalString. The ad callbacks arrive as tasks on the main looper, so
 * every call is followed by idle() before anything is asserted.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private Intent launchIntent;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume. The first started activity
        // is taken here because getNextStartedActivity removes what it returns, so later checks in
        // a test see only the starts that test caused.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        launchIntent = shadowOf(activity).getNextStartedActivity();
    }

    /** Calls a static entry point as the engine's reflection bridge does, then lets the ads answer. */
    private static Object call(String name, String... args) throws Exception {
        // One String parameter type per argument: call("go_shop", "x") finds go_shop(String), and
        // call("is_moregames") finds the method with no parameters.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = AppActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // The receiver is null because the entry points are static. The cast to Object[] spreads
        // the strings as separate arguments instead of passing the array as one, and a primitive
        // result comes back boxed, e.g. a Boolean.
        Object result = method.invoke(null, (Object[]) args);
        idle();
        return result;
    }

    /**
     * Runs main-looper tasks repeatedly until none is left scheduled, because a callback can post
     * further tasks and some, such as the splash close, are delayed. A single pass could leave
     * them unrun.
     */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        do {
            looper.runToEndOfTasks();
        } while (looper.getNextScheduledTaskTime().toMillis() > 0);
    }

    @SuppressWarnings("unchecked")
    private <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The scripts the game received, each shortened to "tag value". */
    private static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            // For example, cc.java_call_js("action_log_ad","ad_banner_show") becomes
            // "action_log_ad ad_banner_show". An empty value leaves a trailing space, as in
            // "video_reward_1 ", and a message of any other form stays as it is.
            scripts.add(item.msg.replaceAll("^cc\\.java_call_js\\(\"(.*)\",\"(.*)\"\\)$", "$1 $2"));
        }
        return scripts;
    }

    @Test
    public void launchKeepsScreenOnAddsHoldersSetsIdsAndStartsSplash() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View banners = field(activity, "mContainer");
        ViewGroup root = (ViewGroup) banners.getParent();
        // Children are drawn in index order, so the game surface is at the bottom and both ad
        // holders lie over it, the template holder on top.
        assertEquals(3, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(banners, root.getChildAt(1));
        assertSame(field(activity, "container"), root.getChildAt(2));
        assertEquals("YOUR_AD_ID_BANNER", AppUtil.ad_id_banner);
        // launchIntent is the start captured in setUp, i.e. the one the launch itself made.
        assertEquals(LandSplashActivity.class.getName(), launchIntent.getComponent().getClassName());
    }

    @Test
    public void splashShowsItsAdAndFinishesWhenItClosesOrFails() {
        LandSplashActivity splash = Robolectric.buildActivity(LandSplashActivity.class).setup().get();
        // The splash's own frame is the first child of the content frame, and one child in it
        // means the ad view was added.
        ViewGroup holder = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, holder.getChildCount());
        // The close is delayed, so before idle the splash is still open; idle runs the close, and
        // the listener finishes the activity.
        assertFalse(splash.isFinishing());
        idle();
        assertTrue(splash.isFinishing());

        // An empty id makes the load fail with no view, so onAdFailed alone must finish the
        // activity.
        AppUtil.ad_id_splash = "";
        LandSplashActivity failed = Robolectric.buildActivity(LandSplashActivity.class).setup().get();
        idle();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void bannerShowsInBottomHolderReportsToJsAndHides() throws Exception {
        call("show_ad_banner_static");
        FrameLayout holder = field(activity, "mContainer");
        assertEquals(1, holder.getChildCount());
        assertEquals(View.VISIBLE, holder.getVisibility());
        // The click follows the show, so the expected script list is in that order.
        holder.getChildAt(0).performClick();
        assertEquals(Arrays.asList("action_log_ad ad_banner_show", "action_log_ad ad_banner_click"), js());

        call("hide_ad_banner_static");
        // Hiding changes only the holder's visibility.
        assertEquals(View.INVISIBLE, holder.getVisibility());
    }

    @Test
    public void bannerRepeatShowOnlyUnhidesUntilTheAdCloses() throws Exception {
        call("show_ad_banner_static");
        Object first = field(activity, "mBannerAd");
        call("hide_ad_banner_static");
        call("show_ad_banner_static");
        // A repeated show while the banner is alive reuses the same ad object and only makes the
        // holder visible again.
        assertSame(first, field(activity, "mBannerAd"));
        assertEquals(View.VISIBLE, ((View) field(activity, "mContainer")).getVisibility());

        ((IAdListener) field(activity, "mBottomIAdListener")).onAdClosed();
        call("show_ad_banner_static");
        assertNotSame(first, field(activity, "mBannerAd"));
    }

    @Test
    public void interstitialIsShownOnceReady() throws Exception {
        call("show_ad_cp_static");
        // The interstitial is shown once ready as a full-screen Dialog, so its placeholder is
        // reached through the latest dialog's content frame.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertEquals(Arrays.asList("action_log_ad ad_cp_show", "action_log_ad ad_cp_click"), js());
    }

    @Test
    public void rewardedVideoSendsRewardAndShowLog() throws Exception {
        // The entry point returns a boxed Boolean, hence the comparison with true.
        assertEquals(true, call("is_can_play_video"));
        call("show_ad_video_static");
        // The reward script, with an empty value, must come before the show log.
        assertEquals(Arrays.asList("video_reward_1 ", "action_log_ad ad_video_show"), js());
    }

    @Test
    public void videoFailureCloseAndErrorSendZeroAndLimitsSendEmpty() throws Exception {
        AppUtil.ad_id_video = "";
        call("show_ad_video_static");
        // An empty video id makes the request fail, which the activity reports with this toast.
        assertEquals("视频广告请求失败", ShadowToast.getTextOfLatestToast());

        // The stored listener is called directly so each event's script can be checked in order.
        // Close and the two error kinds each send video_reward_0, while frequency, network error
        // and request limit send video_reward_empty.
        VideoAdListener listener = field(activity, "mVideoAdListener");
        listener.onVideoClose(0);
        listener.onVideoError("error");
        listener.onFrequency();
        listener.onNetError("offline");
        listener.onRequestLimit();
        assertEquals(Arrays.asList("video_reward_0 ", "video_reward_0 ", "video_reward_0 ",
                "video_reward_empty ", "video_reward_empty ", "video_reward_empty "), js());
    }

    @Test
    public void templateAdIsCentredOverTheGameHidesBannerAndCloses() throws Exception {
        // The banner is shown first so the test can check that the template ad hides its holder.
        call("show_ad_banner_static");
        call("show_ad_native_express_static");
        FrameLayout container = field(activity, "container");
        View view = container.getChildAt(0);
        assertTrue(view instanceof VivoNativeExpressView);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals(View.INVISIBLE, ((View) field(activity, "mContainer")).getVisibility());

        // A tap on the placeholder closes the template ad, and the activity then removes its view
        // from the holder.
        view.performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void templateAdFailureFallsBackToInterstitial() throws Exception {
        AppUtil.ad_id_native_express = "";
        call("show_ad_native_express_static");
        // A failed template load falls back to an interstitial whose load and show both finish
        // within the same idle, so its show log is the only script.
        assertEquals(Arrays.asList("action_log_ad ad_cp_show"), js());
    }

    @Test
    public void backKeyShowsExitDialogAndCancelKeepsTheGame() {
        // True means the activity consumed the back key instead of letting the default back
        // handling run.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle lets the dismissal finish before the dialog and the activity are checked.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storeOpensVivoMarketForThisAppOrTheGivenPackage() throws Exception {
        call("shop_comment");
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUtil.PACKAGE_VIVO_MARKET, comment.getPackage());
        // shop_comment uses this app's own package and adds th_name=need_comment, while go_shop
        // below uses the given package and adds nothing.
        assertEquals("market://details?id=org.cocos2dx.javascript&th_name=need_comment",
                comment.getDataString());

        call("go_shop", "com.example.other");
        assertEquals("market://details?id=com.example.other",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // new String gives an equal but distinct object, so this passes only if gotoMarket
        // compares the store name by content, not by reference.
        AppUtil.gotoMarket(activity, new String("vivo"), "com.example.other", false);
        assertEquals(AppUtil.PACKAGE_VIVO_MARKET, shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void oppoMarketTriesFirstStoreThenSecondElseStartsNothing() {
        // This is a template. Each registration below copies it and sets a package, so only the
        // package-targeted intent for that store resolves.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"));
        AppUtil.gotoMarket(activity, "oppo", "com.example.game", false);
        // Before any store is registered nothing resolves, and nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registrations accumulate: on the second pass the first store still resolves, yet
        // PACKAGE_OPPO_MARKET is expected.
        for (String store : new String[] {"com.heytap.market", AppUtil.PACKAGE_OPPO_MARKET}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = store;
            info.activityInfo.name = store + ".Details";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(intent).setPackage(store), info);
            AppUtil.gotoMarket(activity, new String("oppo"), "com.example.game", false);
            assertEquals(store, shadowOf(activity).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void callWebOpensTheAddressInAViewer() throws Exception {
        call("call_web", "https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());
    }

    @Test
    public void callJsEscapesQuotesAndBackslashes() {
        activity.call_js("say \"hi\"", "a\\b");
        // Traced: say "hi" and a\b become cc.java_call_js("say \"hi\"","a\\b"), with quotes and
        // backslashes escaped so each argument stays one JavaScript string literal.
        assertEquals("cc.java_call_js(\"say \\\"hi\\\"\",\"a\\\\b\")",
                ShadowLog.getLogsForTag("evalString").get(0).msg);
    }

    @Test
    public void moreGamesAndTestEntryPointsAnswerAndLog() throws Exception {
        assertEquals(false, call("is_moregames"));
        call("do_moregames");
        call("soida_test");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.add(item.tag + " " + item.msg);
        }
        // containsAll accepts any other log lines and any order, and the tags zzz and soida are
        // matched as given.
        assertTrue(logs.containsAll(Arrays.asList("zzz call is_moregames", "zzz call do_moregames",
                "soida soida_test")));
    }

    @Test
    public void appUtilHelpersResolveThisApp() {
        assertEquals("org.cocos2dx.javascript", AppUtil.getPackageName(activity));
        assertTrue(AppUtil.isPackageExist(activity, "org.cocos2dx.javascript"));
        assertFalse(AppUtil.isPackageExist(activity, "com.example.absent"));
        // Robolectric's package manager knows this app's package and resolves the activities the
        // app declares, so this explicit intent counts as available.
        assertTrue(AppUtil.isIntentAvailable(activity, new Intent(activity, LandSplashActivity.class)));
    }

    @Test
    public void lifecycleReachesBridgeAndDestroyClearsAdsEvenOnANonRootCopy() throws Exception {
        List<String> events = new ArrayList<>();
        Field bridge = AppActivity.class.getDeclaredField("mActivityBridge");
        bridge.setAccessible(true);
        // A recording bridge replaces the activity's own, so forwarding is seen as events; the
        // pause and resume run in that order.
        bridge.set(activity, new ActivityBridge() {
            public void onResume() { events.add("resume"); }
            public void onPause() { events.add("pause"); }
        });
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), events);

        call("show_ad_banner_static");
        call("show_ad_native_express_static");
        // Destroy must empty both holders, after a banner and a template ad were put in them.
        controller.pause().stop().destroy();
        assertEquals(0, ((ViewGroup) field(activity, "mContainer")).getChildCount());
        assertEquals(0, ((ViewGroup) field(activity, "container")).getChildCount());

        ActivityController<AppActivity> copy = Robolectric.buildActivity(AppActivity.class);
        // This copy is not the task root. Its whole lifecycle must still run without error, and
        // its mContainer is expected to end null.
        shadowOf(copy.get()).setIsTaskRoot(false);
        copy.setup().pause().stop().destroy();
        assertNull(field(copy.get(), "mContainer"));
    }
}
