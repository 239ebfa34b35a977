package com.pridelio.sdk.pay;

/**
 * 支付结果监听
 */
public interface SdkPay {
    /**
     * @param code -1 取消，0 成功，其余为失败（4 网络请求失败）
     * @param platform 1 微信，4 支付宝
     */
    void payResult(int code, int platform);
}
