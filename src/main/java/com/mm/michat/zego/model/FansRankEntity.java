package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the fan ranking of an anchor.
 */
public class FansRankEntity implements Serializable {

    private int errno;
    private String content;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<WatchmanBean> watchman;

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        public void setWatchman(List<WatchmanBean> watchman) {
            this.watchman = watchman;
        }

        public static class WatchmanBean implements Serializable {
            private String userid;
            private String nickname;
            private String headpho;
            private String medal_name;
            private String wear_medal;
            private String watchmanid;
            private int progress_time;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public String getMedal_name() {
                return medal_name;
            }

            public void setMedal_name(String medal_name) {
                this.medal_name = medal_name;
            }

            public String getWear_medal() {
                return wear_medal;
            }

            public void setWear_medal(String wear_medal) {
                this.wear_medal = wear_medal;
            }

            public String getWatchmanid() {
                return watchmanid;
            }

            public void setWatchmanid(String watchmanid) {
                this.watchmanid = watchmanid;
            }

            public int getProgress_time() {
                return progress_time;
            }

            public void setProgress_time(int progress_time) {
                this.progress_time = progress_time;
            }
        }
    }
}
