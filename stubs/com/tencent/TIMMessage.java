// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): a message: its elements, sender, conversation, time and send state.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class TIMMessage {

    private static final Random RANDOM = new Random();
    private static long nextSeq = 1;

    /** Printable id of this message (the id text), for logs. */
    public String msg;

    private String msgId;
    private long rand;
    private long seq;
    private long timestamp;
    private String sender = "";
    private boolean self = true;
    private boolean read = true;
    private boolean peerReaded = false;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMMessagePriority priority = TIMMessagePriority.Normal;
    private String customStr = "";
    private int customInt;
    private TIMConversation conversation;
    /** On a delivered copy: the peer the sender addressed, so a read receipt can name it. */
    String originPeer;
    private final List<TIMElem> elements = new ArrayList<TIMElem>();

    public TIMMessage() {
        msgId = UUID.randomUUID().toString();
        msg = msgId;
        rand = RANDOM.nextInt() & 0xffffffffL;
        synchronized (TIMMessage.class) {
            seq = nextSeq++;
        }
        timestamp = System.currentTimeMillis() / 1000;
        sender = TIMManager.getInstance().getLoginUser();
    }

    /** Adds an element; returns 0, or 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        if (i < 0 || i >= elements.size()) {
            return null;
        }
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getRand() {
        return rand;
    }

    public long getSeq() {
        return seq;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return true;
    }

    public String getSender() {
        return sender;
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public TIMMessagePriority getPriority() {
        return priority;
    }

    public void setPriority(TIMMessagePriority priority) {
        this.priority = priority == null ? TIMMessagePriority.Normal : priority;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public boolean isRead() {
        return read;
    }

    void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPeerReaded() {
        return peerReaded;
    }

    void setPeerReaded(boolean peerReaded) {
        this.peerReaded = peerReaded;
    }

    /** The sender's profile as the service would attach it: the identifier, with no nick name set. */
    public TIMUserProfile getSenderProfile() {
        if (sender == null || sender.length() == 0) {
            return null;
        }
        return new TIMUserProfile(sender);
    }

    /** A member card exists only for group messages. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group) {
            return null;
        }
        return new TIMGroupMemberInfo(sender);
    }

    /** Deletes this message from its conversation's local store. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        boolean removed = conversation.removeLocal(this);
        if (removed) {
            status = TIMMessageStatus.HasDeleted;
        }
        return removed;
    }

    /** Copies the elements and custom values of another message into this one. */
    public boolean copyFrom(TIMMessage other) {
        if (other == null) {
            return false;
        }
        elements.clear();
        for (TIMElem e : other.elements) {
            elements.add(e.copy());
        }
        customStr = other.customStr;
        customInt = other.customInt;
        priority = other.priority;
        return true;
    }

    /** The copy a peer receives of a sent message: same ids, data and time, not self, unread. */
    TIMMessage deliveredCopy(TIMConversation receiverSide) {
        TIMMessage copy = new TIMMessage();
        copy.copyFrom(this);
        copy.msgId = msgId;
        copy.msg = msg;
        copy.rand = rand;
        copy.seq = seq;
        copy.timestamp = timestamp;
        copy.sender = sender;
        copy.self = false;
        copy.read = false;
        copy.status = TIMMessageStatus.SendSucc;
        copy.conversation = receiverSide;
        copy.originPeer = conversation == null ? null : conversation.getPeer();
        return copy;
    }

    /** Short text of the first element, as a notification would show it. */
    String summary() {
        if (elements.isEmpty()) {
            return "";
        }
        TIMElem e = elements.get(0);
        if (e instanceof TIMTextElem) {
            return ((TIMTextElem) e).getText();
        }
        if (e instanceof TIMCustomElem) {
            return ((TIMCustomElem) e).getDesc();
        }
        return "[" + e.getType().name() + "]";
    }

    @Override
    public String toString() {
        return "TIMMessage{" + msgId + ", from=" + sender + ", elems=" + elements.size() + "}";
    }
}
