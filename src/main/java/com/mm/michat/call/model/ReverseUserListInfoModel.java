package com.mm.michat.call.model;

import java.io.Serializable;

/**
 * One user in the reverse (simulated) call list: who is called and what the list row shows.
 */
public class ReverseUserListInfoModel implements Serializable {

    public String userid = "";
    public String username = "";
    public String nickname = "";
    public String headpho = "";
    /** "1" male, "2" female. */
    public String sex = "";
    public String memotext = "";
    public String age = "";
    public String area = "";
}
