/*
 * Encodes a bitmap as PNG bytes for sharing, optionally freeing the bitmap afterwards.
 */
package com.pridelio.sdk.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的图片工具
 */
public class ShareUtils {

    /**
     * 把图片压缩成 PNG 字节，recycle 为 true 时随后回收图片；图片为 null 时返回 null
     */
    public static byte[] getBitmapBytes(Bitmap bmp, boolean recycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling only after compress matters, because a recycled bitmap can no longer be
        // encoded.
        if (recycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
