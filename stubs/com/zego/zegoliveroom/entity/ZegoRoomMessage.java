// Stand-in for Zego LiveRoom SDK: a room message (type and category chosen by the sender).
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public long messageID;
    public String fromUserID = "";
    public String fromUserName = "";
    public int roomRole;
    public String content = "";
    public int messageType;
    public int messageCategory;
    public int messagePriority;
}
