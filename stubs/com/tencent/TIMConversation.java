// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a C2C or group conversation keeping its messages in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    /** Messages in arrival order, oldest first. */
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message here, marks it sent, and hands the peer's copy to the registered
     * message listeners (a loopback): the callback hears of success first.
     */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        if (message == null || message.getElementCount() == 0) {
            manager.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(6017, "invalid message");
                    }
                }
            });
            return;
        }
        if (manager.getLoginUser().length() == 0) {
            message.setConversation(this);
            message.setStatus(TIMMessageStatus.SendFail);
            store(message);
            manager.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(6014, "not logged in");
                    }
                }
            });
            return;
        }
        message.setConversation(this);
        message.setSender(manager.getLoginUser());
        message.setStatus(TIMMessageStatus.SendSucc);
        store(message);
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
        manager.deliver(message);
    }

    /** Stores a message in this conversation without sending it. */
    public TIMMessage saveMessage(TIMMessage message, String sender, boolean isRead) {
        if (message == null) {
            return null;
        }
        message.setConversation(this);
        message.setStatus(TIMMessageStatus.SendSucc);
        message.setRead(isRead);
        store(message);
        return message;
    }

    /** Up to count messages older than last (or the newest ones), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        getLocalMessage(count, last, callback);
    }

    public void getLocalMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<TIMMessage>();
        synchronized (messages) {
            int start = messages.size() - 1;
            if (last != null) {
                int at = messages.indexOf(last);
                start = at < 0 ? messages.size() - 1 : at - 1;
            }
            for (int i = start; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getUnreadMessageNum() {
        long n = 0;
        synchronized (messages) {
            for (TIMMessage m : messages) {
                if (!m.isRead()) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Marks every message up to the given one (all of them for null) read, and sends the peer a receipt. */
    public void setReadMessage(TIMMessage upTo) {
        List<TIMMessage> newlyRead = new ArrayList<TIMMessage>();
        synchronized (messages) {
            int end = upTo == null ? messages.size() - 1 : messages.indexOf(upTo);
            if (end < 0) {
                end = messages.size() - 1;
            }
            for (int i = 0; i <= end; i++) {
                TIMMessage m = messages.get(i);
                if (!m.isRead()) {
                    m.setRead(true);
                    newlyRead.add(m);
                }
            }
        }
        if (type == TIMConversationType.C2C && !newlyRead.isEmpty()) {
            TIMManager.getInstance().sendReceipt(newlyRead);
        }
    }

    public void setReadMessage() {
        setReadMessage(null);
    }

    void store(TIMMessage message) {
        synchronized (messages) {
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }
    }

    boolean removeLocal(TIMMessage message) {
        synchronized (messages) {
            return messages.remove(message);
        }
    }

    /** Marks this side's own sent messages as read by the peer, up to the given time. */
    void markPeerRead(long upToSeconds) {
        synchronized (messages) {
            for (TIMMessage m : messages) {
                if (m.isSelf() && m.timestamp() <= upToSeconds) {
                    m.setPeerReaded(true);
                }
            }
        }
    }
}
