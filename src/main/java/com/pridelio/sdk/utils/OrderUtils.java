/*
 * Generates the random and time-based values that the WeChat and Alipay request builders put into
 * each order.
 */
package com.pridelio.sdk.utils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 订单号、随机串与时间戳
 */
public class OrderUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One shared SecureRandom serves both the nonce and the order-number suffix.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /**
     * 商户订单号：毫秒时间 + 序号 + 随机数，共 26 位数字（微信要求不超过 32 位）
     */
    public static String getOutTradeNo() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        // Masking the sign bit keeps the sequence non-negative after the counter wraps. For
        // example, the 13th call gives 12, printed as 0012, and a random 345 prints as 00345 after
        // the 17-digit time.
        int seq = (COUNTER.getAndIncrement() & 0x7fffffff) % 10000;
        return time + String.format(Locale.US, "%04d%05d", seq, RANDOM.nextInt(100000));
    }

    /**
     * 32 位随机字符串
     */
    public static String genNonceStr() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 当前时间戳（秒）
     */
    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
