package com.mm.michat.liveroom.model;

/**
 * The signed-in user's role in the current video-chat room: host (1) or member (0).
 */
public class MySelfInfo {

    public static final int ID_MEMBER = 0;
    public static final int ID_HOST = 1;

    private static MySelfInfo instance;

    private int idStatus = ID_MEMBER;

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }
}
