/*
 * Builds a signed Alipay app-payment order string from a Good. buildOrderParamMap fills the
 * request fields once, and then buildOrderParam and getSign both read that same map: one
 * URL-encodes the values and the other signs them raw. The map must therefore not change between
 * the two calls, or the signature will not match the parameters.
 */
package com.pridelio.sdk.utils.alipay;

import android.util.Base64;

import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.utils.OrderUtils;
import com.pridelio.sdk.utils.SDKLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝 app 支付订单串的构造与签名（RSA2）
 */
public class OrderInfoUtil2_0 {

    /**
     * 订单参数，金额由分换算成元
     */
    public static Map<String, String> buildOrderParamMap(String appId, Good good) {
        JSONObject biz = new JSONObject();
        try {
            // Each call makes a fresh order number, so two maps built for the same good still
            // describe different orders.
            biz.put("out_trade_no", OrderUtils.getOutTradeNo());
            // Scale 2 shifts cents into yuan: 1990 becomes 19.90 and 5 becomes 0.05.
            biz.put("total_amount", BigDecimal.valueOf(good.getGoodPrice(), 2).toPlainString());
            biz.put("subject", good.getGoodName() == null ? "" : good.getGoodName());
            biz.put("product_code", "QUICK_MSECURITY_PAY");
        } catch (JSONException e) {
            // 键均非 null，不会发生
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", appId);
        map.put("biz_content", biz.toString());
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", "RSA2");
        // Local time at the moment the map is built; rebuilding the map changes it.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /**
     * 按键排序拼成 key=urlencode(value)&...
     */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * 对排序后未编码的 key=value&... 做 SHA256withRSA 签名，返回 "sign=" + urlencode(签名)。
     * 私钥为 Base64 的 PKCS#8；私钥无效时记录日志并返回空签名 "sign="
     */
    public static String getSign(Map<String, String> map, String rsaKey) {
        // The signed text is the sorted, unencoded pairs; the map holds no sign key, so the
        // signature never covers itself.
        String content = join(map, false);
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            SDKLog.i("支付宝签名失败，私钥无效 " + e);
        }
        return "sign=" + encode(sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting gives app_id, biz_content, charset, method, sign_type, timestamp, version, which
        // is the order both output forms share.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // A null value is written as an empty string, in both the encoded and the signed form.
            String value = map.get(key) == null ? "" : map.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // Form encoding turns the space in the timestamp into + and each colon into %3A.
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
