/*
 * Plain mutable holder for one WeChat share request: a type code plus link, title, content and
 * bitmap. No setter checks its input, so every field stays null, or 0 for the type, until it is
 * set.
 */
package com.pridelio.sdk.share;

import android.graphics.Bitmap;

/**
 * 微信分享内容：1 链接分享，3 图片分享
 */
public class WXShare {
    private int shareType;
    private String link;
    private String title;
    private String content;
    /**
     * Held by reference; passing it to ShareUtils.getBitmapBytes with recycle true makes it
     * unusable afterwards.
     */
    private Bitmap bitmap;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
