package com.mm.michat.ad_notice.bean;

import java.util.List;

/**
 * The ad banner list: how long each ad stays (keep_time, ms) and when to ask again (req_interval,
 * ms), and the ads. An ad has a layout type / sub type, pictures, a title, a link, and for gift
 * notices the sender and receiver (data.from_user_info / to_user_info).
 */
public class AdListBean {

    private String keep_time = "5000";
    private String req_interval = "60000";
    private List<DataBeanX> data;

    public String getKeep_time() {
        return keep_time;
    }

    public String getReq_interval() {
        return req_interval;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {
        private String type;
        private String sub_type;
        private String title;
        private String title_1;
        private String title_2;
        private String img;
        private String icon_img;
        private String button_img;
        private String line_img;
        private String gift_img;
        private String gift_num;
        private String jump_url;
        private String keep_time = "5000";
        private DataBean data;

        public String getType() {
            return type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_1() {
            return title_1;
        }

        public String getTitle_2() {
            return title_2;
        }

        public String getImg() {
            return img;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public String getButton_img() {
            return button_img;
        }

        public String getLine_img() {
            return line_img;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_num() {
            return gift_num;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getKeep_time() {
            return keep_time;
        }

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private UserInfo from_user_info;
        private UserInfo to_user_info;

        public UserInfo getFrom_user_info() {
            return from_user_info;
        }

        public UserInfo getTo_user_info() {
            return to_user_info;
        }
    }

    public static class UserInfo {
        private String userid;
        private String nickname;
        private String headpho;
        private String sex;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public String getSex() {
            return sex;
        }
    }
}
