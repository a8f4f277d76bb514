package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * Announces a changed stream in the room (link or PK started/ended, mixed stream).
 */
public class StreamUpdateEntity implements Serializable {

    private int type;
    private String user_id;
    private String room_id;
    private String stream_id;
    private String mix_stream_id;
    private String invite;
    private String beInvite;
    private int timeOut;
    private int pkTime;
    private int pkPuniTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getMix_stream_id() {
        return mix_stream_id;
    }

    public void setMix_stream_id(String mix_stream_id) {
        this.mix_stream_id = mix_stream_id;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getBeInvite() {
        return beInvite;
    }

    public void setBeInvite(String beInvite) {
        this.beInvite = beInvite;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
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
}
