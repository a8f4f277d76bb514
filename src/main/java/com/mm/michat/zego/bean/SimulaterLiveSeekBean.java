package com.mm.michat.zego.bean;

import java.io.Serializable;

/**
 * Where the replay of a room stopped, so it resumes there.
 */
public class SimulaterLiveSeekBean implements Serializable {

    private String roomid;
    private int position;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
