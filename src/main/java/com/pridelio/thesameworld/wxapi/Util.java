/*
 * Converts a bitmap to PNG bytes by delegating to ShareUtils, optionally recycling it; a null
 * bitmap gives null.
 */
package com.pridelio.thesameworld.wxapi;

import android.graphics.Bitmap;

import com.pridelio.sdk.utils.ShareUtils;

public class Util {

    /**
     * 同 ShareUtils.getBitmapBytes：PNG 字节，needRecycle 时回收图片
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return ShareUtils.getBitmapBytes(bmp, needRecycle);
    }
}
