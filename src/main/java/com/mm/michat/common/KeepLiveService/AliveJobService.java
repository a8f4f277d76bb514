/*
 * A scheduled job that checks whether the app is judged alive each time it runs, and if not starts
 * IMEventService, as a foreground service on Android O and later. onStartJob only records the
 * instance and posts the job parameters to a main-thread handler. That handler does the check and
 * then calls jobFinished, so onStartJob returns true to keep the job open until then. onStopJob
 * drops a pending message, so a stopped job does no work.
 */
package com.mm.michat.common.KeepLiveService;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.mm.michat.impush.IMEventService;

import unnamed.AppInstallChecker;
import unnamed.FileLogger;
import unnamed.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    private static final String TAG = "KeepAliveService";

    private static final int JOB_ID = 1;
    /**
     * Set on job start and not cleared in this class, so isAlive reports true once any job has run
     * in this process.
     */
    private static volatile Service instance = null;

    public static boolean isAlive() {
        return instance != null;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        FileLogger.writeDebugLog("KeepAliveService","KeepAliveService----->JobService服务被启动...");
        Logger.d( "KeepAliveService", "KeepAliveService----->JobService服务被启动...");

        instance = this;
        Message message = Message.obtain(mHandler, JOB_ID, params);
        mHandler.sendMessage(message);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        mHandler.removeMessages(JOB_ID);
        FileLogger.writeDebugLog("KeepAliveService","KeepAliveService----->JobService服务被关闭");
        Logger.d( "KeepAliveService", "KeepAliveService----->JobService服务被关闭");
        return false;
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (AppInstallChecker.isAppAlive(getApplicationContext())) {
                FileLogger.writeDebugLog("KeepAliveService", "APP活着的 ");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(getApplicationContext(), IMEventService.class));
                } else {
                    startService(new Intent(getApplicationContext(), IMEventService.class));
                }
                FileLogger.writeDebugLog("KeepAliveService", "APP被杀死，重启...");
            }
            // Passing false means this run is not rescheduled as a retry.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });
}
