package com.pridelio.sdk.share;

/**
 * 分享结果监听
 */
public interface SdkShare {
    /**
     * @param code -1 取消，0 成功，1 失败
     * @param platform 1 微信
     */
    void shareResult(int code, int platform);
}
