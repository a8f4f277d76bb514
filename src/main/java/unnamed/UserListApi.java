package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.mm.michat.app.MiChatApplication;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * The users a woman can start a simulated (reverse) video call to, with her remaining call count
 * and the rules: /call/reverse_user_list.php. The answer's data is read into the
 * ReverseUserListResponse the caller passes, which is also handed to onSuccess.
 */
public class UserListApi extends BaseApi {

    private static UserListApi instance;

    public static synchronized UserListApi getInstance() {
        if (instance == null) {
            instance = new UserListApi();
        }
        return instance;
    }

    public String getReverseUserListUrl(String host) {
        return ConfigKeys.protocol + host + ":" + ConfigKeys.port + "/call/reverse_user_list.php";
    }

    public void loadUserList(final ReverseUserListResponse target, final ResponseCallback callback) {
        createRequest(ApiConfig.getApiBaseUrl(), getReverseUserListUrl(MiChatApplication.HOST))
                .build().enqueue(new ResponseHandler() {
                    @Override
                    public void onResponse(Object response, long id) {
                        handleResponse((String) response);
                    }

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        callback.onFail(-1, e.toString());
                    }

                    void handleResponse(String response) {
                        ApiResponse apiResp = parseResponse(response);
                        if (!apiResp.isSuccess()) {
                            callback.onFail(apiResp.getErrno(), apiResp.getContent());
                            return;
                        }
                        try {
                            Gson filling = new GsonBuilder().registerTypeAdapter(ReverseUserListResponse.class,
                                    new InstanceCreator<ReverseUserListResponse>() {
                                        @Override
                                        public ReverseUserListResponse createInstance(Type type) {
                                            return target != null ? target : new ReverseUserListResponse();
                                        }
                                    }).create();
                            ReverseUserListResponse result = apiResp.getData() == null
                                    ? (target != null ? target : new ReverseUserListResponse())
                                    : filling.fromJson(apiResp.getData(), ReverseUserListResponse.class);
                            callback.onSuccess(result);
                        } catch (Exception e) {
                            callback.onFail(ApiResponse.ERROR_DATA, ApiResponse.getErrorMsg(ApiResponse.ERROR_DATA));
                        }
                    }
                });
    }
}
