// Stand-in for the vivo ad SDK: a rewarded video. loadAd reports onAdLoad (or fails for an empty
// position id); showAd shows its placeholder and plays through in three seconds: start, reward,
// completion, then the close after completion.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.Placeholder;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (params.positionId.isEmpty()) {
            Placeholder.post(() -> listener.onAdFailed(Placeholder.EMPTY_ID), 0);
        } else {
            Placeholder.post(listener::onAdLoad, 0);
        }
    }

    public void showAd(Activity activity) {
        TextView view = Placeholder.paint(new TextView(activity), "Video ad", Placeholder.VIDEO);
        Dialog dialog = Placeholder.show(activity, view, listener::onVideoCloseAfterComplete);
        Placeholder.post(listener::onVideoStart, 0);
        Placeholder.post(() -> {
            listener.onRewardVerify();
            listener.onVideoCompletion();
            dialog.dismiss();
        }, 3000);
    }
}
