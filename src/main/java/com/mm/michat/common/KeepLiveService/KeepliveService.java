package com.mm.michat.common.KeepLiveService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.mm.michat.R;

/**
 * Base of the keep-alive services: from Android O on, it runs in the foreground with a quiet
 * notification so the system does not stop it at once.
 */
public abstract class KeepliveService extends Service {

    protected static final String KEEP_ALIVE_CHANNEL = "keepalive";
    protected static final int KEEP_ALIVE_NOTIFICATION_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(KEEP_ALIVE_CHANNEL, "后台服务", NotificationManager.IMPORTANCE_MIN));
            }
            Notification notification = new Notification.Builder(this, KEEP_ALIVE_CHANNEL)
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .build();
            startForeground(KEEP_ALIVE_NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }
}
