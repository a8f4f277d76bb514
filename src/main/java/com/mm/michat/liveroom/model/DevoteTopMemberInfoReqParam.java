package com.mm.michat.liveroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request and reply of the contribution ranking: the query (type, time range, anchor, room, page) and the page of members read back.
 */
public class DevoteTopMemberInfoReqParam implements Serializable {

    private String datatype;
    private String timetype;
    private String anchor;
    private String room_id;
    public int pagenum;
    public List<DevoteTopMemberInfo> alldataList;
    public String sum_money;
    public DevoteTopMemberInfo my_ranking;
    public int total_num;
    public String total;

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<DevoteTopMemberInfo> getAlldataList() {
        return alldataList;
    }

    public void setAlldataList(List<DevoteTopMemberInfo> alldataList) {
        this.alldataList = alldataList;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public DevoteTopMemberInfo getMy_ranking() {
        return my_ranking;
    }

    public void setMy_ranking(DevoteTopMemberInfo my_ranking) {
        this.my_ranking = my_ranking;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
