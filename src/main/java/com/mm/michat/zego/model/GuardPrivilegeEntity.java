package com.mm.michat.zego.model;

import java.io.Serializable;

/**
 * One guard privilege shown on the open-guard screen.
 */
public class GuardPrivilegeEntity implements Serializable {

    private String res_url;
    private String privilege_name;
    private String privilege_remark;
    private String privilege_detail;

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getPrivilege_name() {
        return privilege_name;
    }

    public void setPrivilege_name(String privilege_name) {
        this.privilege_name = privilege_name;
    }

    public String getPrivilege_remark() {
        return privilege_remark;
    }

    public void setPrivilege_remark(String privilege_remark) {
        this.privilege_remark = privilege_remark;
    }

    public String getPrivilege_detail() {
        return privilege_detail;
    }

    public void setPrivilege_detail(String privilege_detail) {
        this.privilege_detail = privilege_detail;
    }
}
