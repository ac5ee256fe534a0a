package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class AppUtil {

    public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
    public static final String VIVO_MARKET_PAGE = "com.bbk.appstore.ui.AppStoreTabActivity";

    public static final String PACKAGE_OPPO_MARKET = "com.oppo.market";
    public static final String OPPO_MARKET_PAGE = "a.a.a.aoz";

    /**
     * These stay empty strings until init_sdk_params runs, so ad builders must not read them
     * earlier.
     */
    public static String app_secret = "";

    public static String ad_app_id = "";
    public static String ad_id_splash = "";
    public static String ad_id_native_express = "";
    public static String ad_id_banner = "";
    public static String ad_id_cp = "";
    public static String ad_id_video = "";


    /**
     * Looks up the context's own package through the package manager and returns null if the
     * lookup throws NameNotFoundException.
     */
    public static String getPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The flags are not resolve-info flags; SuppressLint only silences lint about them.
     */
    @SuppressLint("WrongConstant")
    public static boolean isPackageExist(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // The intent carries only a package name, so any activity in that package counts. The
        // result is false for a null list or an empty one.
        Intent intent = new Intent().setPackage(packageName);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        return activities != null && activities.size() >= 1;
    }

    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        // True when at least one activity can handle the intent.
        List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    public static void gotoMarket(Context context, String market_name, String pname,
                                  boolean is_comment) {
        String my_pname = getPackageName(context);
        if (pname != null) {
            my_pname = pname;
        }
        if ("vivo".equals(market_name)) {
            String url = "market://details?id=" + my_pname;
            if (is_comment) {
                url = url + "&th_name=need_comment";
                Log.d("soida", url);
            }
            Log.d("soida", "url:" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // This branch starts the activity without first checking that the intent can be
            // resolved.
            intent.setPackage(AppUtil.PACKAGE_VIVO_MARKET);
            context.startActivity(intent);
        }
        if ("oppo".equals(market_name)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "market://details?id=" + my_pname;
            Log.d("soida", "url:" + url);
            intent.setData(Uri.parse(url));
            intent.setPackage(AppUtil.PACKAGE_OPPO_MARKET);
            // Tries the first store package, then a second package name. If neither can handle the
            // intent, it only logs.
            if (isIntentAvailable(context, intent)) {
                context.startActivity(intent);
                Log.d("soida", "shop name:" + AppUtil.PACKAGE_OPPO_MARKET);
            } else {
                intent.setPackage("com.heytap.market");
                if (isIntentAvailable(context, intent)) {
                    context.startActivity(intent);
                    Log.d("soida", "shop name:" + "com.heytap.market");
                } else {
                    Log.d("soida", "gotoMarket: intent not available.");

                }

            }

        }

    }

    /**
     * Each switch returns a constant. init_sdk_params checks is_bhrdxmx before is_hcrsjzc, so with
     * these values the second branch runs.
     */
    public static boolean is_check() {
        return false;
    }

    public static boolean is_base() {
        return true;
    }

    public static boolean is_ad() {
        return true;
    }

    public static boolean is_bhrdxmx() {
        return false;
    }

    public static boolean is_hcrsjzc() {
        return true;
    }

    /**
     * If neither switch were true, the ad id fields would keep their earlier values.
     */
    public static void init_sdk_params() {
        if(is_bhrdxmx()) {
            app_secret = "";

            ad_app_id = "";
            ad_id_splash = "";
            ad_id_native_express = "";

            ad_id_banner = "";
            ad_id_cp = "";
            ad_id_video = "";
        }
        else if(is_hcrsjzc()) {
            app_secret = "YOUR_APP_SECRET";

            ad_app_id = "YOUR_AD_APP_ID";
            ad_id_splash = "YOUR_AD_ID_SPLASH";

            ad_id_native_express = "YOUR_AD_ID_NATIVE_EXPRESS";

            ad_id_banner = "YOUR_AD_ID_BANNER";
            ad_id_cp = "YOUR_AD_ID_CP";
            ad_id_video = "YOUR_AD_ID_VIDEO";

        }

    }
}
