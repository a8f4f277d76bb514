package com.mm.michat.zego.bean;

/**
 * Bullet (danmaku) chat line sent to a live room (custom message 8901).
 */
public class BullectChatBean {

    public TextBean text;

    public TextBean getText() {
        return text;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    public static class TextBean {
        public String userid;
        public String nickname;
        public String headpho;
        public String content;
        public String level;

        public TextBean() {
        }

        public String getUserid() { return userid; }
        public void setUserid(String userid) { this.userid = userid; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadpho() { return headpho; }
        public void setHeadpho(String headpho) { this.headpho = headpho; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getLevel() { return level; }
        public void setLevel(String level) { this.level = level; }
    }
}
