/*
 * Builds signed XML bodies for WeChat's unified-order and order-query calls and parses their XML
 * replies. Each generator lists its parameters, genAppSign hashes them in that order with the
 * merchant key appended, and toSignedXml writes the same pairs plus a sign tag. The signed text
 * and the sent tags therefore always come from one list.
 */
package com.pridelio.sdk.utils.wxpay;

import android.text.TextUtils;
import android.util.Xml;

import com.pridelio.sdk.bean.WXConstants;
import com.pridelio.sdk.pay.Good;
import com.pridelio.sdk.utils.OrderUtils;
import com.pridelio.sdk.utils.SDKLog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 微信支付：统一下单、订单查询的请求 XML、签名与返回解析
 */
public class WxPayUtils {
    private static final String NOTIFY_URL = "YOUR_WEIXIN_NOTIFY_URL";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 统一下单参数（按参数名排序，已签名），金额单位为分
     */
    public static String genProductArgs(Good good, String tranId) {
        // The pairs are added in ascending name order because genAppSign signs them in list order;
        // a new parameter must go in its sorted place, or the signature changes.
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", WXConstants.APP_ID));
        params.add(new BasicNameValuePair("body", good.getGoodName()));
        params.add(new BasicNameValuePair("mch_id", WXConstants.MCH_ID));
        // A new nonce on each call makes every request body, and so its sign, differ.
        params.add(new BasicNameValuePair("nonce_str", OrderUtils.genNonceStr()));
        params.add(new BasicNameValuePair("notify_url", NOTIFY_URL));
        params.add(new BasicNameValuePair("out_trade_no", tranId));
        params.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
        params.add(new BasicNameValuePair("total_fee", String.valueOf(good.getGoodPrice())));
        params.add(new BasicNameValuePair("trade_type", "APP"));
        return toSignedXml(params);
    }

    /**
     * 订单查询参数（已签名）
     */
    public static String genQueryOrderArgs(String tranId) {
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", WXConstants.APP_ID));
        params.add(new BasicNameValuePair("mch_id", WXConstants.MCH_ID));
        params.add(new BasicNameValuePair("nonce_str", OrderUtils.genNonceStr()));
        params.add(new BasicNameValuePair("out_trade_no", tranId));
        return toSignedXml(params);
    }

    /**
     * 解析 <xml> 根节点下的子节点为键值；内容为空或 XML 错误时返回 null
     */
    public static Map<String, String> decodeXml(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Only direct children of the root are read, and a repeated name keeps its last
                // value. A child that holds further elements makes nextText throw, so the whole
                // result is null.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    // nextText leaves the parser on the end tag, so the next call moves past this
                    // element; an empty element maps to an empty string.
                    xml.put(name, parser.nextText());
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            SDKLog.i("XML 解析失败 " + e);
            return null;
        }
    }

    /**
     * 微信签名：按给定顺序拼 k1=v1&k2=v2&...&key=API_KEY，取 MD5 大写十六进制。
     * 被签名的字符串追加到 sb
     */
    public static String genAppSign(List<NameValuePair> params, StringBuffer sb) {
        StringBuilder content = new StringBuilder();
        for (NameValuePair p : params) {
            // 空值按空串签名，与 XML 中写出的内容一致
            String value = p.getValue() == null ? "" : p.getValue();
            // Every pair ends with &, so the text always finishes with key= and the merchant key;
            // an empty list signs just key= and the key.
            content.append(p.getName()).append('=').append(value).append('&');
        }
        content.append("key=").append(WXConstants.API_KEY);
        // The caller's buffer receives the exact signed text; toSignedXml passes a throwaway
        // buffer.
        sb.append(content);
        return md5(content.toString());
    }

    private static String toSignedXml(List<NameValuePair> params) {
        String sign = genAppSign(params, new StringBuffer());
        StringBuilder sb = new StringBuilder("<xml>");
        for (NameValuePair p : params) {
            appendTag(sb, p.getName(), p.getValue());
        }
        appendTag(sb, "sign", sign);
        return sb.append("</xml>").toString();
    }

    private static void appendTag(StringBuilder sb, String name, String value) {
        // Ampersands are replaced first so that the & in the later &lt; and &gt; is not escaped
        // again. Escaping changes only the wire form: once parsed, the text equals the raw value
        // that was signed.
        String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        sb.append('<').append(name).append('>').append(v).append("</").append(name).append('>');
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking after the shift drops the sign extension of negative bytes: -1 (0xFF)
                // shifts to -1, and & 0xf then gives 15, printed as F.
                hex.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 与 UTF-8 总是可用
            throw new IllegalStateException(e);
        }
    }
}
