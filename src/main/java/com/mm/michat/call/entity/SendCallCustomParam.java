package com.mm.michat.call.entity;

/**
 * The caller's profile sent along with a call (JSON in the call's custom parameter) so the
 * callee's screen shows who is calling.
 */
public class SendCallCustomParam {

    public String userid = "";
    public String usernum = "";
    public String nickname = "";
    public String headpho = "";
    public String sex = "";
    public String charmvalue = "";
    public String plutevalue = "";
}
