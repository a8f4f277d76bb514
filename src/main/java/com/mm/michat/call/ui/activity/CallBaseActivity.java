package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;

import com.mm.michat.common.base.GiftBaseActivity;

import java.util.ArrayList;

import unnamed.CallDeviceController;

/**
 * Base of the legacy (iLive) call screens CallVideoActivity and CallAudioActivity: reads the call
 * extras every call intent carries (peer, host, call id, numbers to dial, the caller's and the
 * callee's profile JSON) and holds the device controller and the permissions a call needs.
 * Gift animations come from GiftBaseActivity.
 */
public abstract class CallBaseActivity extends GiftBaseActivity {

    /** Id of the call in progress (0 when none); one call screen is up at a time. */
    public static int callId = 0;

    protected String friendId = "";
    protected String hostId = "";
    /** 1 voice, 2 video. */
    protected int mCallType;
    protected ArrayList<String> callNumbers;
    /** Profile JSON of the caller, sent with the call (SendCallCustomParam). */
    protected String makeUserInfo;
    /** Profile JSON of the user being called. */
    protected String acceptUserInfo;
    protected CallDeviceController deviceController;

    protected String[] audioPermission = {Manifest.permission.RECORD_AUDIO};
    protected String[] videoPermission = {Manifest.permission.CAMERA};

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        friendId = intent.getStringExtra("FriendID");
        hostId = intent.getStringExtra("HostId");
        callId = intent.getIntExtra("CallId", 0);
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
        makeUserInfo = intent.getStringExtra("MakeUserInfo");
        acceptUserInfo = intent.getStringExtra("AcceptUserInfo");
    }
}
