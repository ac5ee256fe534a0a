// Stand-in for the vivo ad SDK: the bridge that passes the host activity's pause and resume on.
package com.vivo.ad.video;

public interface ActivityBridge {
    void onResume();

    void onPause();
}
