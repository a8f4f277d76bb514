// Stand-in for Zego LiveRoom SDK: a room member's change (updateFlag 1 joined, 2 left; roomRole 1 host, 2 audience).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID = "";
    public String userName = "";
    public int updateFlag;
    public int roomRole;
}
