/*
 * Holds static helpers for the call screens. They send call signals, camera-state and
 * network-quality messages to one peer over a C2C conversation through C2CSender, and show
 * call-result and duration tips. The tips go out as an EventBus event when no chat activity is
 * visible, or as a custom message otherwise. The other helpers play or stop ringtones and
 * vibration according to stored preferences, read screen brightness, hit-test touches against
 * views, record missed calls and build random ids and call ids. Almost every method catches its
 * own exceptions, so failures end quietly instead of reaching the caller.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.model.VideoCallNetQuality;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.TIMConversationType;

import java.util.Random;

import org.json.JSONObject;

/**
 * <p>说明:视频聊天通知辅助类
 */
public class CallNotifyHelper {
    static String TAG = CallNotifyHelper.class.getSimpleName();

    /**
     * 获取视频聊天消息展示文本
     *
     * @return 视频聊天消息展示文本
     */
    public static String getVideoInviteTip() {
        return "收到对方<font color='#ff8330'>视频聊</font>邀请";
    }

    /**
     * Reads the "calledTips" field from the JSON in action and returns it; a missing key or text
     * that is not JSON returns an empty string.
     */
    public static String parseCalledTips(String action) {
        try {
            JSONObject jsonObject = new JSONObject(action);
            if (jsonObject.has("calledTips")) {
                return jsonObject.getString("calledTips");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 拒接通话请求
     *
     * @param context      当前页面
     * @param identifier   视频通话发起方
     * @param callId       本次视频聊天的id
     */
    public static void rejectCall(final Activity context, String identifier, final String
            callId, CallManager2 rejectCallbackVideo) {
        // Sends a CallSignalMessage built from callId and 1 to the caller. The finally block runs
        // the reject callback and finishes the activity even if building or sending throws, and it
        // does not wait for the asynchronous send result.
        try {
            C2CSender c2cSender = new C2CSender(identifier, TIMConversationType.C2C);
            c2cSender.sendMessage(new CallSignalMessage(callId, 1), new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage message = (ChatMessage) data;
                    handleSentMessage(message);
                }

                public void handleSentMessage(ChatMessage message) {
                    Logger.d(message);
                }

                @Override
                public void onFail(int code, String desc) {
                    Logger.d(desc);
                }
            });
        } catch (Exception e) {
        } finally {
            rejectCallbackVideo.reject();
            context.finish();
        }
    }

    /**
     * This overload follows the same flow as the one above but takes the audio reject callback,
     * which likewise runs in the finally block before the activity is finished.
     */
    public static void rejectCall(final Activity context, String identifier, final String
            callId, RejectCallbackAudio rejectCallbackAudio) {
        try {
            C2CSender c2cSender = new C2CSender(identifier, TIMConversationType.C2C);
            c2cSender.sendMessage(new CallSignalMessage(callId, 1), new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage message = (ChatMessage) data;
                    handleSentMessage(message);
                }

                public void handleSentMessage(ChatMessage message) {
                    Logger.d(message);
                }

                @Override
                public void onFail(int code, String desc) {
                    Logger.d(desc);
                }
            });
        } catch (Exception e) {
        } finally {
            rejectCallbackAudio.reject();
            context.finish();
        }
    }

    /**
     * 展示视频聊天，取消，结束的tip
     */
    public static void showCallResultTip(int callType, int callSubType, String callId) {
        // Each of the sub-type codes 133, 131, 132, 135 and 0 maps to one fixed tip; any other
        // code leaves the tip empty, and the empty tip is still delivered below.
        String resultTip = "";
        if (callSubType == 133) {
            resultTip = "已拒接，点击回拨";
        }
        if (callSubType == 131) {
            resultTip = "已取消，点击重拨";
        }
        if (callSubType == 132) {

            resultTip = "呼叫超时";

        }if (callSubType == 135) {
            resultTip = "对方暂时不方便接听";

        }
        if (callSubType == 0) {

            resultTip = "通话异常";

        }
        // With visibleCount at 0 no chat screen can show the tip, so it is posted as a
        // CallResultEvent for a listener; otherwise CallStateManager writes it as a custom video
        // message.
        if (MiChatActivity.visibleCount == 0) {
            EventBus.getDefault().post(new CallResultEvent(callType, resultTip, callId));
        } else {
            CallStateManager.sendCustomVideoMsg(callType, resultTip, callId);
        }
    }

    /**
     * 展示通话时长的tip
     */
    public static void showCallDuration(int callType, String callTime, String callId) {
        // For example, a callTime of "05:12" produces "通话时长:05:12". It is delivered by the same
        // visibleCount rule as in showCallResultTip.
        String resultTip = "通话时长:" + callTime;
        if (MiChatActivity.visibleCount == 0) {
            EventBus.getDefault().post(new CallResultEvent(callType, resultTip, callId));
        } else {
            CallStateManager.sendCustomVideoMsg(callType, resultTip, callId);
        }

    }

    /**
     * 播放呼叫铃声
     */
    public static void playCallRingtone() {
        // Plays only when the SOUND_ENABLED preference is exactly 1. Stopping first keeps the new
        // tone from overlapping whatever is already playing, and playback errors are ignored.
        if (PrefStore.getInt(PrefStore.SOUND_ENABLED) == 1) {
            try{
                AudioPlayer2.stop();
                AudioPlayer2.play(AudioPlayer2.CALL_TONE);
            }catch (Exception e)
            {

            }
        }
    }

    /**
     * 播放呼叫铃声
     */
    public static void playCallRingtoneOrVibrate() {
        // Vibration and sound are checked separately, so both, either one or neither may run.
        if (PrefStore.getInt(PrefStore.VIBRATE_ENABLED) == 1) {
            RingtoneHelper.vibrate(true);
        }
        if (PrefStore.getInt(PrefStore.SOUND_ENABLED) == 1) {
            try {
                AudioPlayer2.stop();
                AudioPlayer2.play(AudioPlayer2.RING_TONE);
            } catch (Exception e) {
            }
        }
    }
    /**
     * 停止呼叫铃声
     */
    public static void stopCallRingtone() {
        // Stops audio playback and then cancels vibration; any exception is dropped.
        try {
            AudioPlayer2.stop();
            RingtoneHelper.cancelVibrate();
        } catch (Exception e) {
        }
    }

    // 获得当前屏幕亮度比例 (0--255 换算为 0--1)
    public static  float getScreenBrightness(Context context )
    {
        // 0.8 is returned when the system has no brightness setting. Otherwise the raw value is
        // scaled by 255, so a stored 204 gives 204 / 255 = 0.8.
        float f=0.8f;
        try
        {
            int value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            f = (float) value/ 255.0F;
            Logger.d("亮度变化" + f);
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        return f;
    }

    public static boolean isTouchPointInView(View view, int x, int y) {
        // A null view returns false. The bounds are the view's on-screen position plus its
        // measured size and are inclusive: a view at left 100 with width 50 has right 150, so x =
        // 150 counts as inside.
        boolean result = false;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();

            Logger.d("TOUCHTEST", "left=" + left + "\ntop" + top + "\nright" + right + "\nbottom" + bottom + "\nX=" + x + "\nY=" + y);
            if (y >= top && y <= bottom && x >= left && x <= right) {
                result = true;
                Logger.d("TOUCHTEST", "isTouchPointInView=true");
            } else
                Logger.d("TOUCHTEST", "isTouchPointInView=false");
        }


        return result;
    }


    public static void handleMissedCallMessage(ChatMessage msg) {
        try {
            // Only a desc whose JSON UserAction is 131 is handled. Any other value, or a desc that
            // is not JSON, does nothing, because the exception is swallowed.
            if (new JSONObject(msg.getDesc()).getInt("UserAction") == 131) {
                CallInterceptHelper.addInterceptCall(0, 0l, 0, "", "");
                MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                missCallRecordBean.setUserId(msg.getSender());
                missCallRecordBean.setTime(msg.getMessage().timestamp());
                missCallRecordBean.setCallType(ChatMessageParser.getCallMessageType(msg.getDesc()));
                missCallRecordBean.setNum(1);
                // A message sent by the current user is not added as a missed call, but the rest
                // of the handling below still runs.
                if (!msg.getSender().equals(UserSession.getUserid()))
                    MiChatApplication.missedCallRecords.add(missCallRecordBean);
                if (MiChatApplication.missedCallRecords != null && MiChatApplication.missedCallRecords.size() > 0) {
                    // The missed-call tip is refreshed only while unreadCountA is 0; the
                    // MissedCallEvent is posted whenever the record list is non-empty.
                    if (MiChatApplication.unreadCountA == 0) {
                        UserProfileNavigator.refreshMissedCallTip();
                    }
                    EventBus.getDefault().post(new MissedCallEvent());
                }

                // After the missed call is recorded, the same message still goes through general
                // message handling.
                IMMessageDispatcher.handleGeneralMessage(msg);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 发送摄像头开关状态消息
     */
    public static void sendCameraStatusMsg(final String userId, boolean isCameraOpen) {
        try {
            String status;
            // The camera state travels as the text "1" for open or "0" for closed, together with
            // the current user's id, in a CustomMessage sent to userId.
            if (!isCameraOpen) {
                status = "0";
            } else {
                status = "1";
            }
            CallVideoCamera videoCameraStatus = new CallVideoCamera(UserSession.getUserid(), status);
            C2CSender c2cSender = new C2CSender(userId, TIMConversationType.C2C);
            CustomMessage msgContent = new CustomMessage(videoCameraStatus);
            c2cSender.sendMessage(msgContent, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage message = (ChatMessage) data;
                    handleSentMessage(message);
                }

                public void handleSentMessage(ChatMessage message) {
                    Log.i(TAG, "sendCamearCloseMsg onSuccess  ");
                }

                @Override
                public void onFail(int code, String desc) {
                    Log.i(TAG, "sendCamearCloseMsg onFail   ");
                }
            }); //发送给对方
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int generateRandomId() {
        Random random = null;
        int randomNumber = -1;
        try {
            random = new Random();
            // nextInt gives 0 to 99999999; the modulo 99999001 folds this to 0 to 99999000, and
            // adding 1000 gives a result from 1000 to 100000000. For example, 99999500 gives 499,
            // and 499 + 1000 = 1499.
            randomNumber = random.nextInt(100000000) % (99999001) + 1000;
        } catch (Exception e) {
            randomNumber = random.nextInt(100000000);
        }
        return randomNumber;
    }

    public static String generateCallId(String fromUserId) {
        Random r = new Random();
        // The id is random number, user id and current second joined by underscores. For example,
        // 37, "abc" and second 1000 give "37_abc_1000".
        int callIncrementalId = r.nextInt(10000);
        String preCallId = callIncrementalId + "_" + fromUserId;
        return preCallId + "_" + getCurrentSec();
    }

    public static long getCurrentSec() {
        // Integer division drops the milliseconds, giving whole seconds since the epoch.
        return System.currentTimeMillis() / 1000;
    }

    public static int getUploadCallVoiceFlag() {
        // Returns 0 when the stored system parameters are missing, fail to parse, lack a config,
        // or hold an upload_callvoice value that is not an integer.
        int ratio = 0;
        PrefStore pref = new PrefStore(PrefsNames.SYS_PARAM_PREFS);
        String sysparam = pref.getString(ConfigKeys.Prefs.SYS_PARAM, "");
        SysParamBean bean = SysParamBean.paseSysPamData(sysparam);
        if (bean != null && bean.config != null) {
            try {
                ratio = Integer.parseInt(bean.config.upload_callvoice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ratio;
    }

    public static void sendCallQualityAsync(final String userId, final int qualityValue) {
        // Each call starts a new thread, so the send runs off the caller's thread; any exception
        // on that thread is dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendNetQualityMsg(userId, qualityValue);
                } catch (Exception e) {

                }
            }
        }).start();
    }

    public static void sendNetQualityMsg(String userId, int qualityValue) {
        // An empty userId sends nothing; send results are ignored in both callbacks.
        if (StringUtils4.isEmpty(userId)) return;
        try {
            C2CSender c2cSender = new C2CSender(userId, TIMConversationType.C2C);
            c2cSender.sendMessage(new CustomMessage(new VideoCallNetQuality(qualityValue)), new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ChatMessage message = (ChatMessage) data;
                    handleSentMessage(message);
                }

                public void handleSentMessage(ChatMessage message) {
                }

                @Override
                public void onFail(int code, String desc) {
                }
            });
        } catch (Exception e) {

        }
    }


}
