/*
 * Performs blocking GET requests and reads whole response bodies. doGet turns every error into a
 * null result, and readAll is shared with the WeChat payment POST helper.
 */
package com.pridelio.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP GET
 */
public class HttpUtils {
    private static final int TIMEOUT = 10 * 1000;

    /**
     * 返回响应内容，任何失败（含非 200 响应）返回 null
     */
    public static String doGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status other than 200 yields null, and the body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The body is always decoded as UTF-8, whatever charset the server declared.
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (Exception e) {
            SDKLog.i("GET 请求失败 " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 读完并关闭输入流
     */
    public static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read throws; an empty stream gives an empty array.
            in.close();
        }
    }
}
