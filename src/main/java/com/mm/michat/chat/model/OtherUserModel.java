package com.mm.michat.chat.model;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * A cached profile of another user and the time (seconds) it was cached, so callers can tell
 * whether the cached data (and the gift list kept beside it) is still fresh.
 */
public class OtherUserModel {

    public OtherUserInfoReqParam userInfo;
    /** Seconds since the epoch when the entry was cached. */
    public long timestamp;

    public OtherUserModel() {
    }

    public OtherUserModel(OtherUserInfoReqParam userInfo, long timestamp) {
        this.userInfo = userInfo;
        this.timestamp = timestamp;
    }
}
