package com.mm.michat.chat.bean;

/**
 * A peer with unread messages pinned at the top of the conversation list.
 */
public class UnReadUserTopListBean {

    public String userid;
    public int unreadnum;
    public long time;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getUnreadnum() {
        return unreadnum;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
