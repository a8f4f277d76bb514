package com.mm.michat.call.model;

import java.io.Serializable;

/**
 * An invite-mode call pushed to the waiting anchor (custom message 8896, the "text" object):
 * the calling user, the call id, when it was sent and how long it stays valid, and whether it is
 * a voice (inviteCallVersion 0) or video call. callInfoModel "switch" lets it replace a running
 * invite call.
 */
public class InviteCalledUserInfo implements Serializable {

    /** 0 for a call invitation. */
    public int type;
    public int callid;
    public String userId = "";
    public String nickName = "";
    public String headUrl = "";
    public String userNum = "";
    public String call_tips = "";
    public String talent_video_url = "";
    public String callInfoModel = "";
    public int inviteCallVersion;
    /** Seconds since the epoch when the invitation was sent. */
    public long timestamp;
    /** Seconds the invitation stays valid. */
    public int timeout;

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getCall_tips() {
        return call_tips;
    }

    public String getTalent_video_url() {
        return talent_video_url;
    }
}
