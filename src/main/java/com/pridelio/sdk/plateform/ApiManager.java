/*
 * Keeps one process-wide WeChat API object, created and registered with WXConstants.APP_ID when
 * initApi runs.
 */
package com.pridelio.sdk.plateform;

import android.content.Context;

import com.pridelio.sdk.bean.WXConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 持有已注册的微信 API
 */
public class ApiManager {
    private static ApiManager instance;
    private final IWXAPI wxapi;

    private ApiManager(Context context) {
        wxapi = WXAPIFactory.createWXAPI(context, WXConstants.APP_ID);
        wxapi.registerApp(WXConstants.APP_ID);
    }

    /**
     * Each call builds and registers a new API object, replacing the previous instance.
     */
    public static void initApi(Context context) {
        // 用 Application 上下文，避免持有 Activity
        Context app = context.getApplicationContext();
        // getApplicationContext can return null, so the passed context is used in that case.
        instance = new ApiManager(app != null ? app : context);
    }

    /**
     * 在 initApi 之前为 null
     */
    public static ApiManager getInstance() {
        return instance;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }
}
