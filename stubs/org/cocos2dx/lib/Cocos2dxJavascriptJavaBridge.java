// Stand-in for the Cocos2d-x JS bridge: there is no JS engine here, so evalString logs the script
// it was given (tag "evalString"), which shows what the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}
