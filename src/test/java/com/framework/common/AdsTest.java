/*
 * Robolectric tests of the ad managers, run through the GameTestBase harness. Each test drives
 * AdsMgr or OpenAdsMgr and runs queued main-thread work with idle. It then checks the overlay
 * layout, the latest dialog, or the native callbacks recorded in NativeCalls.
 */
package com.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldalin.OpenAdsMgr;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameTestBase;
import org.cocos2dx.natives.NativeCalls;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends GameTestBase {
    @Test
    public void bannerShowsInOverlayAndHides() {
        AdsMgr.showBanner(false, "banner");
        // The banner is one child view of the shared overlay, and hiding it removes that view.
        assertEquals(1, AppActivity._layout.getChildCount());
        AdsMgr.hideBanner("banner");
        assertEquals(0, AppActivity._layout.getChildCount());
    }

    @Test
    public void rewardVideoCompletesOrFailsAtOnceWithoutCachedAd() {
        assertTrue(AdsMgr.isVideoReady("video"));
        AdsMgr.showVideo("video", true);
        // The cached ad is used: the second call reports false at once and starts a new load.
        AdsMgr.showVideo("video", true);
        idle();
        // The second call's immediate false is recorded first; the first call's true arrives only
        // once queued work runs.
        assertEquals(Arrays.asList("nativeVideoCompleted(false)", "nativeVideoCompleted(true)"), NativeCalls.calls);
        // After both shows, the reload started by the second call has cached a new video.
        assertTrue(AdsMgr.isVideoReady("video"));
    }

    @Test
    public void interstitialShowsFullScreenAd() {
        AdsMgr.showInterstitial("interstitial");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashAskedBeforeInitShowsInContainerUntilTimeOver() throws Exception {
        AdsMgr.showSplash("splash");
        startGame();
        assertEquals(1, AppActivity._layout.getChildCount());
        // Advancing the main looper's clock by three seconds lets the splash countdown end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, AppActivity._layout.getChildCount());
        assertTrue(nativeCalled("nativeVideoCompleted(true)"));
    }

    @Test
    public void drawFeedVideoLoadsWhenNoneIsLoadedThenShows() throws Exception {
        Field drawAd = OpenAdsMgr.class.getDeclaredField("mNativeVideoAd");
        drawAd.setAccessible(true);
        drawAd.set(null, null); // as in a new process
        // A cached reward video is no draw feed ad.
        assertTrue(AdsMgr.isVideoReady("video"));
        // The first check finds no draw ad and is expected to start a load, which completes during
        // idle.
        assertFalse(OpenAdsMgr.nativeExpressIsReady());
        idle();
        assertTrue(OpenAdsMgr.nativeExpressIsReady());
        OpenAdsMgr.showNativeVideoAd();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
