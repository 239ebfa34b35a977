/*
 * Immutable holder for the three values of a WeChat token response; any of them may be null when
 * the JSON or the saved preferences lacked that key.
 */
package com.pridelio.sdk.bean;

/**
 * 微信 access_token 接口的返回
 */
public class WXAccessToken {
    private final String access_token;
    private final String refresh_token;
    private final String openid;

    public WXAccessToken(String access_token, String refresh_token, String openid) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
