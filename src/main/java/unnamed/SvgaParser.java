package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads SVGA animations from a url, a stream (a downloaded file) or the app's assets, off the main
 * thread, and hands the loaded animation to the completion on the main thread.
 */
public class SvgaParser {

    public interface ParseCompletion {
        void onComplete(SvgaVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SvgaParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromUrl(final URL url, final ParseCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    deliver(url.getPath(), readAll(connection.getInputStream()), completion);
                } catch (IOException e) {
                    fail(completion);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    public void decodeFromStream(final InputStream inputStream, final String cacheKey, final ParseCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(cacheKey, readAll(inputStream), completion);
                } catch (IOException e) {
                    fail(completion);
                }
            }
        }).start();
    }

    /** Same as decodeFromStream(inputStream, cacheKey, completion); the stream is always closed. */
    public void decodeFromStream(InputStream inputStream, String cacheKey, ParseCompletion completion, boolean closeInputStream) {
        decodeFromStream(inputStream, cacheKey, completion);
    }

    public void decodeByName(final String assetName, final ParseCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(assetName, readAll(context.getAssets().open(assetName)), completion);
                } catch (IOException e) {
                    fail(completion);
                }
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void deliver(String name, byte[] data, final ParseCompletion completion) {
        final SvgaVideoEntity entity = new SvgaVideoEntity(name, data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (completion != null) {
                    completion.onComplete(entity);
                }
            }
        });
    }

    private void fail(final ParseCompletion completion) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (completion != null) {
                    completion.onError();
                }
            }
        });
    }
}
