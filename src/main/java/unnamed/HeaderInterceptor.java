package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求补上公共请求头：没有 User-Agent 的请求带上 BaseApi 的 User-Agent，
 * 已登录时没有用户头的请求带上 X-API-USERID / X-API-PASSWORD / X-API-LOGINMODE。
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("User-Agent") == null) {
            try {
                builder.header("User-Agent", BaseApi.getUserAgent());
            } catch (Exception e) {
                // The device values may be unavailable early in start-up; OkHttp's own agent stays.
            }
        }
        if (request.header("X-API-USERID") == null) {
            String userid = UserSession.getUserid();
            if (!StringUtils4.isEmpty(userid)) {
                String password = UserSession.getPassword();
                String loginMode = UserSession.getUserLoginMode();
                builder.header("X-API-USERID", userid);
                builder.header("X-API-PASSWORD", password == null ? "" : password);
                builder.header("X-API-LOGINMODE", loginMode == null ? "" : loginMode);
            }
        }
        return chain.proceed(builder.build());
    }
}
