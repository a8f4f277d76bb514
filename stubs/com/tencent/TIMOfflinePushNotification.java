// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): what a message that arrives in the background would show.
package com.tencent;

public class TIMOfflinePushNotification {

    private final String title;
    private final String content;
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final TIMGroupReceiveMessageOpt receiveOpt;

    TIMOfflinePushNotification(TIMMessage message, TIMGroupReceiveMessageOpt receiveOpt) {
        this.conversationId = message.getConversation().getPeer();
        this.conversationType = message.getConversation().getType();
        this.title = message.getSender();
        this.content = message.summary();
        this.receiveOpt = receiveOpt;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return receiveOpt;
    }
}
