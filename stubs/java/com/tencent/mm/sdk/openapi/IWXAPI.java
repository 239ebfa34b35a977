// Stand-in for the WeChat open SDK: no WeChat app on this machine, only what the project calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Returns whether the request was handed to WeChat.
     */
    boolean sendReq(BaseReq req);
}
