/*
 * Receives Huawei push callbacks: it publishes and stores the registration token, starts
 * IMEventService for each incoming payload, and turns notification taps into PushMessageHandler
 * clicks. Events are logged, and onEvent calls the base receiver last.
 */
package com.mm.michat.impush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.ErrorReporter;
import unnamed.PrefStore;
import unnamed.PushMessageHandler;
import unnamed.PushTokenEvent;
import unnamed.StringUtils4;
import unnamed.UserSession;

public class HwPushMessageReceiver extends PushEventReceiver {
    private final String TAG = "HwPushMessageReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        // A non-empty token is posted on the EventBus and saved in preferences; an empty one is
        // reported together with the current user id.
        if (!StringUtils4.isEmpty(token)) {
            Logger.d("pushtester", new Object[]{"huawei注册成功registerId:" + token});
            EventBus.getDefault().post(new PushTokenEvent(token));
            PrefStore mPreferences = new PrefStore(PrefStore.PREF_NAME);
            mPreferences.put(PrefStore.PUSH_TOKEN_KEY, token);
        }else {
            ErrorReporter.getInstance().report("HUAWEI推送注册异常--用户id=" + UserSession.getUserid(), "", "");
        }
        Logger.e(TAG, content);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The payload is only logged; if decoding fails the stack trace is printed and the
            // service is still started.
            String content = "收到一条Push消息： " + new String(msg, "UTF-8");
            Logger.e(TAG, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From Android O on, an app in the background must start services through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(new Intent(context, IMEventService.class));
        } else {
            context.getApplicationContext().startService(new Intent(context, IMEventService.class));
        }
        return false;
    }


    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Logger.d(extras.toString());
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // An id of 0 means none was supplied, so nothing is cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String msg = extras.getString("pushMsg");
            if (!StringUtils4.isEmpty(msg)) {
                // Square brackets are stripped before the message reaches the click handler; a
                // null or empty message is passed on unchanged.
                msg = msg.replace("[", "").replace("]", "");
            }
            PushMessageHandler.handlePushClick(context, msg);
            Logger.e(TAG, msg);
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            // For plugin responses, reportType 1 is an LBS report and 2 a tag report; any other
            // value logs the result with no prefix.
            int lbsEvent = extras.getInt("reportType", -1);
            boolean lbsResult = extras.getBoolean("isReportSuccess", false);
            String strRslt = "";
            if (1 == lbsEvent) {
                strRslt = "LBS report result :";
            } else if (2 == lbsEvent) {
                strRslt = "TAG report result :";
            }
            Logger.e(TAG, strRslt + lbsResult);
        }
        super.onEvent(context, event, extras);
    }
}
