package unnamed;

/**
 * Where a WeChat share goes: a chat (WECHAT) or the moments timeline (WECHAT_FRIENDS).
 */
public class ShareType {
    public static final int WECHAT = 1;
    public static final int WECHAT_FRIENDS = 2;
    public static final int QQ = 3;
    public static final int QZONE = 4;
}
