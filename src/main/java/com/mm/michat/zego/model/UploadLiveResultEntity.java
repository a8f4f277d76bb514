package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * Reply of the live cover upload.
 */
public class UploadLiveResultEntity implements Serializable {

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
        private String stickers_content;
        private String stickers_gravity;
        private String stickers_bg;
        private String ban_reason;
        private String cover_img;
        private String title;

        public String getStickers_content() {
            return stickers_content;
        }

        public void setStickers_content(String stickers_content) {
            this.stickers_content = stickers_content;
        }

        public String getStickers_gravity() {
            return stickers_gravity;
        }

        public void setStickers_gravity(String stickers_gravity) {
            this.stickers_gravity = stickers_gravity;
        }

        public String getStickers_bg() {
            return stickers_bg;
        }

        public void setStickers_bg(String stickers_bg) {
            this.stickers_bg = stickers_bg;
        }

        public String getBan_reason() {
            return ban_reason;
        }

        public void setBan_reason(String ban_reason) {
            this.ban_reason = ban_reason;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
