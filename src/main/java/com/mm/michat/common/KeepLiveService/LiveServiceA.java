/*
 * A sticky background service that listens on EventBus while alive and starts itself again from
 * onDestroy while shouldRestart is true. It also defines a ServiceConnection that logs the name
 * reported by a bound IMEventBinder. A matching binder stub answers with this class's simple name.
 */
package com.mm.michat.common.KeepLiveService;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ExitAppEvent;
import unnamed.FileLogger;
import unnamed.IMEventBinder;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;

public class LiveServiceA extends KeepliveService {
    private static final String TAG = LiveServiceA.class.getSimpleName();

    private boolean shouldRestart = true;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed. The
        // intent itself is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.d("liveseviceA---onDestroy", "onDestroy");

        // Unregistering releases this instance from EventBus. Without it, the destroyed service
        // would stay referenced and keep receiving events.
        EventBus.getDefault().unregister(this);

        if (shouldRestart) {
            restartService();
        }
    }

    /**
     * Uses the application context, which stays valid after this instance is destroyed, to start a
     * fresh LiveServiceA.
     */
    public void restartService() {
        Intent intent = new Intent();
        intent.setClass( getApplicationContext(), LiveServiceA.class);
        FileLogger.writeDebugLog("restartService","LiveServiceA被杀死，重启...");
        Logger.d("liveseviceA---onDestroy", "restartService");
        startService(intent);
    }

    class LiveConnection implements ServiceConnection {
        private LiveConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FileLogger.writeDebugLog("onServiceConnected","bind LiveServiceA");
            FileLogger.writeLogIfEnabled(TAG, "onServiceConnected");

            // asInterface wraps the raw binder as IMEventBinder. getServerName may call into
            // another process, so it can throw RemoteException, which is caught and logged.
            IMEventBinder remoteEvent = IMEventBinder.IMEventStub.asInterface(service);
            try {
                Logger.d(  "local connect to IMEvent: " + remoteEvent.getServerName());
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d("liveseviceA--onServiceConnected", e.getMessage());
                FileLogger.writeDebugLog("liveseviceA--onServiceConnected", e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.d("liveseviceA---onServiceDisconnected", "unbind LiveServiceA");
            FileLogger.writeDebugLog("liveseviceA---onServiceDisconnected","unbind LiveServiceA");
        }
    }

    /**
     * The stub reports TAG as its name, always says the service is alive, and does nothing on
     * wakeUp or sleep.
     */
    class LiveBinder extends IMEventBinder.IMEventStub {
        private LiveBinder() {
        }

        @Override
        public String getServerName() throws RemoteException {
            return TAG;
        }

        @Override
        public void wakeUp() throws RemoteException {
        }

        @Override
        public void sleep() throws RemoteException {
        }

        @Override
        public boolean isServiceAlive() throws RemoteException {
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ExitAppEvent exitAppEvent) {
    }
}
