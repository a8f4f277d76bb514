package com.mm.michat.liveroom.model;

import java.io.Serializable;

/**
 * Heartbeat of the video-chat room: who, which room, which kind.
 */
public class LiveTakeTwoHeart implements Serializable {

    public String userId;
    public String roomId;
    public int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
