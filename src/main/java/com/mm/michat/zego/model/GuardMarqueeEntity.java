package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * One guard shown in the room's guard marquee.
 */
public class GuardMarqueeEntity implements Serializable {

    private String userid;
    private String nickname;
    private String head_url;
    private String king_throne;
    private String void_throne;
    private String guard_id;
    private List<GuardMarqueeEntity> list;

    public GuardMarqueeEntity() {
    }

    /** A marquee row for a guard just opened by the current user. */
    public GuardMarqueeEntity(String head_url, String guard_id) {
        this.head_url = head_url;
        this.guard_id = guard_id;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getKing_throne() {
        return king_throne;
    }

    public void setKing_throne(String king_throne) {
        this.king_throne = king_throne;
    }

    public String getVoid_throne() {
        return void_throne;
    }

    public void setVoid_throne(String void_throne) {
        this.void_throne = void_throne;
    }

    public List<GuardMarqueeEntity> getList() {
        return list;
    }

    public void setList(List<GuardMarqueeEntity> list) {
        this.list = list;
    }
}
