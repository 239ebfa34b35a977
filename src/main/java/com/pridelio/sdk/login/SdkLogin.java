package com.pridelio.sdk.login;

import com.pridelio.sdk.bean.WXUserInfo;

/**
 * 登录结果监听
 */
public interface SdkLogin {
    /**
     * @param code -1 取消，0 成功，1 失败，3 未安装微信
     * @param platform 1 微信
     * @param user 成功时的用户信息，否则为 null
     * @param refreshToken 快速登录时的刷新令牌
     */
    void loginResult(int code, int platform, WXUserInfo user, String refreshToken);
}
