package com.mm.michat.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips shown on the video call screen (custom message 803). Each tip is a joke, an error or
 * a notice; the tips shown so far in the current call are kept in {@link #tips}.
 */
public class CallSystemTipsBean {

    /** Tips shown during the current call; cleared when the call ends. */
    public static List<TipsBean> tips = new ArrayList<TipsBean>();

    public List<TipsBean> data = new ArrayList<TipsBean>();

    public List<TipsBean> getData() {
        return data;
    }

    public void setData(List<TipsBean> data) {
        this.data = data;
    }

    public static class TipsBean {
        /** "joke", "error" or "notice". */
        public String type;
        public String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
