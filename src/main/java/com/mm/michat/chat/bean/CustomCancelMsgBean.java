package com.mm.michat.chat.bean;

/**
 * Custom message 804: the peer revoked (took back) a message.
 */
public class CustomCancelMsgBean {

    public String targets;
    public long msgRandom;
    public long msgSeq;
    public long timestamp;
    public String revokeDesc;

    public String getTargets() {
        return targets;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    public long getMsgRandom() {
        return msgRandom;
    }

    public void setMsgRandom(long msgRandom) {
        this.msgRandom = msgRandom;
    }

    public long getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(long msgSeq) {
        this.msgSeq = msgSeq;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRevokeDesc() {
        return revokeDesc;
    }

    public void setRevokeDesc(String revokeDesc) {
        this.revokeDesc = revokeDesc;
    }
}
