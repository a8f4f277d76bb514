package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file to a path (setFilePath / setSavePath), reporting progress in percent, the
 * saved path, or a failure code (-1 network, or the HTTP status). With callOnMainThread the
 * listener runs on the main thread.
 */
public class FileDownloader {

    public interface DownloadListener {
        void downloading(int progress);

        void downloadComplete(String path);

        void downloadFailed(int code);
    }

    private final String url;
    private final DownloadListener listener;
    private final boolean callOnMainThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String filePath;

    public FileDownloader(String url, DownloadListener listener, boolean callOnMainThread) {
        this.url = url;
        this.listener = listener;
        this.callOnMainThread = callOnMainThread;
    }

    public FileDownloader(String url, DownloadListener listener) {
        this(url, listener, true);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSavePath(String savePath) {
        this.filePath = savePath;
    }

    private void deliver(Runnable runnable) {
        if (callOnMainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private void fail(final int code) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.downloadFailed(code);
                }
            }
        });
    }

    public void start() {
        if (url == null || filePath == null) {
            fail(-1);
            return;
        }
        OkHttpClient client = ApiConfig.getHttpClient() != null ? ApiConfig.getHttpClient() : new OkHttpClient();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    fail(response.code());
                    response.close();
                    return;
                }
                File file = new File(filePath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long total = response.body().contentLength();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = response.body().byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                deliver(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.downloading(percent);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    out.flush();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.downloadComplete(filePath);
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(-1);
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ignored) {
                    }
                    response.close();
                }
            }
        });
    }
}
