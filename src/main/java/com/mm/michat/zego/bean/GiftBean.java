package com.mm.michat.zego.bean;

import java.io.Serializable;

/**
 * One gift shown by the gift banner layout: who sent it, which gift, how many.
 */
public class GiftBean implements Serializable {

    private int group;
    private long sortNum;
    private String giftImage;
    private String giftName;
    private String userName;
    private String userAvatar;
    private long theLatestRefreshTime;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public long getTheLatestRefreshTime() {
        return theLatestRefreshTime;
    }

    public void setTheLatestRefreshTime(long theLatestRefreshTime) {
        this.theLatestRefreshTime = theLatestRefreshTime;
    }
}
