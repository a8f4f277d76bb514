package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * PK parameters from the PK reply: the PK id and how long the PK, the punishment and the invitation last (seconds).
 */
public class PkParamEntiry implements Serializable {

    private long pkid;
    private int pkTime;
    private int pkPuniTime;
    public int timeOut;

    public long getPkid() {
        return pkid;
    }

    public void setPkid(long pkid) {
        this.pkid = pkid;
    }

    public int getPkTime() {
        return pkTime;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
