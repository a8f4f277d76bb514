package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads files to the file service (multipart POST with the user's auth headers):
 * short videos with their cover (with progress), pictures and voice files, and the anchor's
 * authentication video. Every answer is {errno, content, data}; callbacks come on the main thread,
 * onFail(-1, ...) on a transport error and onFail(errno, content) when the server refuses.
 */
public class FileUploader extends BaseApi {

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Uploads a short video and its cover for scene ("shortvideo"...); progress goes from 0 to 1.
     */
    public void upload(String scene, String type, File videoFile, File coverFile, final ProgressCallback<UploadResult> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("scene", scene)
                .addFormDataPart("type", type)
                .addFormDataPart("video", videoFile.getName(), RequestBody.create(OCTET, videoFile));
        if (coverFile != null) {
            body.addFormDataPart("videoimg", coverFile.getName(), RequestBody.create(OCTET, coverFile));
        }
        RequestBody counted = new ProgressBody(body.build(), callback);
        post(FileApiUrls.getInstance().getUploadShortVideoUrl(MiChatApplication.HOST), counted, new Result() {
            @Override
            void onSuccess(ApiResponse response) {
                callback.onSuccess(parseResult(response.getData()));
            }

            @Override
            void onFail(int errno, String content) {
                callback.onFail(errno, content);
            }
        });
    }

    /**
     * Uploads a picture ("image") or a voice file ("audio"); headpho "Y" makes a picture the
     * user's head photo.
     */
    public void upload(String type, File file, String headpho, final ResponseCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("headpho", headpho == null ? "" : headpho);
        if (file != null) {
            body.addFormDataPart("attachment[]", file.getName(), RequestBody.create(OCTET, file));
        }
        post(FileApiUrls.getInstance().getUploadUrl(MiChatApplication.HOST), body.build(), new Result() {
            @Override
            void onSuccess(ApiResponse response) {
                callback.onSuccess(parseResult(response.getData()));
            }

            @Override
            void onFail(int errno, String content) {
                callback.onFail(errno, content);
            }
        });
    }

    /**
     * The anchor's authentication video: type 1 asks for the recording parameters (no file),
     * type 2 uploads the recorded video. The answer's data goes to onEvent("success", data) as an
     * AuthVideoInfo; a failure goes to onResult(code, reason, null).
     */
    public void upload(final int type, File videoFile, final TypedCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type));
        if (videoFile != null) {
            body.addFormDataPart("attachment[]", videoFile.getName(), RequestBody.create(OCTET, videoFile));
        }
        post(FileApiUrls.getInstance().getAuthResultUrl(MiChatApplication.HOST), body.build(), new Result() {
            @Override
            void onSuccess(ApiResponse response) {
                AuthVideoInfo info = response.getData() == null ? null : gson.fromJson(response.getData(), AuthVideoInfo.class);
                callback.onEvent("success", info);
            }

            @Override
            void onFail(int errno, String content) {
                callback.onResult(errno, content, null);
            }
        });
    }

    private UploadResult parseResult(JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            return new UploadResult();
        }
        return gson.fromJson(data, UploadResult.class);
    }

    private abstract static class Result {
        abstract void onSuccess(ApiResponse response);

        abstract void onFail(int errno, String content);
    }

    private void post(String url, RequestBody body, final Result result) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", getUserAgent())
                .addHeader("X-API-PASSWORD", getPassword() == null ? "" : getPassword())
                .addHeader("X-API-USERID", getUserId() == null ? "" : getUserId())
                .addHeader("X-API-LOGINMODE", UserSession.getUserLoginMode())
                .post(body)
                .build();
        ApiConfig.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onFail(-1, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = "";
                int code = response.code();
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    code = -1;
                } finally {
                    response.close();
                }
                final boolean ok = code / 100 == 2;
                final int httpCode = code;
                final String json = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            result.onFail(-1, "request failed , reponse's code is : " + httpCode);
                            return;
                        }
                        ApiResponse response = parseResponse(json);
                        if (response.isSuccess()) {
                            result.onSuccess(response);
                        } else {
                            result.onFail(response.getErrno(), response.getContent());
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts the bytes written to the network and reports progress (0..1) on the main thread.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback<?> callback;

        ProgressBody(RequestBody body, ProgressCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            okio.Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);
            long written = 0;
            int lastPercent = -1;
            while (!buffer.exhausted()) {
                long n = Math.min(8192, buffer.size());
                sink.write(buffer, n);
                written += n;
                final long current = written;
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(total > 0 ? current * 1f / total : 0f, total, current);
                        }
                    });
                }
            }
            sink.flush();
        }
    }
}
