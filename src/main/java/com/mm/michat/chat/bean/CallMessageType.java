package com.mm.michat.chat.bean;

/**
 * Call signalling fields read from a call custom message (129-136): room, sender, call type, action.
 */
public class CallMessageType {

    public int AVRoomID;
    public String Sender;
    public int CallType;
    public int UserAction;
}
