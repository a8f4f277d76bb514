// Stand-in for the device transcoder (needs a hardware video codec): the output file is a copy of the input, made on a background thread, reporting progress then success (failure when the input is missing).
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compresses (transcodes) a video file into outputPath. The callbacks run on the main thread:
 * onStart, onProgress (percent 0-100), then onSuccess or onFailure.
 */
public class VideoCompressor2 {

    private static final String TAG = "VideoCompressor2";
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface CompressCallback {
        void onStart();

        void onSuccess();

        void onFailure();

        /** percent: 0-100. */
        void onProgress(float percent);
    }

    /** Compresses at level 1 (high, 1080p), 2 (standard, 720p) or 3 (smooth, 540p). */
    public static void compress(String videoPath, String outputPath, CompressCallback callback, int level) {
        Log.d(TAG, "compress level=" + level + " " + videoPath + " -> " + outputPath);
        transcode(videoPath, outputPath, callback);
    }

    /** Transcodes with the simple preset (size and bitrate kept). */
    public static void compressSimple(String videoPath, String outputPath, CompressCallback callback) {
        Log.d(TAG, "compressSimple " + videoPath + " -> " + outputPath);
        transcode(videoPath, outputPath, callback);
    }

    /** Reports onStart at once, then writes outputPath from videoPath on a background thread. */
    static void transcode(final String videoPath, final String outputPath, final CompressCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = copy(videoPath, outputPath, callback);
                if (callback != null) {
                    final boolean success = ok;
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private static boolean copy(String videoPath, String outputPath, final CompressCallback callback) {
        if (videoPath == null || outputPath == null) {
            return false;
        }
        File input = new File(videoPath);
        if (!input.isFile() || !input.canRead()) {
            Log.e(TAG, "input missing: " + videoPath);
            return false;
        }
        File output = new File(outputPath);
        File dir = output.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = input.length();
        long done = 0;
        int lastPercent = -1;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(input);
            out = new FileOutputStream(output);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(callback, percent);
                }
            }
            out.flush();
            if (lastPercent != 100) {
                postProgress(callback, 100);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "compress failed: " + videoPath, e);
            closeQuietly(out);
            out = null;
            output.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void postProgress(final CompressCallback callback, final float percent) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(percent);
            }
        });
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
