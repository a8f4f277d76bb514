package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of an anchor's guards: who is online, offline, and the user's own guard.
 */
public class LiveGuardDetailEntity implements Serializable {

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
        private List<OnlineBean> online;
        private List<OfflineBean> offline;
        private MyDataBean mydata;

        public List<OnlineBean> getOnline() {
            return online;
        }

        public void setOnline(List<OnlineBean> online) {
            this.online = online;
        }

        public List<OfflineBean> getOffline() {
            return offline;
        }

        public void setOffline(List<OfflineBean> offline) {
            this.offline = offline;
        }

        public MyDataBean getMydata() {
            return mydata;
        }

        public void setMydata(MyDataBean mydata) {
            this.mydata = mydata;
        }

        public static class OnlineBean implements Serializable {
            private String user_id;
            private String name;
            private String headpho;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }
        }

        public static class OfflineBean implements Serializable {
            private String user_id;
            private String name;
            private String headpho;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }
        }

        public static class MyDataBean implements Serializable {
            private String button;
            private String headpho;
            private String product_id;
            private int myguard;
            private String hit;
            private String validity;

            public String getButton() {
                return button;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public int getMyguard() {
                return myguard;
            }

            public void setMyguard(int myguard) {
                this.myguard = myguard;
            }

            public String getHit() {
                return hit;
            }

            public void setHit(String hit) {
                this.hit = hit;
            }

            public String getValidity() {
                return validity;
            }

            public void setValidity(String validity) {
                this.validity = validity;
            }
        }
    }
}
