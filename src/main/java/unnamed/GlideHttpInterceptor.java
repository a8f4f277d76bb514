package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the OkHttp client that Glide loads images through: an image request without a
 * User-Agent gets the app's own (BaseApi.getUserAgent), so image hosts see the same client as the
 * API does.
 */
public class GlideHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("User-Agent") != null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        try {
            builder.header("User-Agent", BaseApi.getUserAgent());
        } catch (Exception e) {
            // The device values may be unavailable early in start-up; OkHttp's own agent stays.
        }
        return chain.proceed(builder.build());
    }
}
