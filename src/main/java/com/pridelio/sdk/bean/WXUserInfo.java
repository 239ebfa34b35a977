package com.pridelio.sdk.bean;

/**
 * 微信 sns/userinfo 接口的返回
 */
public class WXUserInfo {
    public String openid;
    public String nickname;
    // 1 男，2 女，0 未知
    public int sex;
    public String headimgurl;
    public String unionid;
}
