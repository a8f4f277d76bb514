// Stand-in for Tencent iLive SDK: one address a pushed stream can be played from, with its encoding.
package com.tencent.ilivesdk.data;

public class ILivePushUrl {

    private final String url;
    private final int encode;

    public ILivePushUrl(String url, int encode) {
        this.url = url;
        this.encode = encode;
    }

    public String getUrl() {
        return url;
    }

    public int getEncode() {
        return encode;
    }
}
