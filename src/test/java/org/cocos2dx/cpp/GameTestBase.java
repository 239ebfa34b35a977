package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.eldalin.config.TTAdManagerHolder;
import com.framework.common.AdsMgr;
import com.tapsdk.antiaddiction.AntiAddictionKit;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.cocos2dx.natives.NativeCalls;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as the launcher does; statics that outlive a test are put back afterwards. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startGame() throws Exception {
        NativeCalls.calls.clear();
        // The ad SDK starts once per process; each test is a new start.
        Field sInit = TTAdManagerHolder.class.getDeclaredField("sInit");
        sInit.setAccessible(true);
        sInit.set(null, false);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void restoreStandIns() {
        AntiAddictionKit.setCurrentUserAgeLimit(18);
        AntiAddictionUIKit.setCheckPayError(null);
        PayTask.setPaid(false);
        WXAPIFactory.setInstalled(false);
        AdsMgr._mIsShowSplash = false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the UI thread until the condition holds, for work done on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !met; i++) {
            Thread.sleep(20);
            idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    protected static boolean nativeCalled(String call) {
        return NativeCalls.calls.contains(call);
    }
}
