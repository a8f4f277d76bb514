// Stand-in for Zego LiveRoom SDK: a stream in a room: who publishes it, its id and extra info.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID = "";
    public String userName = "";
    public String streamID = "";
    public String extraInfo = "";
}
