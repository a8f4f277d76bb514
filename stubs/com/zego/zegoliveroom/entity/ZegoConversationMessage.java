// Stand-in for Zego LiveRoom SDK: a message of a conversation between room members.
package com.zego.zegoliveroom.entity;

public class ZegoConversationMessage {
    public String messageID = "";
    public String fromUserID = "";
    public String fromUserName = "";
    public String content = "";
    public int messageType;
    public long sendTime;
}
