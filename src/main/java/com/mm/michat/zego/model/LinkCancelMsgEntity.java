package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * Payload of a link cancel message; the message type alone carries the meaning.
 */
public class LinkCancelMsgEntity implements Serializable {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
