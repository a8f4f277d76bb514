package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * PK score update sent to the room.
 */
public class PkDataUpdateEntity implements Serializable {

    private String self_pk_result_value;
    private String other_pk_result_value;
    private int pk_status;
    private int pk_remain_time;

    public String getSelf_pk_result_value() {
        return self_pk_result_value;
    }

    public void setSelf_pk_result_value(String self_pk_result_value) {
        this.self_pk_result_value = self_pk_result_value;
    }

    public String getOther_pk_result_value() {
        return other_pk_result_value;
    }

    public void setOther_pk_result_value(String other_pk_result_value) {
        this.other_pk_result_value = other_pk_result_value;
    }

    public int getPk_status() {
        return pk_status;
    }

    public void setPk_status(int pk_status) {
        this.pk_status = pk_status;
    }

    public int getPk_remain_time() {
        return pk_remain_time;
    }

    public void setPk_remain_time(int pk_remain_time) {
        this.pk_remain_time = pk_remain_time;
    }
}
