package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 打印请求地址和响应内容的拦截器（日志用 tag 区分）。响应正文只读副本，不影响调用方读取。
 */
public class LogInterceptor implements Interceptor {
    private static final long MAX_LOG_BODY = 64 * 1024;
    private final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.d(tag + " request " + request.method() + " " + request.url());
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.d(tag + " request failed " + request.url() + " " + e);
            throw e;
        }
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        if (type != null && ("json".equals(type.subtype()) || "text".equals(type.type()))) {
            Logger.d(tag + " response " + response.code() + " " + response.peekBody(MAX_LOG_BODY).string());
        } else {
            Logger.d(tag + " response " + response.code() + " " + request.url());
        }
        return response;
    }
}
