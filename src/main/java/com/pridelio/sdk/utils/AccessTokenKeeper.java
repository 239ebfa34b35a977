/*
 * Persists the three WeChat token fields in a private preferences file so that a later launch can
 * log in without a new authorization. writeWXAccessToken stores or wipes the fields, and
 * readWXAccessToken rebuilds a WXAccessToken from them.
 */
package com.pridelio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelio.sdk.bean.WXAccessToken;

/**
 * 在 SharedPreferences 中保存微信令牌，用于快速登录
 */
public class AccessTokenKeeper {
    private static final String PREFS_NAME = "pridelio_wx_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_OPENID = "openid";

    /**
     * 未保存过令牌时返回 null
     */
    public static WXAccessToken readWXAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The result is null only when all three keys are absent; if just one was saved, the other
        // two come back as null inside the token.
        if (!sp.contains(KEY_ACCESS_TOKEN) && !sp.contains(KEY_REFRESH_TOKEN) && !sp.contains(KEY_OPENID)) {
            return null;
        }
        return new WXAccessToken(sp.getString(KEY_ACCESS_TOKEN, null),
                sp.getString(KEY_REFRESH_TOKEN, null), sp.getString(KEY_OPENID, null));
    }

    /**
     * 保存令牌，传入 null 时清除已保存的令牌
     */
    public static void writeWXAccessToken(Context context, WXAccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Clearing first means no field from an earlier token survives, even when the new token
        // has a null value for it.
        editor.clear();
        if (token != null) {
            editor.putString(KEY_ACCESS_TOKEN, token.getAccess_token());
            editor.putString(KEY_REFRESH_TOKEN, token.getRefresh_token());
            editor.putString(KEY_OPENID, token.getOpenid());
        }
        // commit writes synchronously, so a read straight after this call sees the new values.
        editor.commit();
    }
}
