/*
 * Sends a heartbeat during a live session. startHeart stores the heart bean and its ids, builds a
 * C2CSender and starts a Timer. Every ten seconds the Timer posts message 0 to a main-looper
 * Handler, whose sendHeart wraps the bean in a CustomMessage and sends it; the outcome is only
 * logged. The timer and sender are static fields of the singleton, and stopHeartTimer cancels the
 * timer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.tencent.TIMConversationType;

import java.util.Timer;
import java.util.TimerTask;

public class LiveHeartManager  {

    /**
     * Volatile so the double-checked lock in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile LiveHeartManager instance = null;
    /**
     * 十秒一次定时器,直播时发心跳
     */
    public static Timer heartTimer = null;
    /** 用于发送心跳消息 */
    public static C2CSender messageSender = null;

    LiveTakeTwoHeart heartBean;
    String TAG = "LiveTakeTwoTimer";
    private String userId = "";
    private String roomId = "";

    /**
     * Bound to the application's main looper, so sendHeart and the sender run on the main thread,
     * not on the Timer's background thread.
     */
    Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendHeart();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private LiveHeartManager() {
    }

    /**取单例 */
    public static LiveHeartManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both passed it from each building an instance.
        if (instance == null) {
            synchronized (LiveHeartManager.class) {
                if (instance == null) {
                    instance = new LiveHeartManager();
                }
            }
        }
        return instance;
    }

    /** 开始发送心跳 */
    public synchronized void startHeart(LiveTakeTwoHeart heartBean) {
        // A repeat start for the same user and room while the timer runs is ignored, so the running
        // timer keeps its phase. A null heartBean or null ids throws here.
        if (heartTimer != null && userId.equals(heartBean.userId) && roomId.equals(heartBean.roomId)) {
            Logger.debug(TAG, new Object[]{"startHeartTimer 重复请求"});
            return;
        }
        // The ids are stored before the empty check. A later start with the same empty id and room
        // reaches the empty check again, and no timer runs.
        this.heartBean = heartBean;
        userId = heartBean.userId;
        roomId = heartBean.roomId;
        if (StringUtils4.isEmpty(userId)) {
            Logger.debug(TAG, new Object[]{"心跳发送userid为空"});
            FileLogger.writeLogIfEnabled(TAG, "心跳发送userid为空，心跳消息没有发送");
        } else {
            initSender();
            startTimer();
        }
    }

    /**
     * 初始化直播发心跳消息通道
     */
    private synchronized void initSender() {
        // Each started heartbeat replaces the sender with a new one, addressed with
        // ImInitializer.imIdentifier as a C2C conversation.
        messageSender = new C2CSender(ImInitializer.imIdentifier, TIMConversationType.C2C);
    }

    /**
     * 启动定时器
     */
    private synchronized void startTimer() {
        // Cancels any timer still running, so a start for a new user or room never leaves two
        // timers posting heartbeats.
        stopHeartTimer();
        heartTimer = new Timer();
        // The first run comes 100 ms after the start, then one every 10 * 1000 = 10000 ms; run
        // only posts what 0 to the handler, which does the send.
        heartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                Logger.trace(TAG, "send calling heart");
            }
        }, 100, 10 * 1000);
    }

    /** 直播发送心跳 */
    private void sendHeart() {
        if (this.heartBean != null) {
            // Each tick wraps the current heartBean in a new CustomMessage.
            sendMessage(new CustomMessage(heartBean));
        } else {
            Logger.debug(TAG, new Object[]{"callHeart为null 心跳消息没有发送"});
            FileLogger.writeLogIfEnabled(TAG, "callHeart为null，心跳消息没有发送");
        }
    }

    /**
     * 发送心跳消息
     */
    private void sendMessage(ChatMessage message) {
        // Builds the sender on demand when the shared field is null.
        if (null == messageSender) {
            initSender();
        }
        messageSender.send(message, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Both outcomes are only logged; a failed heartbeat is not retried, and the next
                // tick sends a fresh one.
                logSuccess((ChatMessage) data);
            }

            private void logSuccess(ChatMessage message) {
                Logger.trace(TAG, "sendMessage onSuccess" + message);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.trace(TAG, "sendMessage onFailerror" + errCode+"---s"+errMsg);

            }

        });
    }

    /**
     * 停止定时器
     */
    public synchronized void stopHeartTimer() {
        Logger.debug(TAG, new Object[]{"stopHeartTimer---roomId=" + roomId});
        if (null != heartTimer) {
            // Nulling the field lets the next startHeart with the same user and room start a timer
            // instead of being taken as a repeat.
            heartTimer.cancel();
            heartTimer = null;
        } else {
            Logger.debug(TAG, new Object[]{"heartTimer == null"});
        }
    }


}
