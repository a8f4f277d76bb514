package com.mm.michat.zego.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Chat history of a replayed room, keyed by the second (as a string) each message was sent at.
 */
public class LiveMessgeListBean implements Serializable {

    private HashMap<String, DataBean> data;

    public HashMap<String, DataBean> getData() {
        return data;
    }

    public void setData(HashMap<String, DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String username;
        private String nickname;
        private String msgcontent;
        private String is_guard;
        private String first_pay_medal;
        private String fans_medal_name;
        private String fans_medal_level;
        private String level;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public String getIs_guard() {
            return is_guard;
        }

        public void setIs_guard(String is_guard) {
            this.is_guard = is_guard;
        }

        public String getFirst_pay_medal() {
            return first_pay_medal;
        }

        public void setFirst_pay_medal(String first_pay_medal) {
            this.first_pay_medal = first_pay_medal;
        }

        public String getFans_medal_name() {
            return fans_medal_name;
        }

        public void setFans_medal_name(String fans_medal_name) {
            this.fans_medal_name = fans_medal_name;
        }

        public String getFans_medal_level() {
            return fans_medal_level;
        }

        public void setFans_medal_level(String fans_medal_level) {
            this.fans_medal_level = fans_medal_level;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
