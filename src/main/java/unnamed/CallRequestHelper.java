/*
 * Builds the JSON strings sent as call commands and runs the outgoing-call flow. buildCallCommand
 * turns a CallModel, the current user and the shared CallState tuning values into one command
 * object. For invites it adds a profile string from buildCallCustomParam; for other actions it
 * adds a Targets list through addTargets. callAudioOrVideo checks the target and whether a call is
 * already running, then asks the server through checkBeforeCall. On success it copies the server's
 * values into CallState with applyTrtcParams, clamps them with verifyTrtcParams, records the peer
 * in CallPeerHolder and opens the audio or video call screen.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.model.CallModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallRequestHelper {


    static String TAG = CallRequestHelper.class.getSimpleName();

    //创建指令消息
    public static String buildCallCommand(String receiver, int action, CallModel model) {
        // Starts empty, so if anything below throws, the caller gets "" instead of a partial
        // command.
        String jsonStr = "";
        try {
            JSONObject jsonCmd = new JSONObject();
            //通话action指令
            jsonCmd.put("UserAction", action);
            // AV通话的统一房间号码,将要被邀请进入通话的成员，需要同时处于进入该房间的状态
            jsonCmd.put("AVRoomID", model.aVRoomID);
            //通话类型,音频、视频
            jsonCmd.put("CallType", model.callType);
            //通话发起时间，时间戳
            jsonCmd.put("CallDate", CallNotifyHelper.getCurrentSec());
            //发起方
            jsonCmd.put("Sender", UserSession.getUserid());
            jsonCmd.put("CallTip","New Call");
            // These four keys send whatever applyTrtcParams and verifyTrtcParams last stored in
            // CallState, read at build time. The boolean is sent as 1 or 0.
            jsonCmd.put("video_resolution", CallState.callVoiceUploadRate);
            jsonCmd.put("video_fps",  CallState.netQualityIntervalSec);
            jsonCmd.put("video_bitrate", CallState.netQualityMaxValue);
            jsonCmd.put("custom_camera_data", CallState.isNetQualityEnabled ? 1 : 0);
            // Only action 129 carries CallSponsor and the CustomParam string, and gets no Targets.
            // Every other action lists the single receiver under Targets instead. CallUUID is
            // written in both branches.
            if (action == 129) {//邀请
                //发起方
                jsonCmd.put("CallSponsor", UserSession.getUserid());
                //传递任意自定义数据
                jsonCmd.put("CustomParam", buildCallCustomParam(model.callScene,model.calledTips,model.callPrice,model.callFrom));
                //通话 iD
                jsonCmd.put("CallUUID", model.CallUUID);
            }else{//非发起方

                //通话 iD
                jsonCmd.put("CallUUID", model.CallUUID);
                //接收方ID
                addTargets(jsonCmd, receiver);

            }
            jsonStr = jsonCmd.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }


        return jsonStr;
    }

    /**
     * Wraps the one receiver in a JSON array so Targets is a list. If this fails, the error is
     * only printed and buildCallCommand carries on, leaving the command without Targets.
     */
    private static void addTargets(JSONObject jsonCmd, String receiver) {
        try {
            JSONArray array = new JSONArray();
            array.put(receiver);
            jsonCmd.put("Targets", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the caller's profile snapshot, stored as JSON under CALL_PARAM_KEY, and copies its
     * fields into a new object. It then adds an isMode code for callScene plus the three call
     * strings and returns the JSON text. It returns "" when parsing yields null or any step
     * throws.
     */
    public static String buildCallCustomParam(String callScene,String calledTips, String callPrice, String callFrom) {
        try {
            PrefStore preferenceStore = new PrefStore(PrefsNames.CALL_PARAM_FILE);
            String sendCallCustomParamStr = preferenceStore.getString(PrefsNames.CALL_PARAM_KEY, "");
            SendCallCustomParam sendCallCustomParam = JsonHelper.fromJson(sendCallCustomParamStr, SendCallCustomParam.class);
            if (sendCallCustomParam!=null) {
                JSONObject jsonCmd = new JSONObject();
                jsonCmd.put("charmvalue", sendCallCustomParam.charmvalue);
                jsonCmd.put("headpho", sendCallCustomParam.headpho);

                // If the stored nickname is empty, the logged-in user's name is used instead.
                if (StringUtils4.isEmpty(sendCallCustomParam.nickname)) {
                    jsonCmd.put("nickname", UserSession.getUserName());
                } else {
                    jsonCmd.put("nickname", sendCallCustomParam.nickname);
                }

                jsonCmd.put("plutevalue", sendCallCustomParam.plutevalue);
                jsonCmd.put("sex", sendCallCustomParam.sex);
                jsonCmd.put("userid", sendCallCustomParam.userid);

                //直播，模拟器，匹配，消息页，探探等的判断
                if(callScene.equals(PickerStyle.LIVE_MODE)){//直播
                    // Each known scene maps to a code from "1" to "7" in the order listed. A scene
                    // that matches none of them writes no isMode key at all. callScene must be
                    // non-null, because equals is called on it.
                    jsonCmd.put("isMode", "1");
                }else if(callScene.equals(PickerStyle.SIMULATOR_TYPE)){//模拟器
                    jsonCmd.put("isMode", "2");
                }else if(callScene.equals(PickerStyle.USER_INFO_TYPE)){//个人信息页
                    jsonCmd.put("isMode", "3");
                }else if(callScene.equals(PickerStyle.MESSAGE_SOURCE)){//消息页
                    jsonCmd.put("isMode", "4");
                }else if(callScene.equals(PickerStyle.FAST_TYPE)){//匹配页
                    jsonCmd.put("isMode", "5");
                }else if(callScene.equals(PickerStyle.MISSED_CALL_TYPE)){//回话页
                    jsonCmd.put("isMode", "6");
                }else if(callScene.equals(PickerStyle.SHORT_VIDEO_TYPE)){//短视频页
                    jsonCmd.put("isMode", "7");
                }

                // These three values are added exactly as passed in. With org.json, putting a null
                // value removes the key, so a null argument leaves that key out.
                jsonCmd.put("calledTips", calledTips);
                jsonCmd.put("callPrice", callPrice);
                jsonCmd.put("callFrom", callFrom);


                return jsonCmd.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached when the stored snapshot parses to null or when any step above throws.
        return "";
    }


    /**
     * Resets any out-of-range CallState value to a default, with inclusive bounds.
     * callVoiceUploadRate outside 106..114 becomes 108, netQualityIntervalSec outside 4..20
     * becomes 12, and netQualityMaxValue outside 100..2000 becomes 1000. For example, 114 stays
     * but 115 becomes 108. isNetQualityEnabled is not checked.
     */
    public static void verifyTrtcParams() {
        if (CallState.callVoiceUploadRate < 106 || CallState.callVoiceUploadRate > 114) {
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_RESOLUTION old = " + CallState.callVoiceUploadRate);
            CallState.callVoiceUploadRate = 108;
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_RESOLUTION new = " + CallState.callVoiceUploadRate);
        }

        if (CallState.netQualityIntervalSec < 4 || CallState.netQualityIntervalSec > 20) {
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_FPS old = " +  CallState.netQualityIntervalSec);
            CallState.netQualityIntervalSec = 12;
            Log.i(TAG, "verifyTRTCParam TRTC_VIDEO_FPS new = " +  CallState.netQualityIntervalSec);
        }

        // Unlike the two checks above, this reset writes no log line.
        if (CallState.netQualityMaxValue < 100 || CallState.netQualityMaxValue > 2000) {
            CallState.netQualityMaxValue = 1000;
        }
    }

    /**
     * Copies all four server values into the shared CallState without any checks; a null info
     * leaves CallState unchanged. Only a custom camera value of exactly 1 sets the flag to true.
     */
    public static void applyTrtcParams(CallMessageInfo callMessageInfo) {
        if(callMessageInfo!=null ) {
            CallState.callVoiceUploadRate = callMessageInfo.getVideoResolution();
            CallState.netQualityIntervalSec = callMessageInfo.getVideoFps();
            CallState.netQualityMaxValue = callMessageInfo.getVideoBitrate();
            CallState.isNetQualityEnabled = callMessageInfo.getCustomCameraData() == 1 ? true : false;
        }
    }

    /**
     * Starts an outgoing call to userid. It checks the input, closes any live room, shows a
     * loading dialog and calls checkBeforeCall; everything after that happens in the callback.
     * context is cast to Activity for the dialog, so it must be an Activity. nickname and headpho
     * are used only when no cached profile exists for userid.
     */
    public static void callAudioOrVideo(Context context, int actionType, String userid, String page, String callPrice, String nickname, String headpho) {
        if (StringUtils4.isEmpty(userid)) {
            FileLogger.writeLogIfEnabled(TAG, "callAudioOrVideo userid为空");
            return;
        }

        //正在通话中不能拨打
        if (MiChatApplication.unreadCountA!=0){
            // A non-zero unreadCountA on the application class counts as a call in progress.
            // TrtcCallManager uses the same test to decide whether to accept incoming invites.
            ToastUtil.showToast("正在通话中,须结束当前通话!");
            return;
        }


        String videoMode;
        // Any actionType other than 1000 is sent to the server as "N".
        if (actionType == 1000) {//视频通话
            videoMode = "Y";
        } else {
            videoMode = "N";
        }

        //拨打电话时, 如果是在直播间, 需要强制退出直播间
        EventBus.getDefault().post(new CloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));
        // This dialog is dismissed in both onSuccess and onFail.
        LoadingDialog.show((Activity) context, "卖力加载中...");


        // The server reply decides what happens next: the call status in onSuccess, or the error
        // code in onFail.
        new RegisterApi().checkBeforeCall(UserSession.getUserid(), userid, page, videoMode, callPrice, 0, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String responseJson) {

                //再次卖力加载中显示时, 把心跳包发送停止
                if (CallInviteManager.getInstance().isCalling()) {
                    // Runs only while CallInviteManager still reports calling; it stops the
                    // heartbeat and posts OpenStatusHolder(false).
                    CallInviteManager.getInstance().quitHeartbeat();
                    EventBus.getDefault().post(new OpenStatusHolder(false));
                }

                LoadingDialog.dismiss();

                String userInfo = "";
                // The cached profile JSON for userid is used first. Without it, a
                // SendCallCustomParam holding only nickname and headpho is serialized with Gson.
                // If headpho is empty too, userInfo stays "".
                if (UserInfoCache.getCachedInfo(userid) != null) {
                    userInfo = UserInfoCache.getCachedInfo(userid).json;
                    Logger.d("userinfo=" + userInfo);
                } else {
                    //我的名单-喜欢我的人 没有userinfo, 我们用接口返回的用户头像昵称
                    if (!StringUtils4.isEmpty(headpho)) {
                        SendCallCustomParam callCustomParam = new SendCallCustomParam();
                        callCustomParam.nickname = nickname;
                        callCustomParam.headpho = headpho;
                        userInfo = new Gson().toJson(callCustomParam, SendCallCustomParam.class);
                        Logger.d("userinfo=" + userInfo);
                    } else {
                        Logger.d("nickname=" + null);
                    }
                }

                CallMessageInfo callMessageInfo = ChatMessageParser.parseCallMessage(responseJson);
                // A null parse result is the only case that shows the generic error. Otherwise the
                // values are applied and then clamped before any call screen opens.
                if (callMessageInfo == null) {
                    ToastUtil.showError("呼叫参数异常");
                } else {

                    applyTrtcParams(callMessageInfo);
                    verifyTrtcParams();

                    // The peer and a direction of 1 are recorded before navigating. callType is
                    // set only on the 1001 path with status 0.
                    CallPeerHolder.peerUserId = userid;
                    CallPeerHolder.callDirection = 1;
                    // Status 0 opens the normal call screens with an extra -1 argument, and status
                    // 1 uses the Directly variants. Any other status just shows the server's hint
                    // and returns, skipping the chat reset below.
                    if (callMessageInfo.getCallStatus() == 0) {
                        if (actionType == 1001) {
                            CallPeerHolder.callType = 1001;
                            CallNavigator.startAudioCall(context, userid, userInfo, callMessageInfo.getRoomId(), page, callMessageInfo.getHintMessage(), -1, callMessageInfo.getCallPrice(), callMessageInfo.getCallFrom());
                        } else {
                            CallNavigator.startVideoCall(context, userid, userInfo, callMessageInfo.getRoomId(), page, callMessageInfo.getHintMessage(), -1, callMessageInfo.getCallPrice(), callMessageInfo.getCallFrom());
                        }
                    } else if (callMessageInfo.getCallStatus() == 1) {

                        if (actionType == 1001) {
                            CallNavigator.startAudioCallDirectly(context, userid, userInfo, callMessageInfo.getRoomId(), page, callMessageInfo.getHintMessage(), callMessageInfo.getCallPrice(), callMessageInfo.getCallFrom());
                        } else {
                            CallNavigator.startVideoCallDirectly(context, userid, userInfo, callMessageInfo.getRoomId(), page, callMessageInfo.getHintMessage(), callMessageInfo.getCallPrice(), callMessageInfo.getCallFrom());
                        }

                    } else {
                        ToastUtil.showError(callMessageInfo.getHintMessage());
                        return;
                    }

                    // Runs only for statuses 0 and 1. Only calls started from the "message" page
                    // reset chatCallStatus on the chat activity to 0.
                    if (page.equals("message")) {
                        MiChatActivity.chatCallStatus = 0;
                    }

                }

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.d(errMsg);
                Log.i(TAG, " remote getBeforCallCheck error = ");
                LoadingDialog.dismiss();
                //提示开播
                if (errCode == -8) {

                    LiveUiUtils.showLiveContentDialog(context, errMsg);

                } else if (errCode == -9) {//没绑定手机号

                    try {
                        // errMsg is parsed as a full API response. A non-null data object becomes
                        // the hint dialog; otherwise a built-in hint with a bind link is shown.
                        // Any exception falls back to a plain toast.
                        ApiResponse response = BaseApi.parseResponse(errMsg);
                        if (!response.getData().isJsonNull()) {
                            CommonHintBean notAvailableBean = JsonHelper.fromJson(response.getData().toString(), CommonHintBean.class);
                            UserProfileNavigator.showHint(MiChatApplication.getInstance(), notAvailableBean);
                        } else {
                            CommonHintBean commonHintBean = new CommonHintBean();
                            commonHintBean.hintTitle = "提示";
                            commonHintBean.hintContent = "为了您的账户安全，请绑定手机号在和TA通话";
                            commonHintBean.positiveName = "去绑定";
                            commonHintBean.positiveShortLink = "in://bindmobile?type=dialog";
                            commonHintBean.negativeName = "暂不绑定";
                            commonHintBean.negativeShortLink = "";
                            commonHintBean.hintUrl = "";
                            UserProfileNavigator.showHint(MiChatApplication.getInstance(), commonHintBean);
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast("请先绑定手机");
                    }

                } else {
                    CallMessageInfo callMessageInfo = ChatMessageParser.parseCallMessage(errMsg);
                    if (callMessageInfo != null) {
                        // getScheme only chooses the branch; the route itself comes from
                        // getSchemeUrl.
                        if (callMessageInfo.getScheme() == null) {
                            ToastUtil.showAlert((Activity) context, callMessageInfo.getContent());
                        } else {
                            SchemeRouter.handleScheme(callMessageInfo.getSchemeUrl(), context);
                        }
                    }
                }


            }
        });

    }

}
