package com.mm.michat.zego.model;

import java.util.List;

/**
 * Reply of a trend's comment page: errno and the comments.
 */
public class TrendDetailEntity {

    public int errno;
    public String content;
    public List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One comment: its writer, text and time, and the user it answers (replyto_*). */
    public static class DataBean {
        public String id;
        public String userid;
        public String nickname;
        public String headpho;
        public String content;
        public String dateline;
        public String replyto_userid;
        public String replyto_nickname;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getReplyto_userid() {
            return replyto_userid;
        }

        public String getReplyto_nickname() {
            return replyto_nickname;
        }
    }
}
