// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a read receipt: the peer's conversation has read up to a time.
package com.tencent;

public class TIMMessageReceipt {

    private final TIMConversation conversation;
    private final long timestamp;

    TIMMessageReceipt(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
