// Stand-in for Huawei Push 2.x: a BroadcastReceiver that turns the push service's intents into onToken/onPushMsg/ onEvent/onPushState calls (no push service runs on the host, so only intents sent by the app or a test arrive).
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (PushReceiver.ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(PushReceiver.EXTRA_TOKEN, ""), extras);
        } else if (PushReceiver.ACTION_MESSAGE.equals(action)) {
            byte[] msg = extras.getByteArray(PushReceiver.EXTRA_MESSAGE);
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        } else if (PushReceiver.ACTION_EVENT.equals(action)) {
            String name = extras.getString(PushReceiver.EXTRA_EVENT, PushReceiver.Event.NOTIFICATION_OPENED.name());
            PushReceiver.Event event;
            try {
                event = PushReceiver.Event.valueOf(name);
            } catch (IllegalArgumentException e) {
                return;
            }
            onEvent(context, event, extras);
        } else if (PushReceiver.ACTION_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(PushReceiver.EXTRA_STATE, false));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was handled. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
