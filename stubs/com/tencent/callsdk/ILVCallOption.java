// Stand-in for Tencent iLive call SDK: chainable options of a call (peer, type, room, tips, custom data...).
package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVCallOption extends ILiveRoomOption {

    private int roomId;
    private int callType = ILVCallConstants.CALL_TYPE_VIDEO;
    private String callTips = "";
    private String customParam = "";
    private int heartBeatInterval;
    private boolean onlineCall;
    private ILVBCallMemberListener memberListener;

    public ILVCallOption(String peer) {
        super(peer);
    }

    public ILVCallOption callTips(String tips) {
        callTips = tips == null ? "" : tips;
        return this;
    }

    public ILVCallOption customParam(String param) {
        customParam = param == null ? "" : param;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        memberListener = listener;
        return this;
    }

    public ILVCallOption heartBeatInterval(int seconds) {
        heartBeatInterval = seconds;
        return this;
    }

    public ILVCallOption setCallType(int type) {
        callType = type;
        return this;
    }

    public ILVCallOption setOnlineCall(boolean online) {
        onlineCall = online;
        return this;
    }

    public ILVCallOption setRoomId(int id) {
        roomId = id;
        return this;
    }

    public ILVCallOption groupType(String type) {
        groupType = type;
        return this;
    }

    public ILVCallOption autoRender(boolean value) {
        autoRender = value;
        return this;
    }

    public ILVCallOption highAudioQuality(boolean value) {
        highAudioQuality = value;
        return this;
    }

    public ILVCallOption imsupport(boolean value) {
        imsupport = value;
        return this;
    }

    public ILVCallOption autoMic(boolean value) {
        autoMic = value;
        return this;
    }

    public ILVCallOption autoCamera(boolean value) {
        autoCamera = value;
        return this;
    }

    public ILVCallOption controlRole(String role) {
        controlRole = role == null ? "" : role;
        return this;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getCallType() {
        return callType;
    }

    public String getCallTips() {
        return callTips;
    }

    public String getCustomParam() {
        return customParam;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public boolean isOnlineCall() {
        return onlineCall;
    }

    public ILVBCallMemberListener getMemberListener() {
        return memberListener;
    }
}
