package com.mm.michat.chat.model;

/**
 * A gift chat message (custom filter 800): which gift, how many, from whom and how it is animated.
 */
public class GiftMessageInfo {

    public String userAction;
    public String actionParam;
    public String gifturl;
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animType;

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getgiftid() {
        return giftid;
    }

    public void setgiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnimType() {
        return animType;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }
}
