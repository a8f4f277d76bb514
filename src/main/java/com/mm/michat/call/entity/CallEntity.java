package com.mm.michat.call.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The call signalling fields of a call custom message: the action (129 invite, 131 cancel,
 * 132 timeout, 133 reject, 134 hang-up, 135 busy, 136 heartbeat), the room, the call type
 * (1 voice, 2 video) and who sent it to whom.
 */
public class CallEntity {

    public int userAction;
    public int AVRoomID;
    public int CallType;
    public String Sender;
    public List<String> Targets = new ArrayList<String>();
    public String callVersion;

    public int getUserAction() {
        return userAction;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }
}
