// Stand-in for Tencent iLive call SDK: told when a call connects, ends, or fails.
package com.tencent.callsdk;

public interface ILVCallListener {

    void onCallEstablish(int callId);

    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int exceptionId, int errCode, String errMsg);
}
