package com.mm.michat.liveroom.event;

/**
 * The number of unread live-room private letters changed: the new count and which kind of unread
 * it is, so the live room refreshes its private letter badge.
 */
public class RefreshUnReadLivePrivateMsgEvent {

    public enum UnReadType {
        CHAT_MSG
    }

    private final int unReadCount;
    private final UnReadType unReadType;

    public RefreshUnReadLivePrivateMsgEvent(int unReadCount, UnReadType unReadType) {
        this.unReadCount = unReadCount;
        this.unReadType = unReadType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }
}
