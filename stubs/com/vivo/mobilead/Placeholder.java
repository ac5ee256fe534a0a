// Part of the stand-in for the vivo ad SDK, not a class of the SDK itself: the placeholder that each
// stand-in ad shows (a solid colour with a word naming the ad kind) and the posting of listener
// callbacks to the main thread, never from inside the SDK call.
package com.vivo.mobilead;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public final class Placeholder {
    public static final int BANNER = 0xFF1565C0;
    public static final int INTERSTITIAL = 0xFF6A1B9A;
    public static final int VIDEO = 0xFF2E7D32;
    public static final int TEMPLATE = 0xFFBF360C;
    public static final int SPLASH = 0xFF37474F;
    public static final String EMPTY_ID = "empty position id";

    public static <T extends TextView> T paint(T view, String word, int color) {
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(48, 24, 48, 24);
        return view;
    }

    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** A load by position id: null and onAdFailed for an empty id, else the view, then ready and shown. */
    public static TextView load(Activity activity, String positionId, String word, int color,
                                IAdListener listener) {
        if (positionId.isEmpty()) {
            post(() -> listener.onAdFailed(new VivoAdError(402, EMPTY_ID)), 0);
            return null;
        }
        TextView view = paint(new TextView(activity), word, color);
        view.setOnClickListener(v -> listener.onAdClick());
        post(() -> {
            listener.onAdReady();
            listener.onAdShow();
        }, 0);
        return view;
    }

    /** Shows the view full screen; onClose runs once it is dismissed. */
    public static Dialog show(Activity activity, View view, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
