package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * A link-mic or PK message between two anchors (sent over C2C and in the room): who invites whom, the rooms and streams, the PK id and times.
 */
public class AnchorLinkMsgEntity implements Serializable {

    private int type;
    private long pkId;
    private String invite;
    private String beInvite;
    private String room_id;
    private String stream_id;
    private String to_room_id;
    private String to_stream_id;
    private String user_id;
    private String mix_stream_id;
    private String nickname;
    private String usernum;
    private String headpho;
    private int timeOut;
    private int pkTime;
    private int pkPuniTime;
    private long msgTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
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

    public String getTo_room_id() {
        return to_room_id;
    }

    public void setTo_room_id(String to_room_id) {
        this.to_room_id = to_room_id;
    }

    public String getTo_stream_id() {
        return to_stream_id;
    }

    public void setTo_stream_id(String to_stream_id) {
        this.to_stream_id = to_stream_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMix_stream_id() {
        return mix_stream_id;
    }

    public void setMix_stream_id(String mix_stream_id) {
        this.mix_stream_id = mix_stream_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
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

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
