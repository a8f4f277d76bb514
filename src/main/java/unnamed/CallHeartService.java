package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.call.entity.CallHeart;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

/**
 * Sends the call heartbeat (custom IM message, UserAction 136) to the peer every few seconds
 * while a call is up, so the peer's IMMessageDispatcher can tell the call is still alive.
 * One heartbeat runs at a time; starting a new one replaces the old.
 */
public class CallHeartService {

    private static final String TAG = "CallHeartService";
    /** Interval between two heartbeats, in milliseconds. */
    public static final long HEART_INTERVAL_MS = 10 * 1000;

    private static CallHeartService instance;

    private final Handler handler;
    private CallHeart currentHeart;

    private final Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            CallHeart heart = currentHeart;
            if (heart == null) {
                return;
            }
            sendHeart(heart);
            handler.postDelayed(this, HEART_INTERVAL_MS);
        }
    };

    private CallHeartService() {
        HandlerThread thread = new HandlerThread("call-heart");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized CallHeartService getInstance() {
        if (instance == null) {
            instance = new CallHeartService();
        }
        return instance;
    }

    /**
     * Starts sending heartbeats for the call described by callHeart; the first one goes at once.
     */
    public synchronized void startHeart(CallHeart callHeart) {
        if (callHeart == null) {
            return;
        }
        handler.removeCallbacks(heartTask);
        currentHeart = callHeart;
        handler.post(heartTask);
    }

    /**
     * Stops the heartbeat of the call in room roomId. A heartbeat of another room keeps going.
     */
    public synchronized void stopHeart(int roomId) {
        if (currentHeart != null && currentHeart.AVRoomID != roomId) {
            Log.i(TAG, "stopHeart ignored, room " + roomId + " is not the current " + currentHeart.AVRoomID);
            return;
        }
        stopAll();
    }

    public synchronized void stopAll() {
        handler.removeCallbacks(heartTask);
        currentHeart = null;
    }

    public boolean isRunning() {
        return currentHeart != null;
    }

    private void sendHeart(CallHeart heart) {
        try {
            if (StringUtils4.isEmpty(heart.friendid)) {
                return;
            }
            TIMMessage msg = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(new Gson().toJson(heart).getBytes());
            elem.setExt("CallHeart".getBytes());
            msg.addElement(elem);
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, heart.friendid);
            if (conversation != null) {
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "heart send error " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        Log.d(TAG, "heart sent to " + heart.friendid);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
