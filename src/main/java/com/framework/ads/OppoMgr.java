/*
 * Stores the game activity and posts interstitial and banner requests to its UI thread through
 * runOnUiThread.
 */
package com.framework.ads;

import org.cocos2dx.cpp.AppActivity;

public class OppoMgr {
    static boolean mIsInterstitialReady = false;
    private static AppActivity mActivity = null;
    
    public OppoMgr() {
    
    }
    
    /**
     * Must run before showInterstitial, showBanner or hiddenBanner, which call mActivity and throw
     * NullPointerException while it is still null.
     */
    public static void init() {
        mActivity = AppActivity.getActivity();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    
    static void initInterstitial() {
    }
    
    static void initBanner() {
    }
    
    /**
     * Returns false on every call, whatever mIsInterstitialReady holds.
     */
    public static boolean isInterstitialReady() {
        return false;
    }
    
    public static void showInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    
    public static void showBanner(final int direction) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    
    public static void hiddenBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
