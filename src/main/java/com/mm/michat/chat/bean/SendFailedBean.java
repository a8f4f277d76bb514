package com.mm.michat.chat.bean;

/**
 * A message that failed to send while IM was not logged in, kept to find its peer later.
 */
public class SendFailedBean {

    public String user_id;
    public String msg_id;
    public long msg_seq;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }
}
