package com.mm.michat.personal.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached server answer about the logged-in user, kept per userid so a screen can show the last
 * known data when the network fails; responsejson is the raw answer text.
 */
@Table(name = "my_user_info_for_self")
public class MyUserInfoForSelfModel extends BaseModel {

    @PrimaryKey
    @Column
    public String userid;

    @Column
    public String responsejson;

    @Column
    public long time;
}
