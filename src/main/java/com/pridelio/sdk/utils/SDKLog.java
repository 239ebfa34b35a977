package com.pridelio.sdk.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class SDKLog {
    private static final String TAG = "PridelioSDK";

    public static void i(String msg) {
        // Log 不接受 null 消息（例如请求失败时的返回内容）
        Log.i(TAG, String.valueOf(msg));
    }
}
