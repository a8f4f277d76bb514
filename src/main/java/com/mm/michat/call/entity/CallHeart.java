package com.mm.michat.call.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Call heartbeat sent to the peer over IM while a call is up (UserAction 136): the room, the
 * call type, the peer and the call stack version ("TRTC" for the TRTC engines).
 */
public class CallHeart {

    public static final int USER_ACTION_HEARTBEAT = 136;

    public int UserAction = USER_ACTION_HEARTBEAT;
    public int AVRoomID;
    public int CallType;
    public String friendid;
    public List<String> Targets = new ArrayList<String>();
    public String callVersion = "";
}
