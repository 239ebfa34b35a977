// Stand-in for the WeChat open SDK: no WeChat app on this machine, only what the project calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
