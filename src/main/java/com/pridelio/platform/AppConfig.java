/*
 * Holds static, process-wide ids and keys for ad, social, payment and store services, filled from
 * one map by initConfig. Each field takes the value stored under the key with the same name.
 * Before initConfig runs, every field is null except ANDROID7_APILEVEL, which has its own
 * initializer and is not touched by initConfig.
 */
package com.pridelio.platform;

import java.util.HashMap;

public class AppConfig {
    public static String ADGDT_APP_ID;
    public static String ADGDT_BANNER_ID;
    public static String ADGDT_INTERSTITIAL_ID;
    public static String ADMOB_BANNER_ID;
    public static String ADMOB_INTERSTITIAL_ID;
    public static String CHARTBOOST_ID;
    public static String CHARTBOOST_SIGNATURE;
    public static String KTPLAY_KEY;
    public static String KTPLAY_SECRET;
    public static String WEIXIN_APP_ID;
    public static String WEIXIN_CP_ID;
    public static String WEIXIN_API_KEY;
    /**
     * 24 is the Android API level of Android 7.0.
     */
    public static int ANDROID7_APILEVEL = 24;
    public static String MOBILE_MM_APP_ID;
    public static String MOBILE_MM_APP_KEY;
    public static String BAIDU_APP_ID;
    public static String BAIDU_BANNER_ID;
    public static String BAIDU_INTERSTITIAL_ID;
    public static String QIHU_BANNNER_ID;
    public static String QIHU_INTERSTITIAL_ID;
    public static String GOOGLE_PUBLIC_KEY;
    /**
     * Each call overwrites every listed field, so a key missing from the map sets its field back
     * to null. A value that is not a String throws ClassCastException when it is cast.
     */
    public static void initConfig(HashMap<String, Object>config) {
        ADGDT_APP_ID            = (String)config.get("ADGDT_APP_ID");
        ADGDT_BANNER_ID         = (String)config.get("ADGDT_BANNER_ID");
        ADGDT_INTERSTITIAL_ID   = (String)config.get("ADGDT_INTERSTITIAL_ID");
        ADMOB_BANNER_ID = (String)config.get("ADMOB_BANNER_ID");
        ADMOB_INTERSTITIAL_ID = (String)config.get("ADMOB_INTERSTITIAL_ID");
        CHARTBOOST_ID = (String)config.get("CHARTBOOST_ID");
        CHARTBOOST_SIGNATURE = (String)config.get("CHARTBOOST_SIGNATURE");
        KTPLAY_KEY =    (String)config.get("KTPLAY_KEY");
        KTPLAY_SECRET = (String)config.get("KTPLAY_SECRET");
        WEIXIN_APP_ID = (String)config.get("WEIXIN_APP_ID");
        WEIXIN_CP_ID = (String)config.get("WEIXIN_CP_ID");
        WEIXIN_API_KEY = (String)config.get("WEIXIN_API_KEY");
        MOBILE_MM_APP_ID =(String)config.get("MOBILE_MM_APP_ID");
        MOBILE_MM_APP_KEY =(String)config.get("MOBILE_MM_APP_KEY");
        BAIDU_APP_ID = (String)config.get("BAIDU_APP_ID");
        BAIDU_BANNER_ID = (String)config.get("BAIDU_BANNER_ID");
        BAIDU_INTERSTITIAL_ID = (String)config.get("BAIDU_INTERSTITIAL_ID");
        // The map key must use this exact spelling, the same as the field name.
        QIHU_BANNNER_ID = (String)config.get("QIHU_BANNNER_ID");
        QIHU_INTERSTITIAL_ID =(String)config.get("QIHU_INTERSTITIAL_ID");
        GOOGLE_PUBLIC_KEY =(String)config.get("GOOGLE_PUBLIC_KEY");
    }
}
