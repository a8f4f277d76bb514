/*
 * Base for API classes: it stamps requests with a User-Agent and, for authenticated calls, the
 * user id, password and login mode from UserSession, appends query parameters, and turns a
 * response body into an ApiResponse. createRequest and newRequest both go through
 * applyAuthHeaders, while applyHeaders adds only the User-Agent. parseResponse is static and
 * catches exceptions from parsing, so an empty, non-object or malformed body still yields an
 * ApiResponse that carries an error code.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * 请求基类
 */
public abstract class BaseApi {
    protected Gson gson = new Gson();

    protected String getUserId() {
        return UserSession.getUserid();
    }

    protected String getPassword() {
        return UserSession.getPassword();
    }

    protected String getVersion() {
        return "";
    }

    /**
     * Sets only the User-Agent header and the url; no credentials are sent.
     */
    protected RequestBuilder applyHeaders(RequestBuilder request, String url) {
        request.addHeader("User-Agent", getUserAgent());
        request.url(url);
        return request;
    }

    /**
     * A null id or password is sent as an empty header rather than left out; the login mode is
     * passed as returned.
     */
    protected RequestBuilder applyAuthHeaders(RequestBuilder request, String url) {
        request.addHeader("User-Agent", getUserAgent());
        request.addHeader("X-API-PASSWORD", getPassword() == null ? "" : getPassword());
        request.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        request.addHeader("X-API-LOGINMODE", UserSession.getUserLoginMode());
        request.url(url);
        return request;
    }

    protected RequestBuilder createRequest(RequestBuilder request, String url) {
        return applyAuthHeaders(request, url);
    }

    protected RequestBuilder newRequest(RequestBuilder request, String url) {
        return applyAuthHeaders(request, url);
    }

    /**
     * Built fresh on each call; the result has the shape 'Sys/android OS/<sdk> Model/<model>
     * Ver/<version> PKG/<package> SCR/<width>x<height> Ca/<channel>', with version, package and
     * screen size read through the application object.
     */
    public static String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("Sys/android OS/");
        sb.append(android.os.Build.VERSION.SDK);
        sb.append(" Model/");
        sb.append(AppInstallChecker.getDeviceModel());
        sb.append(" Ver/");
        String appVersionName = AppInstallChecker.getAppVersion(MiChatApplication.getInstance());
        sb.append(appVersionName);
        sb.append(" PKG/");
        sb.append(AppInstallChecker.getPackageName(MiChatApplication.getInstance()));
        sb.append(" SCR/");
        sb.append(DensityUtil.getScreenWidth(MiChatApplication.getInstance()));
        sb.append("x");
        sb.append(DensityUtil.getScreenHeight(MiChatApplication.getInstance()));
        sb.append(" Ca/");
        sb.append(AppInstallChecker.getChannelName());
        return sb.toString();
    }


    /**
     * 将参数作为查询参数拼接到请求 url 上。
     */
    protected String appendParams(String url, Map<String, String> params) {

        if (null != url && null != params && !params.isEmpty()) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                builder.appendQueryParameter(key, params.get(key));
            }
            uri = builder.build();
            url = uri.toString();
        }
        return url;
    }

    // 空实现，供子类重写
    protected void onInit() {
    }

    /**
     * 解析服务器响应
     * @param json 服务器响应的原始字符串
     * @return 解析后的ApiResponse对象
     */
    public static ApiResponse parseResponse(String json) {
        // An empty or null body skips parsing and returns this fresh object, which holds errno
        // -100 and content '' (not the error message).
        int errno = -100;
        String content = ApiResponse.getErrorMsg(errno);
        ApiResponse response = new ApiResponse();

        boolean isTextEmpty = TextUtils.isEmpty(json);
        try {
            if (!isTextEmpty) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(json);
                JsonObject jsonObject;
                boolean isJsonObject = jsonElement != null && jsonElement.isJsonObject();
                // A body that parses to an array or a primitive returns ERROR_REQUEST with its
                // message and no raw JSON.
                if (isJsonObject) {
                    jsonObject = jsonParser.parse(json).getAsJsonObject();
                } else {
                    response.setErrno(ApiResponse.ERROR_REQUEST);
                    response.setContent(content);
                    response.setRawJson(null);
                    return response;
                }

                // A non-numeric errno is printed and ignored, which leaves -100; a missing errno
                // key leaves -100 as well, even when the rest parses.
                if (jsonObject.has("errno")) {
                    try {
                        errno = jsonObject.get("errno").getAsInt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject.has("content")) {
                    content = jsonObject.get("content").getAsString();
                }

                if (jsonObject.has("content")) {
                    content = jsonObject.get("content").getAsString();
                }
                // data is stored only when the key is present; otherwise getData stays null.
                if (jsonObject.has("data")) {
                    response.setData(jsonObject.get("data"));
                }

                // Example: {"errno":0,"content":"ok"} gives errno 0, content 'ok', null data, the
                // object as raw JSON, and isSuccess true.
                response.setErrno(errno);
                response.setContent(content);
                response.setRawJson(jsonObject);
            }
        } catch (Exception e) {
            // Malformed JSON, or a content value that cannot be read as a string, lands here:
            // errno becomes ERROR_DATA with its message, and the raw body goes to ErrorReporter.
            e.printStackTrace();
            response.setErrno(ApiResponse.ERROR_DATA);
            response.setContent(ApiResponse.getErrorMsg(response.getErrno()));
            response.setRawJson(null);
            ErrorReporter.getInstance().report(json);
        }

        return response;
    }
}
