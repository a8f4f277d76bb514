package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Disk cache for played videos: a video is kept in the cache folder under the MD5 of its url.
 * A cached video plays from the file; one that is not is played from the network while a copy
 * is fetched into the folder in the background, for the next time.
 */
public class FileVideoCache implements VideoCacheProxy {

    private static final String TAG = "FileVideoCache";

    private CacheListener cacheListener;
    private volatile boolean available = false;
    private volatile Thread download;

    @Override
    public void prepareCache(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> cacheHeaders, File reFile) {
        MediaPlayer mp = ((AndroidMediaPlayer) mediaPlayer).getInternalMediaPlayer();
        File cached = cacheFile(reFile, url);
        try {
            if (cached.exists() && cached.length() > 0) {
                available = true;
                mp.setDataSource(cached.getAbsolutePath());
                if (cacheListener != null) {
                    cacheListener.onProgress(cached, url, 100);
                }
            } else {
                available = false;
                mp.setDataSource(context, Uri.parse(url), cacheHeaders);
                startDownload(cached, url, cacheHeaders);
            }
        } catch (Exception e) {
            throw new IllegalStateException("data source " + url, e);
        }
    }

    @Override
    public void setCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    @Override
    public boolean isCached(Context context, File videoFile, String videoPath) {
        File cached = cacheFile(videoFile, videoPath);
        return cached.exists() && cached.length() > 0;
    }

    @Override
    public void putCache(Context context, File videoFile, String videoPath) {
        File cached = cacheFile(videoFile, videoPath);
        if (!cached.exists()) {
            startDownload(cached, videoPath, null);
        }
    }

    /** Whether the video prepared last is played from the cache. */
    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void release() {
        Thread running = download;
        download = null;
        if (running != null) {
            running.interrupt();
        }
    }

    static File cacheFile(File dir, String url) {
        return new File(dir, md5(url) + ".mp4");
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    private void startDownload(final File target, final String url, final Map<String, String> headers) {
        release();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(target, url, headers);
            }
        }, "video-cache");
        download = thread;
        thread.start();
    }

    private void fetch(File target, String url, Map<String, String> headers) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        File part = new File(target.getAbsolutePath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted() || download != Thread.currentThread()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (cacheListener != null && percent != lastPercent) {
                        lastPercent = percent;
                        cacheListener.onProgress(target, url, percent);
                    }
                }
                if (n == -1 && (total <= 0 || done == total)) {
                    out.close();
                    part.renameTo(target);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cache " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (part.exists()) {
                part.delete();
            }
        }
    }
}
