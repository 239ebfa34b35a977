package com.pridelio.sdk.bean;

/**
 * 微信相关常量及登录状态
 */
public class WXConstants {
    public static String APP_ID = "YOUR_WEIXIN_APP_ID";
    // 商户号
    public static String MCH_ID = "YOUR_WEIXIN_MCH_ID";
    // 商户平台 API 密钥，用于支付签名
    public static String API_KEY = "YOUR_WEIXIN_API_KEY";
    // 开放平台 AppSecret，用于换取 access_token
    public static String APP_KEY = "YOUR_WEIXIN_APP_SECRET";
    // 登录回调的 code 与 state
    public static String code;
    public static String state;
    public static WXAccessToken token;
    public static WXUserInfo user;
}
