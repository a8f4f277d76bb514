package com.mm.michat.zego.bean;

/**
 * Live-room warning (custom message 8902): the dialog shown to the anchor and, when show_user is
 * "1", the notice shown to the room's users. Texts and colours come from the server.
 */
public class WarnMsgBean {

    public TextBean text;

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public static class TextBean {
        public String title;
        public String titlecolor;
        public String describe;
        public String describecolor;
        public String button;
        public String buttoncolor;
        public String buttonbackgroundcolor;
        public String show_user;
        public String usertitle;
        public String usertitlecolor;
        public String userdescribe;
        public String userdescribecolor;
        public String userbutton;
        public String userbuttoncolor;
        public String userbuttonbackgroundcolor;

        public String getTitle() { return title; }
        public String getTitlecolor() { return titlecolor; }
        public String getDescribe() { return describe; }
        public String getDescribecolor() { return describecolor; }
        public String getButton() { return button; }
        public String getButtoncolor() { return buttoncolor; }
        public String getButtonbackgroundcolor() { return buttonbackgroundcolor; }
        public String getShow_user() { return show_user; }
        public String getUsertitle() { return usertitle; }
        public String getUsertitlecolor() { return usertitlecolor; }
        public String getUserdescribe() { return userdescribe; }
        public String getUserdescribecolor() { return userdescribecolor; }
        public String getUserbutton() { return userbutton; }
        public String getUserbuttoncolor() { return userbuttoncolor; }
        public String getUserbuttonbackgroundcolor() { return userbuttonbackgroundcolor; }
    }
}
