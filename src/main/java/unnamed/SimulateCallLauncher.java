package unnamed;

import android.app.Activity;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.utils.SimulateCallVideoUtils;

import okhttp3.Call;

/**
 * Starts a reverse (simulated) video call to a user of the list: the server
 * (call/reverse_call.php) rings the user with this side's talent video, and this side waits on
 * the invite-call page for the user to call back. A started call uses up one of today's calls.
 */
public class SimulateCallLauncher {

    public static void start(final Activity activity, final ReverseUserListInfoModel user, String talentVideoUrl) {
        if (activity == null || user == null) {
            return;
        }
        new ReverseCallApi().reverseCall(user.userid, talentVideoUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (SimulateCallVideoUtils.simulateCallNum > 0) {
                    SimulateCallVideoUtils.simulateCallNum--;
                }
                if (!activity.isFinishing()) {
                    CallNavigator.startInviteCallWaiting(activity);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToast(StringUtils4.isEmpty(msg) ? "呼叫失败，请稍后重试" : msg);
            }
        });
    }

    private static class ReverseCallApi extends BaseApi {
        void reverseCall(String userid, String talentVideoUrl, final ResponseCallback<String> callback) {
            newRequest(ApiConfig.getApiBaseUrl(), CallApiUrls.getInstance().getReverseCallUrl(MiChatApplication.HOST))
                    .addParam("userid", userid)
                    .addParam("talent_video_url", talentVideoUrl == null ? "" : talentVideoUrl)
                    .build()
                    .enqueue(new ResponseHandler() {
                        @Override
                        public void onResponse(Object response, long id) {
                            ApiResponse apiResp = parseResponse((String) response);
                            if (apiResp.isSuccess()) {
                                callback.onSuccess(apiResp.getContent());
                            } else {
                                callback.onFail(apiResp.getErrno(), apiResp.getContent());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, long id) {
                            callback.onFail(-1, e.toString());
                        }
                    });
        }
    }
}
