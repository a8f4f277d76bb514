/*
 * Downloads a list of effect files one at a time into FileUtil.KD and posts progress as it goes.
 * onStartCommand reads the "mounts_list" extra and starts the first URL. Success and failure both
 * call downloadNext, which reports progress, drops the finished head of the list and starts the
 * next one, or stops the service after the last. The list, counters and current path are fields
 * shared by these callbacks.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityBus;
import unnamed.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader;
import unnamed.FileLogger;
import unnamed.LiveUiUtils;

public class LiveMountsService extends Service {
    private int downloadedCount = 0;
    private int totalCount = 0;
    private ArrayList<String> mountsList;
    private String downloadPath;
    private File downloadFile;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mountsList = intent.getStringArrayListExtra("mounts_list");
            if (mountsList != null && mountsList.size() != 0) {
                // totalCount keeps the original size while the list shrinks, so it stays the
                // denominator for progress.
                totalCount = mountsList.size();
                startDownload(mountsList.get(0));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(String url) {
        // The local name is everything after the last "/", so ".../fx/car.zip" saves as KD +
        // "car.zip". Two URLs with the same last segment write to the same path.
        downloadPath = FileUtil.KD + url.substring(url.lastIndexOf("/") + 1);
        downloadFile = new File(downloadPath);
        try {
            FileDownloader fileDownloader = new FileDownloader(url, new FileDownloader.DownloadListener() {
                @Override
                public void downloading(int progress) {
                }

                @Override
                public void downloadFailed(int code) {
                    // 下载失败删掉下载的文件
                    if (downloadFile != null && downloadFile.exists()) {
                        downloadFile.delete();
                    }
                    if (TextUtils.isEmpty(downloadPath)) {
                        downloadPath = "下载地址是null";
                    }
                    FileLogger.writeLogIfEnabled("LiveMountsService", "downloadFailed___" + downloadPath);
                    downloadNext();
                }

                @Override
                public void downloadComplete(String path) {
                    FileLogger.writeLogIfEnabled("LiveMountsService", "downloadComplete___" + path);
                    downloadedCount += 1;
                    downloadNext();
                }
            },true);
            fileDownloader.setFilePath(downloadPath);
            fileDownloader.start();
        } catch (Exception e) {
            // 下载失败删掉下载的文件
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
            downloadNext();
            FileLogger.writeLogIfEnabled("LiveMountsService", "downLoadMount---Exception----" + e.getMessage());
        }
    }

    private void downloadNext() {
        try {
            if (mountsList != null) {
                // Progress counts only successful downloads. With 4 URLs where the first fails and
                // the second succeeds, the report after the second is 1*100/4 = 25. The head is
                // removed only after reporting, since index 0 is the item just finished.
                if (mountsList.size() > 1) {
                    reportProgress(downloadedCount * 100 / totalCount);
                    mountsList.remove(0);
                    startDownload(mountsList.get(0));
                } else {
                    // The last item reports 100 even if earlier downloads failed.
                    reportProgress(100);
                    stopSelf();
                    FileLogger.writeLogIfEnabled("LiveMountsService", "特效全部下载完成");
                }
            }
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled("LiveMountsService", "downloadSuccess---Exception----" + e.getMessage());
        }
    }

    private void reportProgress(int progress) {
        // The percentage is stored in a shared static field as well as posted as a
        // "down_effects_progress" event.
        LiveUiUtils.DEFAULT_LIMIT = progress;
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType("down_effects_progress");
        analyticsEvent.setProgress(progress);
        EventBus.getDefault().post(analyticsEvent);
    }
}
