// Stand-in for Tencent iLive call SDK: told of an invitation to a call.
package com.tencent.callsdk;

public interface ILVIncomingListener {

    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
