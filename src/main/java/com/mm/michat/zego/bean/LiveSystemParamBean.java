package com.mm.michat.zego.bean;

/**
 * Live settings switch (custom message 8895, the "text" object): new API host and the live SDK app id, key and init domain.
 */
public class LiveSystemParamBean {

    public String host;
    public String appid;
    public String key;
    public String zg_init_domain_name;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getZg_init_domain_name() {
        return zg_init_domain_name;
    }

    public void setZg_init_domain_name(String zg_init_domain_name) {
        this.zg_init_domain_name = zg_init_domain_name;
    }
}
