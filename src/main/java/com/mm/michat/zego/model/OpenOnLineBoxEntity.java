package com.mm.michat.zego.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of opening the online box; names the next box and its countdown.
 */
public class OpenOnLineBoxEntity implements Serializable {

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
        private String img_url;
        private int online_count_down;
        private int online_treasuer_id;
        private List<OnlineBoxContentEntity> online_treasure_content;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getOnline_count_down() {
            return online_count_down;
        }

        public void setOnline_count_down(int online_count_down) {
            this.online_count_down = online_count_down;
        }

        public int getOnline_treasuer_id() {
            return online_treasuer_id;
        }

        public void setOnline_treasuer_id(int online_treasuer_id) {
            this.online_treasuer_id = online_treasuer_id;
        }

        public List<OnlineBoxContentEntity> getOnline_treasure_content() {
            return online_treasure_content;
        }

        public void setOnline_treasure_content(List<OnlineBoxContentEntity> online_treasure_content) {
            this.online_treasure_content = online_treasure_content;
        }
    }
}
