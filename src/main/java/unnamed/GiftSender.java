/*
 * Sends a gift to a user through GiftApi and reacts to the result. On success it stores the new
 * level, may start QuickSendServer with the gift details, posts a GiftAnimationEvent on the
 * default EventBus and calls UserSession.saveUpdateExp(true); on failure it shows a toast and may
 * route the server message through SchemeRouter. One shared instance keeps the last recipient,
 * gift and application context between calls, and giftNum, set via setGiftNum, gates the service
 * start and is reset to 1 in both callbacks.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.entity.SendGiftBean;

/**
 * 发送礼物的类
 */

public class GiftSender {

    public static GiftSender instance = null;

    String TAG = getClass().getSimpleName();
    String nickname;
    String userid;
    String timetype = "";
    int giftSendCount = 0;//快速赠送累计

    String sendType = "1";
    int giftNum = 1;
    String room_id = "";

    private GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();

    Context mContext;

    GiftApi sendApi = null;
    /**
     * Lazily creates the shared instance, re-checking inside the class lock.
     */
    public static GiftSender getInstance() {

        if (instance == null) {
            synchronized (GiftSender.class) {
                if (instance == null) {
                    instance = new GiftSender();
                }
            }
        }
        return instance;
    }

    public void sendGift(final Context context, final GiftsListsInfo.GiftBean giftBean, final String userId, final String nickname, final String room_id, final int count) {
        this.userid = userId;
        this.nickname = nickname;
        // Only the application context is kept, so the shared singleton holds no Activity; it is
        // later used to start the service.
        this.mContext = context.getApplicationContext();
        this.gift = giftBean;
        this.room_id = room_id;


        if (sendApi == null) {
            sendApi = new GiftApi();
        }

        // Request id is the current user id followed by the epoch millis as text, e.g. user 1001
        // at millis 1234 gives 10011234.
        String requestid = UserSession.getUserid() + System.currentTimeMillis();
        sendApi.sendGift(userId, giftBean.id, "" + count, nickname, timetype,room_id, requestid, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSendSuccess((SendGiftBean) data);
            }

            public void handleSendSuccess(SendGiftBean bean) {
                UserSession.setLevel(bean.level);
                // giftNum > 0 gates the service start; with the default 1 it runs, and a caller
                // can skip it by calling setGiftNum(0) before sending.
                if (giftBean != null && giftNum > 0) {
                    startQuickSendService(giftBean.url, count, giftBean.id, giftBean.name, userId, 3, giftBean.anim_type, "" + giftSendCount);
                }

                String desc = giftBean.desc;
                if (!TextUtils.isEmpty(desc)) {
                    // desc is formatted only when non-empty; an empty or null desc is passed
                    // through unchanged.
                    desc = TextFormatter.format(desc);
                }
                EventBus.getDefault().post(new GiftAnimationEvent(giftBean.url, count, giftBean.id, giftBean.name, userId, giftBean.anim_type,
                                                           bean, giftBean.mark, desc, giftBean.svg_url, true));

                UserSession.saveUpdateExp(true);
                giftNum = 1;
            }

            @Override
            public void onFail(int error, String message) {
                giftNum = 1;
                Log.i(TAG, "sendGift error = " + error + " message = " + message);
                // error -1 means a connection failure and only shows a network toast; other codes
                // need a non-null message, otherwise nothing is shown at all.
                if (error == -1) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    if (message != null) {
                        // For 502 the message is handled with the caller's context, while all
                        // other codes use the application instance.
                        if (error == 502) {
                            SchemeRouter.handleScheme(message, context);
                        } else {
                            SchemeRouter.handleScheme(message, MiChatApplication.getInstance());
                        }

                        if (error == 103) {
                            ToastUtil.showToast(message);
                        } else {
                            ToastUtil.showToast("礼物赠送失败");
                        }
                    }
                }
            }
        });
    }


    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }


    void startQuickSendService(String gift_url, int count, String gift_id, String gift_name, String userId,
                               int gift_type, String anim_type, String recount) {

        Intent intent = new Intent(mContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_TYPE, gift_type);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_URL, gift_url);
        intent.putExtra(QuickSendServer.EXTRA_COUNT, count);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_ID, gift_id);
        intent.putExtra(QuickSendServer.EXTRA_GIFT_NAME, gift_name);
        intent.putExtra(QuickSendServer.EXTRA_ANIM_TYPE, anim_type);
        intent.putExtra(QuickSendServer.EXTRA_RECOUNT, recount);
        intent.putExtra(QuickSendServer.EXTRA_USER_ID, userId);

        mContext.startService(intent);

    }
}
