/*
 * Turns WeChat OAuth response bodies into WXAccessToken and WXUserInfo objects. Both entry points
 * go through parse, which maps empty input, malformed JSON and error replies to null.
 */
package com.pridelio.sdk.utils;

import android.text.TextUtils;

import com.pridelio.sdk.bean.WXAccessToken;
import com.pridelio.sdk.bean.WXUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析微信接口返回的 JSON
 */
public class ParseJson {

    /**
     * 解析 access_token / refresh_token 接口的返回，空内容、错误 JSON 或错误返回时为 null
     */
    public static WXAccessToken getAccessToken(String json) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return null;
        }
        // Missing keys become null fields rather than failing the parse.
        return new WXAccessToken(obj.optString("access_token", null),
                obj.optString("refresh_token", null), obj.optString("openid", null));
    }

    /**
     * 解析 sns/userinfo 接口的返回，空内容、错误 JSON 或错误返回时为 null
     */
    public static WXUserInfo getWXUserINfo(String json) {
        JSONObject obj = parse(json);
        if (obj == null) {
            return null;
        }
        WXUserInfo user = new WXUserInfo();
        user.openid = obj.optString("openid", null);
        user.nickname = obj.optString("nickname", null);
        // A missing or non-numeric sex falls back to 0, the unknown value.
        user.sex = obj.optInt("sex", 0);
        user.headimgurl = obj.optString("headimgurl", null);
        user.unionid = obj.optString("unionid", null);
        return user;
    }

    // 微信出错时返回 {"errcode":...,"errmsg":...}
    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // Any reply carrying an errcode key is rejected, whatever its value, even 0.
            if (obj.has("errcode")) {
                SDKLog.i("微信接口返回错误 " + json);
                return null;
            }
            return obj;
        } catch (JSONException e) {
            SDKLog.i("JSON 解析失败 " + e);
            return null;
        }
    }
}
