/*
 * Hosts the game and records a minor's payment state. onCreate stores the instance in a static
 * field and starts the platform layer, analytics and the anti-addiction kit. The static payment
 * helpers then read and write a private preferences file through that stored instance.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.pridelio.platform.AppPlatform;
import com.pridelio.sdk.PridelioPay;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.antiaddictionui.Callback;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the platform layer and the anti-addiction kit, and keeps a minor's
 * monthly payment total (in cents) and the month it was last reset.
 */
public class AppActivity extends Cocos2dxActivity {
    public static RelativeLayout _layout = null;
    public static boolean _mIsAntiAddictionInitSuccessful = false;

    private static AppActivity _activity = null;
    private static final String PREFS = "anti_addiction";

    public static AppActivity getActivity() {
        return _activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before anything else so that getActivity and the preference helpers work;
        // those helpers must not be called before onCreate, since prefs() reads the stored
        // instance.
        _activity = this;
        AppPlatform.getAppPlatform().init(this);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "YOUR_UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null);

        // 防沉迷初始化
        AntiAddictionUIKit.init(this, "YOUR_TAPTAP_CLIENT_ID", new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Only this callback can set the flag to true; an error leaves it false.
                _mIsAntiAddictionInitSuccessful = result;
            }

            @Override
            public void onError(Throwable error) {
                _mIsAntiAddictionInitSuccessful = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from another app's activity.
        PridelioPay.Resume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so the platform layer can handle replies to activities it
        // started.
        AppPlatform.getAppPlatform().onActivityResult(requestCode, resultCode, data);
    }

    private static SharedPreferences prefs() {
        return _activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getUserPayAllMoney() {
        return prefs().getLong("allMoney", 0);
    }

    /**
     * reset: the total becomes money; otherwise money is added to it.
     */
    public static void setUserPayAllMoney(boolean reset, long money) {
        // For example, a stored 600 plus 100 gives 700, while with reset true, 100 gives 100.
        // apply updates the in-memory value at once and writes it to disk later.
        prefs().edit().putLong("allMoney", reset ? money : getUserPayAllMoney() + money).apply();
    }

    /**
     * The month (yyyyMM) of the total's last reset; -1 until the first.
     */
    public static int getReSetDay() {
        return prefs().getInt("reSetDay", -1);
    }

    public static void setReSetDay(int month) {
        // The caller passes the month as a yyyyMM number; nothing here checks its form.
        prefs().edit().putInt("reSetDay", month).apply();
    }
}
