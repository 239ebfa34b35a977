// Stand-in for the cocos2d-x engine's helper: the activity the engine runs in and its GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Cocos2dxActivity sActivity = null;

    public static void init(final Cocos2dxActivity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(final Runnable runnable) {
        sActivity.runOnGLThread(runnable);
    }
}
