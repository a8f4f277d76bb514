package com.mm.michat.chat.model;

/**
 * One missed incoming call kept for the missed-call notice (who called, when, voice or video, how many).
 */
public class MissCallRecordBean {

    public String userId;
    public long time;
    public int callType;
    public int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
