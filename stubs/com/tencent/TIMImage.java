// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): one size of an image element; here every size points at the sent file.
package com.tencent;

public class TIMImage {

    private final TIMImageType type;
    private final String url;
    private final long size;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String url, long size, long width, long height) {
        this.type = type;
        this.url = url;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return type.name() + "_" + url;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
