// Stand-in for Tencent iLive call SDK: the invitation a callee receives (caller, tips, custom data, time).
package com.tencent.callsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ILVIncomingNotification implements Serializable {

    private final String sponsorId;
    private final String callTips;
    private final String userInfo;
    private final long timeStamp;
    private final int callType;
    private final List<String> members = new ArrayList<String>();

    public ILVIncomingNotification(String sponsorId, int callType, String callTips, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId == null ? "" : sponsorId;
        this.callType = callType;
        this.callTips = callTips == null ? "" : callTips;
        this.userInfo = userInfo == null ? "" : userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getCallTips() {
        return callTips;
    }

    /** The caller's custom data (ILVCallOption.customParam). */
    public String getUserInfo() {
        return userInfo;
    }

    public String getCustomParam() {
        return userInfo;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getCallType() {
        return callType;
    }

    public List<String> getMembers() {
        return members;
    }

    @Override
    public String toString() {
        return "ILVIncomingNotification{sponsor=" + sponsorId + ", type=" + callType + ", tips=" + callTips + "}";
    }
}
