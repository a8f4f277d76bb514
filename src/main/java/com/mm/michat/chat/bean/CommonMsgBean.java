package com.mm.michat.chat.bean;

/**
 * Notice pushed as custom message 802/819: the text shown and the sender's photo for the avatar notice.
 */
public class CommonMsgBean {

    public String text;
    public String headphoto;
    public String gotourl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }
}
