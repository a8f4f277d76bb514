/*
 * Keeps incoming call signals that could not open a call screen and shows them later.
 * handleCallSignal stores or prunes signals in CallState.lostCallSignals by userAction.
 * handleAppEvent then tries a launch on screen-on after a one-second delay through a main-looper
 * Handler, or at once when an activity starts and no call screen is on top. The launch opens the
 * video or audio invite only for the newest signal that is still fresh, then clears the list.
 * backToCallActivity separately brings an alive call activity back to the front when the
 * foreground screen is not on its exempt list.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.H5PayActivity;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrtcLostCallManager {
    public static TrtcLostCallManager instance = null;
    String TAG = TrtcLostCallManager.class.getSimpleName();
    public static int lostCallTimeoutSec = 45;

    /**
     * Lazy singleton created under the class lock with a second null check, so concurrent first
     * calls get one instance.
     */
    public static TrtcLostCallManager getInstance() {
        if (instance == null) {
            synchronized (TrtcLostCallManager.class) {
                if (instance == null) {
                    instance = new TrtcLostCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper so the delayed launch runs on the UI thread; only message 0 is
     * acted on.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    launchLostCallActivity();
                    break;
            }
        }
    };

    private void launchLostCallActivity() {
        try {
            if (CallState.lostCallSignals == null || CallState.lostCallSignals.size() == 0) {
                return;
            }
            // Only the newest signal is considered; older entries are never launched individually.
            CallModel callModel = CallState.lostCallSignals.get(CallState.lostCallSignals.size() - 1);
            // The signal must have userAction 129 and be younger than lostCallTimeoutSec. With a
            // callDate of 1000, the current second 1030 gives an age of 30, which launches; 1050
            // gives 50, which does not, and the list is left unchanged.
            if (callModel.userAction == 129 && ((System.currentTimeMillis() / 1000L) - callModel.callDate) < lostCallTimeoutSec) {
                Logger.d("TRTCLOST", "startLaunchTRTCLLostActiviey 111111111111");
                // callType 2 opens the video invite; every other type opens the audio invite.
                if (callModel.callType == 2) {
                    Logger.d("TRTCVideoCallActivity", "startLaunchTRTCLLostActiviey");
                    CallNavigator.showVideoCallInvite(ActivityStack.getInstance().getActivityContext(), callModel);
                } else {
                    CallNavigator.showAudioCallInvite(ActivityStack.getInstance().getActivityContext(), callModel);
                }
                // The whole list is cleared after a launch, so stale earlier signals cannot pop up
                // later.
                clearCallSignals();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAppEvent(String evt) {
        if (CallState.lostCallSignals == null || CallState.lostCallSignals.size() == 0) {
            return;
        }

        // Continues only when at least one background, lock-screen or popup launch limitation is
        // reported; otherwise nothing happens here.
        if (!(CallStatus.isBackgroundLaunchLimited() || CallStatus.isLockScreenLaunchLimited() || CallStatus.isPopupPermissionLimited())) {
            return;
        }

        if (evt.equals("screen_on")) {
            // On screen-on the launch is posted 1000 ms later through the handler, not run at
            // once.
            mHandler.sendEmptyMessageDelayed(0, 1000);
            Logger.d("TRTCLOST", "handLaunchTRTCLLostActiviey ----screen_on");
        } else if (evt.equals("onActivityStarted")) {
            // Skips the launch when a TRTC video or audio call activity is already the top
            // activity.
            if (!isCallActivityOnTop()) {
                launchLostCallActivity();
                Logger.d("TRTCLOST", "handLaunchTRTCLLostActiviey ----onActivityStarted");
            } else
                Logger.d("TRTCLOST", "handLaunchTRTCLLostActiviey 222222222");
        }
    }

    public void handleCallSignal(CallModel callModel) {
        try {
            if (callModel != null) {
                if (CallState.lostCallSignals == null) {
                    CallState.lostCallSignals = new ArrayList<>();
                }
                // A userAction of 129 adds the signal and 131 prunes by room; any other action
                // only logs the list size.
                if (callModel.userAction == 129) {
                    CallState.lostCallSignals.add(callModel);
                }

                if(callModel.userAction == 131)
                {
                    deleteCallSignalByRoomId(callModel.aVRoomID);
                }
                Logger.d("TRTCLOST", "handTRTCLostCallSingal ----" + CallState.lostCallSignals.size());
            }
        }catch (Exception e)
        {

        }
    }

    private void deleteCallSignalByRoomId(long aVRoomID) {
        try {
            Iterator<CallModel> iterator = CallState.lostCallSignals.iterator();
            while (iterator.hasNext()) {
                CallModel callModel = iterator.next();
                // 移除同一房间或已过期的信令
                if (callModel.aVRoomID == aVRoomID||((System.currentTimeMillis() / 1000L) - callModel.callDate) > lostCallTimeoutSec ) {
                    iterator.remove();
                    Logger.d("TRTCLOST", "deleteTRTCLostCallSignalByRoomId ----" + callModel.aVRoomID);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void clearCallSignals() {
        if (CallState.lostCallSignals != null) {
            CallState.lostCallSignals.clear();
        }
    }

    private boolean isCallActivityOnTop() {
        try {
            ActivityManager manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is checked; an empty result or any exception gives false.
            List arr = manager.getRunningTasks(1);
            if (!arr.isEmpty()) {
                ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) arr.get(0);
                ComponentName topActivity = info.topActivity;
                if (topActivity.getClassName().equals(TRTCVideoCallActivity.class.getName()) || topActivity.getClassName().equals(TRTCAudioCallActivity.class.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return false;
    }


    public void backToCallActivity(Context context, String fore) {
        // Both flags block the return to the call screen entirely.
        if (CallState.isCallRingtoneMuted || LiveConstants.wU) {
            return;
        }
        // No call screen is restarted while a call, payment, gift shop, fast-activity or
        // hint-dialog screen is in the foreground.
        if (!(fore.equals(TRTCVideoCallActivity.class.getName()) || fore.equals(TRTCAudioCallActivity.class.getName()) || fore.equals(GiftShopActivity.class.getName())
                || fore.equals(PayMoneyActivity.class.getName()) || fore.equals(PayOrderInfoActivity.class.getName()) || fore.equals(FastActivity2.class.getName())
                || fore.equals(CommonHintDialog.class.getName()) || fore.equals(H5PayActivity.class.getName()) || fore.equals(CallVideoActivity.class.getName())
                || fore.equals(CallAudioActivity.class.getName()))) {
            Logger.d("TRTCVideoCallActivity", "TRTCBackToFore");
            // The first alive activity wins, in the order TRTC video, TRTC audio, legacy video,
            // legacy audio.
            if (ActivityStack.getInstance().isActivityAlive(TRTCVideoCallActivity.class.getName())) {
                context.startActivity(new Intent(context, TRTCVideoCallActivity.class));
            } else if (ActivityStack.getInstance().isActivityAlive(TRTCAudioCallActivity.class.getName())) {
                context.startActivity(new Intent(context, TRTCAudioCallActivity.class));
            } else if (ActivityStack.getInstance().isActivityAlive(CallVideoActivity.class.getName())) {
                context.startActivity(new Intent(context, CallVideoActivity.class));
            } else if (ActivityStack.getInstance().isActivityAlive(CallAudioActivity.class.getName())) {
                context.startActivity(new Intent(context, CallAudioActivity.class));
            }
        }
    }
}
