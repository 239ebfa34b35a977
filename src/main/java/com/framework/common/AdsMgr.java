/*
 * Static entry points that relay a game engine's ad requests to the OpenAdsMgr library. init must
 * run first, since it stores the activity that every show and hide method uses to post work to the
 * UI thread. A finished ad travels back through the OnCompletedCallBack to videoClose, which moves
 * to the Cocos2dx GL thread before calling nativeVideoCompleted. Splash loading depends on the
 * shared _mIsShowSplash flag, which showSplash sets and init's runnable reads.
 */
package com.framework.common;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.eldalin.OpenAdsMgr;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdsMgr {
    /**
     * Null until init runs; any show or hide method called earlier would dereference it.
     */
    private static Activity _activity;

    public static void onResume()
    {
    }// end of method onResume

    public static void onPause(){
    } // end of method onPause

    public static void onDestroy(){
        System.out.println("----------------in onDestroy");
    }

    public static void init(final Activity activity, final RelativeLayout mBannerContainer)
    {
        _activity = activity;
        // The runnable reads _activity and _mIsShowSplash when it runs on the UI thread, not when
        // init is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.init(_activity);
                OpenAdsMgr.preloadAllAds("YOUR_AD_ID_1", "YOUR_AD_ID_2", "YOUR_AD_ID_3",
                        "YOUR_AD_ID_4", 1, mBannerContainer, new OpenAdsMgr.OnCompletedCallBack() {
                            @Override
                            public void onCompleted(int type, boolean isPlayCompleted) {
                                // The ad type is ignored; only whether the ad played to the end
                                // reaches native code.
                                videoClose(isPlayCompleted);
                            }

                            @Override
                            public void onADClick(int type) {

                            }
                        });

                // A splash loads only if showSplash set the flag before this runnable ran; a later
                // showSplash call only sets the flag and loads nothing.
                if(_mIsShowSplash){
                    OpenAdsMgr.loadSplashAd();
                }
            }
        });
    }

    // banner广告
    public static void showBanner(final boolean isTop, final String type)
    {
        // isTop and type are not used; there is one banner, and it sits in the container given to
        // init.
        AdsMgr._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.showBanner();
            }
        });

    }

    public static void hideBanner(final String type)
    {
        AdsMgr._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.hideBanner();
            }
        });
    }

    // 插屏广告
    static public void showInterstitial(final String type) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.showInteraction();
            }
        });
    }

    /**
     * Reports not ready for every type.
     */
    static public boolean interstitialReady(final String type) {
        return false;
    }

    // 开屏
    public  static  boolean _mIsShowSplash = false;
    public static void showSplash(String type) {

        Log.d("穿山甲----==","showSplash"+type);
        // Only records the request; the splash is loaded in init's runnable.
        AdsMgr._mIsShowSplash = true;
    }

    public static boolean isSplashReady(String type) {

        // Reports ready for every type, without asking the ad library.
        return true;
    }

    // 视频广告
    static public boolean isVideoReady(final String type) {
        System.out.println("Acme:----------------AdsMgr.showVideo："+ OpenAdsMgr.isReady());
        // isReady is called once for the log and once for the result, so the two may differ.
        return OpenAdsMgr.isReady();
    }

    static public void showVideo(final String type, final boolean isReward) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OpenAdsMgr.showVideo();
                System.out.println("Acme:----------------AdsMgr.showVideo：");
            }
        });
    }

    static void videoClose(final boolean reward) {

        // Posting to the GL thread keeps the native callback on the engine's render thread rather
        // than the ad library's calling thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("Acme:----------------AdsMgr.videoClose");
                nativeVideoCompleted(reward);
            }
        });
    }
    public static native void nativeOnADClosed();
    public static native void nativeVideoCompleted(boolean isSuc);

    static String getAVOSConfig(String configKey) {
        System.out.println("------------configKey: " + configKey);

        System.out.println("------------getMTATencentConfig: " + "");

        // Returns an empty string for every key; the key is only logged.
        return "";

    }
}
