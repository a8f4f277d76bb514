/*
 * A one-pixel activity started when the screen turns off and kept only until the screen is on
 * again. It closes itself on the "finish" broadcast, or when PowerManager reports the screen on at
 * creation or resume. When destroyed, it launches HomeActivity in a new task if the app is no
 * longer judged alive.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.home.ui.activity.HomeActivity;

import unnamed.ActivityBus;
import unnamed.AppInstallChecker;
import unnamed.Logger;

public class PixelActivity extends Activity {
    // ScreenBroadcastReceiver sends "finish" at screen-on.
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("PixelActivity++++",
                "PixelActivity-------onCreate");
        Window window = getWindow();
        // Pins the window to the top-left corner and shrinks it to 1x1 pixel, so it covers nothing
        // while shown.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.height = 1;
        attributes.width = 1;
        window.setAttributes(attributes);
        ActivityBus.getInstance().track(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired;
        // unregistering a receiver that was never registered throws.
        registerReceiver(finishReceiver, new IntentFilter("finish"));
        // Checked at once because the screen may already be on when the activity is created, and
        // then no "finish" broadcast will follow.
        finishIfScreenOn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("PixelActivity++++",
                "PixelActivity-------onResume");
        finishIfScreenOn();
    }

    private void finishIfScreenOn() {
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mPowerManager.isScreenOn()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("PixelActivity++++",
                "PixelActivity-------onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("PixelActivity++++",
                "PixelActivity-------onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);

        Logger.d("PixelActivity++++",
                "PixelActivity-------onDestroy");

        // 如果APP已杀死，重启APP
        boolean isAppAlive = AppInstallChecker.isAppAlive(this);
        if (!isAppAlive) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            Logger.log("PixelActivity++++",
                    "SinglePixelActivity---->APP被干掉了，我要重启它");
        }
    }
}
