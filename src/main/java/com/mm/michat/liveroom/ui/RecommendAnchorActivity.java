package com.mm.michat.liveroom.ui;

import android.os.Bundle;
import android.text.TextUtils;

import unnamed.ToastUtil;

/**
 * The "anchor is not live" screen opened when entering a room failed: the same anchor card as
 * NoLiveAnchorActivity, and the failure text ("errMsg") is shown to the user.
 */
public class RecommendAnchorActivity extends NoLiveAnchorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String errMsg = getIntent().getStringExtra("errMsg");
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.show(errMsg);
        }
    }
}
