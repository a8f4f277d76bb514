package com.mm.michat.impush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.mm.michat.R;
import com.mm.michat.chat.bean.SendFailedBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.IMMessageDispatcher;
import unnamed.MessageObservable;
import unnamed.ModuleInitializer;

/**
 * Long-running IM service: it watches every incoming IM message (MessageObservable) and hands it
 * to IMMessageDispatcher's filter, also while no chat screen is open. From Android O on it runs in
 * the foreground.
 */
public class IMEventService extends Service implements Observer {

    private static final String TAG = IMEventService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 1002;

    /** Messages sent while not logged in, to be matched with their peers when the send fails. */
    public static List<SendFailedBean> sendFailedList = new ArrayList<SendFailedBean>();

    @Override
    public void onCreate() {
        super.onCreate();
        startInForeground();
        MessageObservable.getInstance().addObserver(this);
    }

    private void startInForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(ModuleInitializer.CHANNEL_SERVICE, "消息服务", NotificationManager.IMPORTANCE_LOW));
            }
            Notification notification = new Notification.Builder(this, ModuleInitializer.CHANNEL_SERVICE)
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            IMMessageDispatcher.onMessageFilter(observable, data, this);
        } catch (Exception e) {
            Log.e(TAG, "onMessageFilter: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        MessageObservable.getInstance().deleteObserver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }
}
