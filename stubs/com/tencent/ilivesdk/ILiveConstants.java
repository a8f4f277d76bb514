// Stand-in for Tencent iLive SDK: module names and error codes the stand-in reports.
package com.tencent.ilivesdk;

public final class ILiveConstants {

    public static final String MODULE_LOGIN = "ILiveLogin";
    public static final String MODULE_ROOM = "ILiveRoom";
    public static final String MODULE_CALL = "ILVCall";

    public static final int NO_ERR = 0;
    public static final int ERR_NOT_LOGIN = 8001;
    public static final int ERR_ALREADY_IN_ROOM = 8002;
    public static final int ERR_NOT_IN_ROOM = 8003;
    public static final int ERR_INVALID_PARAM = 8004;

    private ILiveConstants() {
    }
}
