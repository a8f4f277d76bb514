package com.mm.michat.home.event;

/**
 * Unread counts for the main page's tab badges: chat messages (CHAT_MSG) and other kinds.
 */
public class RefreshUnReadEvent {

    public enum UnReadType {
        CHAT_MSG,
        SYSTEM_MSG,
        MISSED_CALL
    }

    private UnReadType unReadType;
    private int unReadCount;

    public RefreshUnReadEvent(UnReadType unReadType, int unReadCount) {
        this.unReadType = unReadType;
        this.unReadCount = unReadCount;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /** Shows (enabled) or hides the red dot on the tab at position count. */
    public static class UnReadStatus {
        private boolean enabled;
        private int count;

        public UnReadStatus(boolean enabled, int count) {
            this.enabled = enabled;
            this.count = count;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getCount() {
            return count;
        }
    }
}
