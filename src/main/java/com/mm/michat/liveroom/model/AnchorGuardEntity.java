package com.mm.michat.liveroom.model;

import com.mm.michat.zego.model.GuardMarqueeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The anchor's guards as the join/create reply lists them: the top guard seat and the guard list.
 */
public class AnchorGuardEntity implements Serializable {

    private String void_throne;
    private String head_url;
    private List<GuardMarqueeEntity> list;

    public String getVoid_throne() {
        return void_throne;
    }

    public void setVoid_throne(String void_throne) {
        this.void_throne = void_throne;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public List<GuardMarqueeEntity> getList() {
        return list;
    }

    public void setList(List<GuardMarqueeEntity> list) {
        this.list = list;
    }
}
