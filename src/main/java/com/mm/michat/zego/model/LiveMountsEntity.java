package com.mm.michat.zego.model;

import java.util.List;

/**
 * Reply of the mount-effect list: errno and, per mount, its effect file (murl, AES), version and
 * size, which HomeActivity compares with the files it keeps.
 */
public class LiveMountsEntity {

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

    public static class DataBean {
        public String id;
        public String name;
        public String murl;
        public String version;
        public String size;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMurl() {
            return murl;
        }

        public String getVersion() {
            return version;
        }

        public String getSize() {
            return size;
        }
    }
}
