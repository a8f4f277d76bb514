package com.mm.michat.liveroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request and reply of a live room list: the page cursor, the rooms and the banner read back.
 */
public class LiveListReqParam implements Serializable {

    public int pagenum;
    public int is_empty;
    public List<LiveListInfo> alldataList;
    public CarouselInfo carousel_info;

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getIs_empty() {
        return is_empty;
    }

    public void setIs_empty(int is_empty) {
        this.is_empty = is_empty;
    }

    public List<LiveListInfo> getAlldataList() {
        return alldataList;
    }

    public void setAlldataList(List<LiveListInfo> alldataList) {
        this.alldataList = alldataList;
    }

    public CarouselInfo getCarousel_info() {
        return carousel_info;
    }

    public void setCarousel_info(CarouselInfo carousel_info) {
        this.carousel_info = carousel_info;
    }

    public static class CarouselInfo implements Serializable {
        private String img_url;
        private String url;
        private String title;
        private String type;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
