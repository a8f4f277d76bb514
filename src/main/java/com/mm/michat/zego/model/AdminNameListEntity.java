package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the room admin list: the admins and how many the anchor has and may have.
 */
public class AdminNameListEntity implements Serializable {

    private List<DataBean> data;
    private int manager_num;
    private int max_num;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getManager_num() {
        return manager_num;
    }

    public void setManager_num(int manager_num) {
        this.manager_num = manager_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public static class DataBean implements Serializable {
        private String userid;
        private String nickname;
        private String headpho;
        private String sex;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
