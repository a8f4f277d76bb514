package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of "my medals".
 */
public class MineMedalEntity implements Serializable {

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
        private String medal_describe_url;
        private String medal_level_list_url;
        private String auth_wear_medal;
        private String medal_name;
        private int is_live;
        private List<WatchmanBean> watchman;

        public String getMedal_describe_url() {
            return medal_describe_url;
        }

        public void setMedal_describe_url(String medal_describe_url) {
            this.medal_describe_url = medal_describe_url;
        }

        public String getMedal_level_list_url() {
            return medal_level_list_url;
        }

        public void setMedal_level_list_url(String medal_level_list_url) {
            this.medal_level_list_url = medal_level_list_url;
        }

        public String getAuth_wear_medal() {
            return auth_wear_medal;
        }

        public void setAuth_wear_medal(String auth_wear_medal) {
            this.auth_wear_medal = auth_wear_medal;
        }

        public String getMedal_name() {
            return medal_name;
        }

        public void setMedal_name(String medal_name) {
            this.medal_name = medal_name;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        public void setWatchman(List<WatchmanBean> watchman) {
            this.watchman = watchman;
        }

        public static class WatchmanBean implements Serializable {
            private String wear_medal;
            private String medal_name;
            private String watchmanid;
            private int progress_time;
            private String nickname;
            private String headpho;
            private String userid;

            public String getWear_medal() {
                return wear_medal;
            }

            public void setWear_medal(String wear_medal) {
                this.wear_medal = wear_medal;
            }

            public String getMedal_name() {
                return medal_name;
            }

            public void setMedal_name(String medal_name) {
                this.medal_name = medal_name;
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

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
