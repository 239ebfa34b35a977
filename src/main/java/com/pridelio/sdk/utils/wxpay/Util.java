/*
 * Sends a blocking XML POST for the WeChat payment requests and returns the raw response bytes,
 * reusing HttpUtils.readAll to read and close the body.
 */
package com.pridelio.sdk.utils.wxpay;

import com.pridelio.sdk.utils.HttpUtils;
import com.pridelio.sdk.utils.SDKLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信支付接口的 HTTP 请求
 */
public class Util {
    private static final int TIMEOUT = 10 * 1000;

    /**
     * POST 请求体（UTF-8），返回响应字节；任何失败（含非 200 响应）返回 null
     */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection conn = null;
        try {
            // A null entity is sent as an empty body.
            byte[] body = (entity == null ? "" : entity).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // Declaring the exact length streams the body with a Content-Length header instead of
            // buffering it; it must be set before getOutputStream is called.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                // The request body is closed before the status is read, which completes the
                // request.
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return HttpUtils.readAll(conn.getInputStream());
        } catch (Exception e) {
            SDKLog.i("POST 请求失败 " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
