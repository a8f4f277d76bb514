package com.mm.michat.personal.entity;

/**
 * Reply of an interface:// link: a tip to show, a toast, or a url to open.
 */
public class InterfaceVisitBean {

    public String tips;
    public String toast;
    public String url;

    public InterfaceVisitBean() {
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
