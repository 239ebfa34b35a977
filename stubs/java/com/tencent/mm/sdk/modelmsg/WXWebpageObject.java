// Stand-in for the WeChat open SDK: no WeChat app on this machine, only what the project calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
