/*
 * Starts the Vungle SDK on the activity's UI thread and reports a successful rewarded view to
 * native code through nativeVungleComplete; play and readiness calls go straight to the SDK.
 */
package com.framework.ads;

import android.app.Activity;

import com.example.vunglesdk.VungleSDK;

import org.cocos2dx.cpp.AppActivity;

public class Vungle {

    /**
     * Captured at class load, so AppActivity must already hold its activity when this class is
     * first used.
     */
    static Activity _mActivity = AppActivity.getActivity();
    static String _appID = "YOUR_VUNGLE_APP_ID";

    public static void initVungle() {

        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化
                VungleSDK.initVungle(_mActivity, _appID, new VungleSDK.onCompletedCallBack() {
                    @Override
                    public void onCompleted(boolean isReward, boolean wasSuccessfulView) {
                        // Both flags must be true for the native callback, so a non-reward or
                        // unsuccessful view is not reported.
                        if (isReward) {
                            if (wasSuccessfulView) {

                                nativeVungleComplete();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 请求访道广告
     */
    public static void playVungleVideo() {
        // Passes a fixed true, so callers have no argument to vary it.
        VungleSDK.playVungleVideo(true);
    }

    public static boolean isVungleReady() {
        return VungleSDK.isVungleReady();
    }

    /**
     * 观看vungle视频完毕
     */
    public static native void nativeVungleComplete();

}
