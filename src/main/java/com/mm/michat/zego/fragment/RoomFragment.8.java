/*
 * The fragment keeps the in-room state of a live stream. It runs PK and punishment countdowns on
 * java.util.Timer threads, and those threads report each tick to mHandler as numbered messages. It
 * also reacts to a set of onEventBus handlers for gifts, forced offline, a lost host, audit mode,
 * incoming calls, warnings and mutes. Countdown progress lives in shared fields (linkedCountA,
 * boxIndex, bannerIndex, static pkId), which stopPkTimer and stopPunishCountdown reset. Many
 * handlers cast getActivity() to ZegoLiveActivity to read roomId, so they expect that host
 * activity and swallow any exception raised.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import unnamed.HolderCreator;
import unnamed.LiveAcceptCallEvent;
import unnamed.ShowWarningEvent;
import unnamed.HostExceptionOfflineEvent;
import unnamed.GiftDialogEvent;
import unnamed.LiveExitEvent;
import unnamed.LiveForceOfflineEvent;
import unnamed.LiveModeSwitchEvent;
import unnamed.PkStartEvent;
import unnamed.LiveListLoadedEvent;
import unnamed.GiftAnimationEvent;
import unnamed.BackgroundEvent;
import unnamed.LiveNoSpeakEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveAuditManager;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.LoginMode;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.FileLogger;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.LiveRoomMessageSender;
import unnamed.ResponseCallback;
import unnamed.Logger;
import unnamed.ewq;
import unnamed.eww;

public class RoomFragment extends MichatBaseFragment implements View.OnClickListener,
        EmoticonsFuncView.EmoticonsFuncListener,
        EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = this.getClass().getSimpleName();

    /**
     * Static, so this value is shared by every instance; stopPkTimer(false) and its exception path
     * reset pkId to 0.
     */
    public static PkParamEntiry pkParam = null;//pk对象
    public static long pkId=0;//pkid
    public static PowerfulRecyclerView powerfulRecyclerView;
    /**
     * Overwritten with price.money each time a gift event is handled.
     */
    private String balance;//余额
    private GiftsListsInfo giftsListsInfo;
    TextView hintView;

    private String fullUrl;
    private String anchorNickname;
    private String anchor_head;
    private String anchor_id;
    private RelativeLayout containerLayout;
    private String room_id;
    private String total_online_member;
    private boolean guideShown;
    /**
     * Set only when a forced-offline event names the current user and the host activity's room.
     */
    private String forceOfflineReason;
    /**
     * The countdown tasks call this directly from their Timer threads, so it must be assigned
     * before any countdown starts.
     */
    Handler mHandler;

    private Timer countdownTimer;

    /**
     * createView stores the ImageView that updateView later fills, so each holder serves a single
     * view and createView must run first.
     */
    public class FloatWindowHolder implements HolderCreator<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void updateView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean bean) {
            // With an empty URL nothing is loaded, so a reused view keeps whatever image it showed
            // before.
            if (!StringUtils4.isEmpty(bean.getImg_url())) {
                LiveUiUtils.loadImage(bean.getImg_url(), imageView);
            }
        }
    }

    /**
     * Cancels any running PK timer with stopPkTimer(true), which keeps pkId, then counts pkTime
     * seconds as message 4, then pkPuniTime seconds as message 5, then sends 7 and stops. Example
     * with pkTime 3 and pkPuniTime 2: ticks 1 to 3 send 4 (linkedCountA 2, 1, 0), ticks 4 and 5
     * send 5 (boxIndex 1, 0), and tick 5 also sends 7.
     */
    void startPkCountdown(StreamUpdateEntity pkP) {
        stopPkTimer(true);
        this.linkedCountA = pkP.getPkTime();
        this.boxIndex = pkP.getPkPuniTime();
        this.pkTimer = new Timer();
        // The first tick fires after 100 ms and then every 1000 ms on the Timer's own thread, so
        // the counters are changed off the main thread.
        this.pkTimer.schedule(new TimerTask() {
            public void run() {
                linkedCountA--;
                if (linkedCountA >= 0){
                    mHandler.sendEmptyMessage(4);
                } else {
                    boxIndex--;
                    if (boxIndex >= 0) {
                        mHandler.sendEmptyMessage(5);
                    }
                }
                // With pkPuniTime 0, the tick that brings linkedCountA to 0 sends 4 and then 7 at
                // once. With both values 0, the first tick sends no 4 or 5, only 7.
                if (linkedCountA <= 0 && boxIndex <= 0) {//PK结束
                    mHandler.sendEmptyMessage(7);
                    // stopPkTimer(false) also clears pkId. Cancelling a java.util.Timer from
                    // inside its own task is allowed and stops later ticks.
                    stopPkTimer(false);
                }
            }
        }, 100, 1000);
    }

    /**
     * Counts down the same way as startPkCountdown, but takes both phase lengths directly and
     * sends message 10 instead of 7 when both reach zero.
     */
    public void startPkCountdownFrom(int preLinkT, int exceT) {
        stopPkTimer(true);
        this.linkedCountA = preLinkT;
        this.boxIndex = exceT;
        this.pkTimer = new Timer();
        this.pkTimer.schedule(new TimerTask() {
            public void run() {
                linkedCountA--;
                if (linkedCountA >= 0){
                    mHandler.sendEmptyMessage(4);
                } else {
                    boxIndex--;
                    if (boxIndex >= 0) {
                        mHandler.sendEmptyMessage(5);
                    }
                }
                if (linkedCountA <= 0 && boxIndex <= 0) {
                    mHandler.sendEmptyMessage(10);
                    stopPkTimer(false);
                }
            }
        }, 100, 1000);
    }

    private Timer pkTimer;
    /**
     * linkedCountA and boxIndex hold the seconds left in each PK phase; this code only ever resets
     * pkScore to zero.
     */
    private int pkScore, linkedCountA, boxIndex;

    /**
     * When mc is true pkId is kept, as the countdown starters do before restarting; when false it
     * is cleared. Counters are zeroed only if a timer existed, but clearPkState on the host
     * activity runs whenever a fragment activity is attached.
     */
    public void stopPkTimer(boolean mc) {
        if (! mc) {
            pkId = 0;
        }
        try {
            if (this.pkTimer != null) {
                this.pkTimer.cancel();
                this.pkTimer = null;
                pkScore = 0;
                linkedCountA = 0;
                boxIndex = 0;
            }
            if (getActivity() != null) {
                ((ZegoLiveActivity) getActivity()).clearPkState();
            }
        } catch (Exception e) {
            // Any failure still leaves pkId at 0, so an aborted stop never keeps an old PK id.
            pkId = 0;
            e.printStackTrace();
            Logger.log(TAG, "stopPkTimer exception = " + e.toString());
        }
    }

    private Timer delayTimer;
    /**
     * Holds the punishment ticks left. startPunishCountdown does not set it, so the caller must.
     * At 3 the ticks send 9, 9, then 8; at 0 the first tick already sends 8.
     */
    int bannerIndex;

    void startPunishCountdown() {
        stopPunishCountdown();
        setSidebarState(true);
        this.delayTimer = new Timer();
        this.delayTimer.schedule(new TimerTask() {
            public void run() {
                bannerIndex--;
                if (bannerIndex <= 0) {
                    // Stopping first resets bannerIndex to 0 and cancels the timer before message
                    // 8 is queued, so no further 9 can follow.
                    stopPunishCountdown();
                    mHandler.sendEmptyMessage(8);
                } else {
                    mHandler.sendEmptyMessage(9);
                }
            }
        }, 100, 1000);
        updateBannerMargin();
    }

    /**
     * Can be called repeatedly. updateBannerMargin runs even when no timer was active, and this
     * method also runs from the timer thread when the count ends.
     */
    void stopPunishCountdown() {
        try {
            if (delayTimer != null) {
                this.delayTimer.cancel();
                this.delayTimer = null;
                bannerIndex = 0;
            }

            updateBannerMargin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadLivePrivateMsgEvent refreshUnReadEvent) {
        // On API 18 and above, a detached or hidden fragment ignores the event. Below 18 the check
        // is skipped and the hint view is always updated.
        if (Build.VERSION.SDK_INT >= 18 && (this.isDetached() || this.isHidden())) {
            return;
        }
        if (null != refreshUnReadEvent && refreshUnReadEvent.getUnReadType() == RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) {
            // Only CHAT_MSG counts matter: zero hides the hint and any other count, negative
            // included, shows it.
            if (refreshUnReadEvent.getUnReadCount() == 0) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginMode.LoginModeStub setInfoFinishEvent) {
        try {
            // Acts only in audit mode. It posts a LiveExitEvent with the host activity's roomId,
            // releases resources and then requests the live list.
            if (LiveAuditManager.getInstance().isAuditMode()) {
                ewq.a().Y_2(new LiveExitEvent(((ZegoLiveActivity) getActivity()).roomId));
                releaseRes(false);
                requestLiveList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftDialogEvent liveDevoteValueLimitedEvent) {
        // The event's contents are not read; any non-null event opens the gift dialog.
        if (null != liveDevoteValueLimitedEvent) {
            try {
                showGivingGiftDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PkStartEvent pkCheckTimerEvent) {
        // Only the event's presence is used; its fields are ignored.
        if (null != pkCheckTimerEvent) {
            try {
                startPkTimer(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveAcceptCallEvent liveAcceptCallEvent) {
        if (null != liveAcceptCallEvent) {
            try {
                releaseRes(true);//来电释放资源
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {

    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent event) {
        try {
            Logger.log(TAG, "onEventBus LiveModeSwitchEvent");
            // A switch event without exitLive set is only logged.
            if (event != null && event.exitLive) {
                exitLiveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveForceOfflineEvent liveForceOfflineEvent) {
        try {
            Logger.log(TAG, "onEventBus LiveForceOfflineEvent = " + liveForceOfflineEvent.json);
            // Acts only when the payload names both the logged-in user and the host activity's
            // room. It then keeps the reason and sends status message 4113 with "1" and that
            // reason. A missing reason falls back to the fixed message, and missing ids become
            // empty strings.
            if (liveForceOfflineEvent != null && liveForceOfflineEvent.json != null) {
                JSONObject data = new JSONObject(liveForceOfflineEvent.json);
                String reason = data.has("reason") ? data.getString("reason") : "系统检测到你有违规行为";
                String userId = data.has("userId") ? data.getString("userId") : "";
                String roomId = data.has("roomId") ? data.getString("roomId") : "";
                Logger.log(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivity) getActivity()).roomId);
                if (UserSession.getUserid().equals(userId) && roomId.equals(((ZegoLiveActivity) getActivity()).roomId)) {
                    forceOfflineReason = reason;
                    LiveRoomMessageSender.getInstance().sendStatusMessage(
                            4113, "1", reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ShowWarningEvent event) {
        try {
            if (event != null) {
                // "1".equals tolerates a null type. Other types, or type "1" while
                // LiveConstants.isLive is false, do nothing.
                if ("1".equals(event.getType())) {
                    if (LiveConstants.isLive) {
                        releaseRes(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the full live list. A non-empty list opens the recommend-anchor screen with this
     * room's anchor fields and the errMsg argument, then hands the list on in a
     * LiveListLoadedEvent. The activity is finished after any successful response with a non-null
     * result, or on failure.
     */
    private void reportAndLeaveRoom(String errMsg) {
        LiveRoomApi.getInstance().getLiveListAll(new LiveListReqParam(), new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                LiveListReqParam reqParam = (LiveListReqParam) o;
                handleLiveList(reqParam);
            }

            public void handleLiveList(LiveListReqParam param) {
                // Skipping a missing or finishing activity keeps finish from being called again. A
                // null result leaves the activity open.
                if (getActivity() != null && !getActivity().isFinishing() && null != param) {
                    List<LiveListInfo> alldataList = param.alldataList;
                    if (alldataList != null && alldataList.size() != 0) {
                        LiveUiUtils.startRecommendAnchorActivity(mContext, total_online_member,
                                anchor_id, anchorNickname, anchor_head, guideShown, errMsg);
                        ewq.a().av(new LiveListLoadedEvent(alldataList));
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveNoSpeakEvent liveUnSpeak) {//禁言
        Logger.log(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (null != liveUnSpeak) {
            try {
                // Sends message 4104 carrying this room's anchor and room ids plus the muted
                // member's id and nickname.
                LiveRoomMessageSender.getInstance().sendNoSpeakMessage(
                        4104, anchor_id, room_id, liveUnSpeak.member.userid, liveUnSpeak.member.nickname, 3, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private GivingGifDialog givingGifDialog;
    /**
     * Adds the count of each gift sent without doubleHint; for example, sends of 1 and then 10
     * give 11.
     */
    private int comboCount;//连送计数
    /**
     * Holds the most recent gift that was sent without doubleHint.
     */
    private ChatEntity.GiftdataBean giftData;

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftAnimationEvent liveSendGiftEvent) {
        Logger.log(TAG, "onEventBus LiveSendGiftEvent");
        // Incremented for every event, before the null check.
        LiveConstants.giftCount++;
        if (null != liveSendGiftEvent) {
            try {
                // The luck dialog is considered only while isLiveStateOn reports false, and
                // enterLiveState is called first. It also needs an attached activity, a winning
                // event with the expected mark and the is_show_luck preference, which defaults to
                // true.
                if (!LiveUiUtils.isLiveStateOn()) {
                    LiveUiUtils.enterLiveState();
                    PrefStore ps = new PrefStore(PrefStore.PREF_NAME);
                    boolean isLuck = ps.getBoolean("is_show_luck", true);
                    //满足条件就允许显示
                    if (getActivity() != null
                            && liveSendGiftEvent.luckWin
                            && ("100zhongjiang".equals(liveSendGiftEvent.mark))
                            && (isLuck)) {
                        LiveUiUtils.showGoLuckDialog(getActivity().getSupportFragmentManager(), liveSendGiftEvent.count + "", new GoLuckDialog.LuckListener() {
                            @Override
                            public void onConfirm() {
                                // getActivity() is read when the user confirms, not when the
                                // dialog opens.
                                LiveUiUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(),
                                        fullUrl, anchor_id, room_id);
                            }
                        });
                    }
                }

                ChatEntity.GiftdataBean giftdata = new ChatEntity.GiftdataBean();
                giftdata.setAnimaltype(liveSendGiftEvent.anim_type);
                giftdata.setCount(liveSendGiftEvent.count);
                giftdata.setGiftid(liveSendGiftEvent.giftid);
                giftdata.setGifturl(liveSendGiftEvent.gifturl);
                giftdata.setUserid(liveSendGiftEvent.userId);
                giftdata.setName(liveSendGiftEvent.name);
                giftdata.setDesc(liveSendGiftEvent.desc);
                giftdata.setSvg_url(liveSendGiftEvent.svg_url);
                // The price is copied only when positive; otherwise the bean keeps its default.
                if (null != liveSendGiftEvent.price && liveSendGiftEvent.price.gift_price > 0) {
                    giftdata.setGift_price(liveSendGiftEvent.price.gift_price);
                }

                String bal;
                // Without doubleHint the gift is sent with hint count -1, stored in giftData and
                // added to comboCount. With doubleHint it is sent with 0 and left out of the
                // combo.
                if (!liveSendGiftEvent.doubleHint) {
                    giftdata.setDoubleHintCount(-1);
                    this.giftData = giftdata;
                    this.comboCount += liveSendGiftEvent.count;
                    LiveRoomMessageSender.getInstance().sendGiftMessage(
                            anchor_id, anchorNickname, giftdata, guard_id, "", "", -1);
                } else {
                    giftdata.setDoubleHintCount(0);
                    LiveRoomMessageSender.getInstance().sendGiftMessage(
                            anchor_id, anchorNickname, giftdata, guard_id, "", "", 0);
                }

                // The new balance goes to giftsListsInfo, to the balance field and, if it is open,
                // to the gift dialog.
                bal = liveSendGiftEvent.price.money;
                giftsListsInfo.money = bal;
                this.balance = bal;
                if (null != this.givingGifDialog) {
                    this.givingGifDialog.setMoneyData(bal);
                }

                String nickname = UserSession.getNickname();
                // Falls back to the user name when the nickname is empty.
                nickname = StringUtils4.isEmpty(nickname) ? UserSession.getUserName() : nickname;
                String myHp = UserSession.getSmallHeadpho();
                showGiftAnimation(giftdata, nickname, myHp, true);
                // A one-shot flag: it is cleared before sendDoubleGift, so one request triggers at
                // most one extra send per gift event.
                if (giftDoubleHint) {
                    giftDoubleHint = false;
                    sendDoubleGift();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean giftDoubleHint;
    /**
     * Sent with every gift message this fragment sends.
     */
    private String guard_id;

    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostExceptionOfflineEvent hostExceptionOfflineEvent) {
        Logger.log(TAG, "onEventBus hostExceptionOfflineEvent");
        FileLogger.writeLogIfEnabled(TAG, " hostExceptionOfflineEvent");
        if (null != hostExceptionOfflineEvent) {
            try {
                // Acts only when the payload has ext_data. That field is a JSON string, parsed a
                // second time to read room_id.
                JSONObject data = new JSONObject(hostExceptionOfflineEvent.json);
                String hostId = data.has("userid") ? data.getString("userid") : "";
                if (data.has("ext_data")) {
                    String ext_data = data.getString("ext_data");
                    JSONObject extData = new JSONObject(ext_data);
                    String inviterRoomId = extData.has("room_id") ? extData.getString("room_id") : "";

                    // Two separate checks, and both may run. A live broadcaster whose own room
                    // matches is shown the lost-connection tip. A viewer whose current room's
                    // anchor and room id match leaves the room and reloads the live list.
                    if (LiveConstants.isLive && inviterRoomId.equals(((ZegoLiveActivity) getActivity()).roomId)) {
                        releaseRes(false);
                        showTipsDialog(getActivity(), "提示", "你已与直播间失联，请重新开始直播", true);
                    }
                    if (LiveConstants.currentRoom.anchor.equals(hostId) && LiveConstants.currentRoom.room_id.equals(inviterRoomId)) {
                        releaseRes(false);
                        ewq.a().Y_2(new LiveExitEvent(((ZegoLiveActivity) getActivity()).roomId));
                        requestLiveList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
