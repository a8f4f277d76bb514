package com.mm.michat.chat.bean;

/**
 * A call that came in while the app was offline (kept in MiChatApplication.offlineCallList).
 */
public class OutLineReceiveCallBean {

    public String userid;
    public String callid;
    public String calltype;
    public long time;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
