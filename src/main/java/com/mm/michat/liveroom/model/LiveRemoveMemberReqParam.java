package com.mm.michat.liveroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * Request and reply of the muted/removed member list of a room.
 */
public class LiveRemoveMemberReqParam implements Serializable {

    public int pagenum;
    public List<LiveNoSpeakAndRemoveInfo> alldataList;

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<LiveNoSpeakAndRemoveInfo> getAlldataList() {
        return alldataList;
    }

    public void setAlldataList(List<LiveNoSpeakAndRemoveInfo> alldataList) {
        this.alldataList = alldataList;
    }
}
