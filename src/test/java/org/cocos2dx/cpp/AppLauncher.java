package org.cocos2dx.cpp;

import com.framework.common.AdsMgr;
import com.pridelio.platform.AppConfig;

import org.junit.Test;

/**
 * Starts the app under Robolectric and prints what came up (README: mvn test -Dtest=AppLauncher).
 */
public class AppLauncher extends GameTestBase {
    @Test
    public void start() {
        System.out.println("started: " + AppActivity.getActivity().getClass().getName()
                + "\nconfig: WEIXIN_APP_ID=" + AppConfig.WEIXIN_APP_ID
                + "\noverlay layout: " + AppActivity._layout + " in " + AppActivity._layout.getParent()
                + "\nads: video ready=" + AdsMgr.isVideoReady("video")
                + "\nanti-addiction kit ready: " + AppActivity._mIsAntiAddictionInitSuccessful);
    }
}
