// Stand-in for the cocos2d-x engine's activity (the engine and its GL view are not part of this
// project). It keeps what the Java layer uses: the static context and runOnGLThread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
    }

    /**
     * There is no GL thread here: the runnable is posted to the UI thread.
     */
    public void runOnGLThread(final Runnable runnable) {
        mHandler.post(runnable);
    }
}
