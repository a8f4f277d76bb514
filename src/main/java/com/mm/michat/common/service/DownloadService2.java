package com.mm.michat.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.Logger;

/**
 * Downloads the new version's package named by the "url" extra in the background (the upgrade
 * dialog starts it) and, once the file is complete, hands it to the system installer.
 */
public class DownloadService2 extends IntentService {
    private static final String TAG = "DownloadService2";

    public DownloadService2() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File apk = new File(dir, "upgrade.apk");
        File part = new File(dir, "upgrade.apk.part");
        InputStream in = null;
        OutputStream out = null;
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Logger.e(TAG, "download failed: " + response.code());
                response.close();
                return;
            }
            in = body.byteStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            out = null;
            if (apk.exists()) {
                apk.delete();
            }
            if (!part.renameTo(apk)) {
                Logger.e(TAG, "rename failed");
                return;
            }
            install(apk);
        } catch (Exception e) {
            Logger.e(TAG, "download error: " + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void install(File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        try {
            startActivity(install);
        } catch (Exception e) {
            Logger.e(TAG, "no installer: " + e.getMessage());
        }
    }
}
