package com.mm.michat.liveroom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.liveroom.constants.LiveConstants;

import org.greenrobot.eventbus.EventBus;

import unnamed.LiveTakeTwoExitEvent;

/**
 * "live_take_two_force_close": the video-chat room was closed from outside; marks it closed and
 * tells the open room screen to leave (extra "desc" carries the reason JSON).
 */
public class LiveTakeTwoReceiver extends BroadcastReceiver {

    public static final String ACTION_FORCE_CLOSE = "live_take_two_force_close";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_FORCE_CLOSE.equals(intent.getAction())) {
            return;
        }
        LiveConstants.isLiveTakeTwoClosed = true;
        String desc = intent.getStringExtra("desc");
        EventBus.getDefault().post(new LiveTakeTwoExitEvent(desc == null ? "" : desc));
    }
}
