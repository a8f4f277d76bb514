package com.mm.michat.liveroom.model;

import java.io.Serializable;

/**
 * One prize of the luck wheel.
 */
public class LuckPrizeEntity implements Serializable {

    private String name;
    private int num;
    private String img_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
