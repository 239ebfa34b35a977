/*
 * An Application subclass whose onCreate only runs the platform's default initialisation.
 */
package org.cocos2dx.Application;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initMTAConfig(boolean isDebugMode) {
    }
}
