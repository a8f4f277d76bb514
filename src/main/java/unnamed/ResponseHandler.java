package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 请求结果回调。OkHttp 的回调在工作线程里读出响应正文，
 * 再把 onResponse(正文, id) 或 onError(call, 异常, id) 交给主线程。
 * 非 2xx 的状态码按失败处理。
 */
public abstract class ResponseHandler implements Callback {
    private static Handler mainHandler;

    protected long id;

    public ResponseHandler() {
    }

    public ResponseHandler(long id) {
        this.id = id;
    }

    public abstract void onResponse(Object response, long id);

    public abstract void onError(Call call, Exception e, long id);

    @Override
    public void onFailure(final Call call, final IOException e) {
        deliverError(call, e);
    }

    @Override
    public void onResponse(final Call call, Response response) {
        try {
            if (call.isCanceled()) {
                deliverError(call, new IOException("Canceled!"));
                return;
            }
            if (!response.isSuccessful()) {
                deliverError(call, new IOException("request failed , reponse's code is : " + response.code()));
                return;
            }
            final String body = response.body() == null ? "" : response.body().string();
            post(new Runnable() {
                @Override
                public void run() {
                    onResponse(body, id);
                }
            });
        } catch (Exception e) {
            deliverError(call, e);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }

    private void deliverError(final Call call, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                onError(call, e, id);
            }
        });
    }

    private static void post(Runnable runnable) {
        synchronized (ResponseHandler.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
