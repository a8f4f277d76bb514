/*
 * Holds a user_id, a gift_url and an isSend flag, all given to the constructor and each
 * replaceable through its own setter; there is no other logic or validation.
 */
package com.mm.michat.zego.model;

public class NormalGiftInfoEntity {
    private String user_id, gift_url;
    private boolean isSend;

    public NormalGiftInfoEntity(String user_id, String gift_url, boolean isSend) {
        this.user_id = user_id;
        this.gift_url = gift_url;
        this.isSend = isSend;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }
}
