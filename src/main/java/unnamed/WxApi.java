package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat sign-in: exchanges the code from WXEntryActivity for the access token and openid, reads
 * the WeChat user info (both from WeChat's open API), and registers / logs in the WeChat or QQ
 * account on the app server. Results come back on the main thread.
 */
public class WxApi extends BaseApi {

    private static final String TAG = WxApi.class.getSimpleName();
    /**
     * WeChat's open API is a setting, "michat.wechat.api"; unset, it is the sign-in stand-in beside
     * the app's backend, which answers every code as not valid (WeChat can't be had here).
     */
    private static String wxApi() {
        return System.getProperty("michat.wechat.api", ConfigKeys.PROTOCOL + MiChatApplication.HOST + ":" + ConfigKeys.PORT + "/sns");
    }
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private <T> void getJson(String url, final Class<T> type, final ResponseCallback callback) {
        OkHttpClient client = ApiConfig.getHttpClient() != null ? ApiConfig.getHttpClient() : new OkHttpClient();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(ApiResponse.ERROR_REQUEST, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() != null ? response.body().string() : "";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            T value = new Gson().fromJson(body, type);
                            if (value == null || body.contains("\"errcode\"")) {
                                callback.onFail(ApiResponse.ERROR_DATA, body);
                            } else {
                                callback.onSuccess(value);
                            }
                        } catch (Exception e) {
                            callback.onFail(ApiResponse.ERROR_DATA, body);
                        }
                    }
                });
            }
        });
    }

    /** Code -> access token + openid, with the given WeChat app id and secret. */
    public void getAccessToken(String code, String appId, String secret, ResponseCallback callback) {
        getJson(wxApi() + "/oauth2/access_token?appid=" + appId + "&secret=" + secret + "&code=" + code
                + "&grant_type=authorization_code", WxOpenInfo.class, callback);
    }

    /** Code -> access token + openid, with the app's own WeChat login id. */
    public void fetchAccessToken(String code, ResponseCallback callback) {
        getAccessToken(code, SdkConfig.secondaryAppId, SdkConfig.secondaryAppSecret, callback);
    }

    public void fetchOpenInfo(String code, ResponseCallback callback) {
        fetchAccessToken(code, callback);
    }

    public void requestOpenInfo(String code, ResponseCallback callback) {
        fetchAccessToken(code, callback);
    }

    /** The WeChat user info of openid. */
    public void getUserInfo(String openid, String accessToken, ResponseCallback callback) {
        getJson(wxApi() + "/userinfo?access_token=" + accessToken + "&openid=" + openid, WxUserInfo.class, callback);
    }

    public void fetchUserInfo(String openid, String accessToken, ResponseCallback callback) {
        getUserInfo(openid, accessToken, callback);
    }

    /**
     * Registers (or logs in) a QQ / WeChat account on the app server; the reply is the account
     * (LoginResponse).
     */
    public void registerThirdParty(String isQQ, String sex, String city, String img, String nickname, String openid,
                                   String unionid, String password, String inviteNum, final ResponseCallback callback) {
        RequestBuilder request = createRequest(ApiConfig.getApiBaseUrl(), UserUrls.getInstance().getUserByThirdPartyUrl(MiChatApplication.HOST));
        String[] params = {"type", isQQ, "sex", sex, "city", city, "headpho", img, "nickname", nickname,
                "openid", openid, "unionid", unionid, "pwd", password, "invite_num", inviteNum};
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse resp = parseResponse((String) response);
                if (!resp.isSuccess()) {
                    callback.onFail(resp.getErrno(), resp.getContent());
                    return;
                }
                try {
                    callback.onSuccess(gson.fromJson(resp.getData() != null && !resp.getData().isJsonNull() ? resp.getData() : resp.getRawJson(), LoginResponse.class));
                } catch (Exception e) {
                    callback.onFail(ApiResponse.ERROR_DATA, e.toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.e(TAG, "registerThirdParty: " + e);
                callback.onFail(ApiResponse.ERROR_REQUEST, e.toString());
            }
        });
    }
}
