// Stand-in for the vivo ad SDK: a template ad's view, here a placeholder; a tap on it closes the ad.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.TextView;

import com.vivo.mobilead.Placeholder;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends TextView {
    public VivoNativeExpressView(Context context) {
        super(context);
        Placeholder.paint(this, "Template ad", Placeholder.TEMPLATE);
    }

    public void setMediaListener(MediaListener listener) {
        // the placeholder plays no video, so it has no media events
    }

    public void destroy() {
        setOnClickListener(null);
    }
}
