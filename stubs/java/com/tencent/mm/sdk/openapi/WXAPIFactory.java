// Stand-in for the WeChat open SDK: no WeChat app on this machine, only what the project calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    // Whether WeChat counts as installed; only tests set it.
    private static volatile boolean installed = false;
    private static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return installed && req != null;
            }
        };
    }

    /**
     * For tests: makes every API answer as if WeChat were (not) installed.
     */
    public static void setInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    /**
     * For tests: the last request passed to sendReq by any API, or null.
     */
    public static BaseReq lastReq() {
        return lastReq;
    }
}
