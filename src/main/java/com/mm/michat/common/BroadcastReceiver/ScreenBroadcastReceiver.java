/*
 * Tracks screen state in a shared application field and reacts to each change. Screen on finishes
 * the one-pixel activity with a "finish" broadcast. Screen off starts that activity and restarts
 * the call ringtone, and unlocking notifies the call-intercept and lost-call helpers. The field
 * holds 1 for lit, 0 for off and 2 for unlocked, so readers can tell a lit but locked screen (1)
 * from an unlocked one (2).
 */
package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.KeepLiveService.PixelActivity;

import unnamed.CallInterceptHelper;
import unnamed.FileLogger;
import unnamed.Logger;
import unnamed.TrtcLostCallManager;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            MiChatApplication.isScreenOn = 1;
            // This action string must match the filter PixelActivity registers, or the pixel
            // window stays open after the screen lights.
            Intent intent1 = new Intent("finish");
            context.sendBroadcast(intent1);
            Logger.d("TokenListener", "isScreenOn == " + MiChatApplication.isScreenOn);
            FileLogger.writeLogIfEnabled("ScreenBroadcastReceiver", "onReceive 开屏");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            MiChatApplication.isScreenOn = 0;
            context.startActivity(new Intent(context, PixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            CallInterceptHelper.restartRingtone();
            Logger.d("TokenListener", "isScreenOn == " + MiChatApplication.isScreenOn);
            FileLogger.writeLogIfEnabled("ScreenBroadcastReceiver", "onReceive 锁屏");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
            MiChatApplication.isScreenOn = 2;
            CallInterceptHelper.onInterceptedCallEvent("ScreenOn");
            TrtcLostCallManager.getInstance().handleAppEvent("screen_on");
            Logger.d("TokenListener", "isScreenOn == " + MiChatApplication.isScreenOn);
            FileLogger.writeLogIfEnabled("ScreenBroadcastReceiver", "onReceive 解锁");
        }
    }
}
