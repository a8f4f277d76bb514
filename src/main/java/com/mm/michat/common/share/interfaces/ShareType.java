package com.mm.michat.common.share.interfaces;

/**
 * Where a share goes.
 */
public class ShareType {
    /** WeChat chat (session). */
    public static final int WECHAT = 1;
    /** WeChat moments (timeline). */
    public static final int WECHAT_FRIENDS = 2;
    public static final int QQ = 3;
    public static final int QZONE = 4;
}
