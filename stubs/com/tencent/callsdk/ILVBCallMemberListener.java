// Stand-in for Tencent iLive call SDK: told when a call member's camera or mic goes on or off.
package com.tencent.callsdk;

public interface ILVBCallMemberListener {

    void onCameraEvent(String id, boolean enable);

    void onMicEvent(String id, boolean enable);
}
