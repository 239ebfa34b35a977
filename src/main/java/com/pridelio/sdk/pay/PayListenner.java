/*
 * Three outcome callbacks for the payment window: success, failure and cancellation.
 */
package com.pridelio.sdk.pay;

/**
 * 支付窗口的结果监听
 */
public interface PayListenner {
    void success();

    void fail();

    void cancel();
}
