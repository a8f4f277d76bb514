// Stand-in for the device transcoder (needs a hardware video codec): the destination is a copy of the source, made on a background thread through VideoCompressor2, then success (an error when the source is missing).
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Compresses one video file, set up fluently:
 * with(context, source).setQuality(..).setWidth(..).setHeight(..).setBitrate(..).setListener(listener).
 * setListener starts the job; the destination is a new file under cache/video. A width, height or
 * bitrate of 0 keeps the source's.
 */
public class VideoCompressor {

    private static final String TAG = "VideoCompressor";

    private final Context context;
    private final File source;
    private int quality;
    private int width;
    private int height;
    private int bitrate;
    private CompressListener listener;

    private VideoCompressor(Context context, File source) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.source = source;
    }

    public static VideoCompressor with(Context context, File source) {
        return new VideoCompressor(context, source);
    }

    /** 1 = high, 2 = standard, 3 = smooth. */
    public VideoCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public VideoCompressor setWidth(int width) {
        this.width = width;
        return this;
    }

    public VideoCompressor setHeight(int height) {
        this.height = height;
        return this;
    }

    public VideoCompressor setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    /** Takes the listener and starts compressing. */
    public VideoCompressor setListener(CompressListener listener) {
        this.listener = listener;
        start();
        return this;
    }

    private void start() {
        File dir = new File(context.getCacheDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File destination = new File(dir, "compress_" + System.currentTimeMillis() + ".mp4");
        final String sourcePath = source == null ? null : source.getAbsolutePath();
        Log.d(TAG, "compress quality=" + quality + " size=" + width + "x" + height + " bitrate=" + bitrate
                + " " + sourcePath + " -> " + destination);
        VideoCompressor2.transcode(sourcePath, destination.getAbsolutePath(), new VideoCompressor2.CompressCallback() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess(destination);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onError(new IOException("video compress failed: " + sourcePath));
                }
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }
}
