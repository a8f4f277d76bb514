// Stand-in for Zego LiveRoom SDK: a big-room message (type and category chosen by the sender).
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
    public String messageID = "";
    public String fromUserID = "";
    public String fromUserName = "";
    public int roomRole;
    public String content = "";
    public int messageType;
    public int messageCategory;
}
