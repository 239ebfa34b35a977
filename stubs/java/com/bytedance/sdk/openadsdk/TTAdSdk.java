// Stand-in for the Pangle ad SDK: no real ads, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig sConfig;

    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** Posts success(), or fail() when init had no config with an app id. */
    public static void start(final Callback callback) {
        final TTAdConfig config = sConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || config.appId == null || config.appId.isEmpty()) {
                callback.fail(TTAdNative.ERROR_CODE, "TTAdSdk is not initialised with an app id");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
