package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * Posted on the bus when the viewer's link request was answered (1 accepted, 2 refused).
 */
public class LinkReqResultEntity implements Serializable {

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LinkReqResultEntity(int type) {
        this.type = type;
    }
}
