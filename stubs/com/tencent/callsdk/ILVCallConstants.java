// Stand-in for Tencent iLive call SDK: call types and the end reasons this stand-in reports.
package com.tencent.callsdk;

public final class ILVCallConstants {

    public static final int CALL_TYPE_AUDIO = 0;
    public static final int CALL_TYPE_VIDEO = 1;

    public static final int END_HANGUP = 1;
    public static final int END_REJECT = 2;
    public static final int END_TIMEOUT = 3;
    public static final int END_LINEBUSY = 4;
    public static final int END_SPONSOR_CANCEL = 5;

    public static final int ERR_NOT_LOGIN = -1;
    public static final int ERR_NO_CALL = 8011;

    private ILVCallConstants() {
    }
}
