/*
 * Holds public mutable fields for a member list plus room-wide counters, with no accessors or
 * checks; pagenum and pkStatus start explicitly at 0, lasttime at 0 by default.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

public class LiveOnlineMemberEntityReqParam {

    public List<LiveOnlineMemberEntity> alldataList;
    public List<String> treasure_chest_arr;
    public String total_online_member;
    public int guard_num;
    public int otherPkPrize;
    public int pkPrize;
    public int self_current_order;
    public String get_prize;
    public int vitality_sum;
    public int vitality_end;
    public int pagenum=0;
    public long lasttime;
    public int pkStatus=0;

    public String treasure_chest_level;

    public String treasure_chest_image;

    public String look_num;


}
