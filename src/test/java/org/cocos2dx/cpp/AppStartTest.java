/*
 * Checks what the game activity started by GameTestBase has done at launch: WeChat app id loaded
 * from config, overlay layout attached to the content view, reward video preloaded, anti-addiction
 * kit initialised.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.framework.common.AdsMgr;
import com.pridelio.platform.AppConfig;

import org.junit.Test;

public class AppStartTest extends GameTestBase {
    @Test
    public void startLoadsConfigAddsOverlayStartsAdsAndKit() {
        assertEquals("YOUR_WEIXIN_APP_ID", AppConfig.WEIXIN_APP_ID);
        assertSame(activity.findViewById(android.R.id.content), AppActivity._layout.getParent());
        // AdsMgr.init has preloaded a reward video.
        assertTrue(AdsMgr.isVideoReady("video"));
        assertTrue(AppActivity._mIsAntiAddictionInitSuccessful);
    }
}
