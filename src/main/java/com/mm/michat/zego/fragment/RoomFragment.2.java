/*
 * Runs the live-room overlay UI through two main-thread handlers. mHandler handles timed UI ticks,
 * keyed by msg.what 0–11. mMsgHandler handles room messages whose first "data" element is a
 * ChatEntity, StreamUpdateEntity, LinkMemberInfo or JSON string, depending on msg.what. Most room
 * messages are appended to LiveRoomMessageHelper's chat list, and some also trigger gift and entry
 * effects, dialogs, or PK and link state on the host. Both handlers cast getActivity() to
 * BaseLiveActivity or ZegoLiveActivity, so the fragment relies on that host. State lives in
 * counters such as heartbeatTick and online_count_down, and in the static powerfulRecyclerView and
 * pkParam.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView.EmoticonsFuncListener;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView.EmoticonsToolBarListener;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.GuardMarqueeEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.GuardMarqueeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;
import unnamed.Logger;
import unnamed.EmoticonConstants;
import unnamed.EmoticonEntity;
import unnamed.EmoticonHelper;
import unnamed.EmoticonContent;
import unnamed.EmoticonClickListener;
import unnamed.KeyboardUtils;
import unnamed.GiftApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.StringUtils4;
import unnamed.FileLogger;
import unnamed.LiveRoomMessageHelper;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.BeautyDialog;
import unnamed.BeautyFilterDialog;
import unnamed.WarnDialog;
import unnamed.AnimUtils;
import unnamed.HolderCallback;

/**
 * The fragment is itself the click, emoticon, refresh and room-event listener, so the callbacks it
 * registers all land on this instance.
 */
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncListener,
        EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {

    /**
     * Set in the constructor to the class's simple name and used as the tag for Logger and
     * FileLogger output.
     */
    String TAG;

    private LinearLayout bottomLayout;
    private RelativeLayout rl_emoticon;
    private ImageView iv_emoticon;
    private EditText inputEdit;
    /**
     * Static, so one recycler view reference is shared by every RoomFragment instance and outlives
     * any single fragment.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;
    ChatGiftAnimation giftAnimation;
    RoundButton btnSecondary;
    private RoundButton countDownButton;

    /**
     * Stays null until gift data is assigned.
     */
    private GiftsListsInfo giftsListsInfo = null;//礼物数据
    private GiftApi giftApi = new GiftApi();
    private LinearLayout anchorMedalLayout;
    private GuardMarqueeView guardMarqueeView;

    HeartLayout heartLayout;

    View guardView;
    RelativeLayout envelopeLayout;

    RelativeLayout anchorLinkLayout;

    private MZBannerView bannerView;

    BeautyDialog beautyDialog = null;
    BeautyFilterDialog beautyFilterDialog = null;

    Random random = null;

    public ShareInfo shareInfo = null;

    /**
     * Both anchor fields start as the string "0" rather than null, so string operations on them
     * never hit a null value.
     */
    String anchorName = "0";
    String anchorAvatar = "0";

    int self_current_order = 0;
    int listSize = 50;

    private DrawerLayout drawerLayout;
    private Timer countdownTimer = null;
    /**
     * Added to elapsedMs on every case-1 tick while the guide has not been shown.
     */
    private int bulletCount = 10000;
    private int countdownSeconds = LiveConstants.DEFAULT_COUNT_DOWN;
    private boolean frontCamera = true;

    /**
     * 120000 ms is two minutes.
     */
    private long idleIntervalMs = 120000;

    private boolean boxOpening = true;
    private boolean isPkMode = false;

    private LiveListReqParam liveListParam = new LiveListReqParam();

    private int keyboardHeight = 0;
    int screenHeight = 0;

    /**
     * Starts at -1 so the first case-1 tick raises it to 0, which the periodic refresh check
     * explicitly excludes.
     */
    int heartbeatTick = -1;

    public AnchorLinkMsgEntity anchorLinkMsg = null;

    private Timer pkTimer = null;
    private int pkScore = 0;

    /**
     * Treated as seconds: case 4 multiplies it by 1000 before formatting it as the PK start time.
     */
    private int linkedCountA = 0;

    /**
     * Treated as seconds: case 5 multiplies it by 1000 before formatting it as the PK end time.
     */
    private int boxIndex = 0;

    private int boxCount = -1;

    private Timer delayTimer = null;

    /**
     * Seconds value that case 9 formats into whichever anchor time label is visible.
     */
    int bannerIndex = 0;

    /**
     * When this equals 1, incoming link-member messages (10002) are not shown.
     */
    public int linkStatus = 0;

    /**
     * Accumulator compared against lastTimeC in case 1 to decide when to offer the follow dialog.
     */
    private long elapsedMs = 1000;
    /**
     * 60 * 1000 gives 60000 ms, one minute.
     */
    private long lastTimeC = 60 * 1000;
    private final int maxRetryCount = 11;

    private boolean autoScroll = true;
    private boolean danmakuEnabled = false;
    private int guardLevel = 0;

    private String guard_id = "0";
    private String first_pay_medal = "0";

    private final int maxBullets = 5;
    /**
     * Matches the "17" id that case 4110 maps to the 黄金守护 label.
     */
    private final int goldGuardId = 17;
    private final int maxGuardDays = 23;
    private String contributionRankTitle = "贡献榜 ";
    private String forceOfflineReason = "";
    private String room_id;

    CircleImageView avatarImage = null;
    TextView anchorTimeText, followText;

    private boolean isFirstLoad = true;

    private List<LiveListInfo> liveList = new ArrayList<>();
    private Timer timer;
    private long lastUpdateTime = 0;

    private boolean isPkRunning = true;

    View bottomMenuView;

    /**
     * 用于控制爱心弹出
     */
    Handler handler = new Handler();
    /**
     * Heart loop: each run queues one coloured heart on heartLayout, then reschedules itself one
     * second later on handler, so once started it repeats every second until removed from handler.
     */
    Runnable pendingTask = new Runnable() {

        @Override
        public void run() {

            // Going through heartLayout.post runs addHeart on the view's own message queue, after
            // any pending layout work.
            heartLayout.post(new Runnable() {
                @Override
                public void run() {
                    heartLayout.addHeart(randomColor());
                }
            });

            // Reposting this same Runnable keeps a single queued instance, so removing pendingTask
            // from handler stops the whole loop.
            handler.postDelayed(this, 1000);

        }
    };
    private LinearLayoutManager layoutManager;
    private String fans_medal_level;
    private String fans_medal_name;

    private final String arrivedText = "来了";

    public static PkParamEntiry pkParam = null;
    private OnLiveBoxDialog liveBoxDialog;
    private boolean guideShown;
    private RelativeLayout contentLayout;
    private boolean giftDoubleHint = false;
    /**
     * Seconds left on the box countdown; case 11 decrements it once per message.
     */
    private int online_count_down;

    private RedEnvelopesEntity redEnvelopesEntity = new RedEnvelopesEntity();

    /**
     * Bound to the main looper, so every case can update views no matter which thread sends the
     * message. All cases are wrapped in one try/catch, so an exception (for example a cast on a
     * detached fragment) is logged through FileLogger instead of propagating.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {

                switch (msg.what) {

                    // Periodic tick, acted on only once the host's mSkipSetup is true. The online
                    // top list is requested every tick. Viewers also refresh the host list once on
                    // the first tick (through isFirstLoad) and then on ticks 6, 12, 18 and so on.
                    case 1: {
                        if (((BaseLiveActivity) getActivity()).mSkipSetup) {
                            requestOnlineTopMemberList();
                            heartbeatTick++;
                            if (!LiveConstants.isAnchor) {
                                // The heartbeatTick != 0 guard keeps tick 0 from matching the
                                // modulo. Tick 0 is already covered by the isFirstLoad branch, so
                                // the list is not refreshed twice on it.
                                if (heartbeatTick != 0 && heartbeatTick % 6 == 0) {
                                    refreshHostList();
                                }
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    refreshHostList();
                                }
                                // Until the guide has been shown, elapsedMs grows by bulletCount
                                // each tick, and the follow dialog appears only when it lands
                                // exactly on lastTimeC.
                                if (!guideShown) {
                                    elapsedMs += bulletCount;
                                    if (elapsedMs == lastTimeC) {
                                        showFollowDialog();
                                    }
                                }
                            }
                            // Old chat messages are trimmed on every tick, for anchors and viewers
                            // alike.
                            LiveRoomMessageHelper.getInstance().trimOldMessages();
                        }
                        break;
                    }
                    // Restores the default bottom area: hides the guard view, keyboard, emoticon
                    // panel and medal layout, resets the emoticon icon to the face image, and
                    // shows the bottom menu and banner.
                    case 2: {
                        guardView.setVisibility(View.GONE);
                        bottomMenuView.setVisibility(View.VISIBLE);
                        KeyboardUtils.hideKeyboard(inputEdit);
                        if (rl_emoticon.getVisibility() == View.VISIBLE) {
                            rl_emoticon.setVisibility(View.GONE);
                        }
                        if (iv_emoticon != null) {
                            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                        }
                        if (anchorMedalLayout != null && anchorMedalLayout.getVisibility() == View.VISIBLE) {
                            anchorMedalLayout.setVisibility(View.GONE);
                        }
                        if (bannerView != null)
                            bannerView.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Releases resources first, then shows a dialog saying the user was offline
                    // too long and the room connection was dropped.
                    case 0: {

                        releaseRes(false);

                        showTipsDialog(getActivity(), "提示", "离线时间太久，已断开直播间", true);

                        break;
                    }
                    case 3: {
                        Logger.log(TAG, "mHandler " + msg.what);
                    }
                    break;

                    // Formats linkedCountA seconds as a time string (for example 90 becomes
                    // formatTime(90000)), shows it as the PK start state and marks the host as in
                    // PK.
                    case 4: {
                        Logger.log(TAG, "mHandler " + msg.what);
                        String s = StringUtils4.formatTime(linkedCountA * 1000);
                        ((ZegoLiveActivity) getActivity()).showPkState(s, ((ZegoLiveActivity) getActivity()).mPkStateStart);
                        ((ZegoLiveActivity) getActivity()).setPking( true);
                    }
                    break;

                    // Same as case 4, but uses boxIndex and the host's end-state view.
                    case 5: {
                        Logger.log(TAG, "mHandler " + msg.what);
                        String s = StringUtils4.formatTime(boxIndex * 1000);
                        ((ZegoLiveActivity) getActivity()).showPkState(s, ((ZegoLiveActivity) getActivity()).mPkStateEnd);
                        ((ZegoLiveActivity) getActivity()).setPking( true);
                    }
                    break;

                    // Ends PK: hides every PK view, stops the anchor link and clears the host's PK
                    // flag, with file-log entries before and after.
                    case 6: {
                        FileLogger.writeLogIfEnabled(TAG, "mHandler" + msg.what + " START");
                        ((ZegoLiveActivity) getActivity()).hideAllPkView();
                        stopAnchorLink();

                        ((ZegoLiveActivity) getActivity()).setPking( false);
                        Logger.log(TAG, "mHandler " + msg.what);
                        FileLogger.writeLogIfEnabled(TAG, "mHandler" + msg.what + " end");
                    }
                    break;

                    // Shows a fixed " 结束 " label in the PK end state without changing the PK flag.
                    case 7: {
                        String s = " 结束 ";
                        ((ZegoLiveActivity) getActivity()).showPkState(s, ((ZegoLiveActivity) getActivity()).mPkStateEnd);
                        Logger.log(TAG, "mHandler " + msg.what);
                    }
                    break;

                    case 8: {
                        Logger.log(TAG, "mHandler " + msg.what);
                        cancelLink();
                    }
                    break;

                    // Writes the bannerIndex time into anchorTimeText when it is visible, and
                    // otherwise into followText.
                    case 9: {
                        Logger.log(TAG, "mHandler " + msg.what);
                        if (anchorTimeText.getVisibility() == View.VISIBLE) {
                            anchorTimeText.setText(StringUtils4.formatTime(bannerIndex * 1000));
                        } else {
                            followText.setText(StringUtils4.formatTime(bannerIndex * 1000));
                        }
                    }
                    break;

                    // Hides all PK views and brings back the anchor link entry.
                    case 10: {
                        Logger.log(TAG, "mHandler " + msg.what);
                        ((ZegoLiveActivity) getActivity()).hideAllPkView();
                        anchorLinkLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                    // The pre-decrement means a stored value of 1 becomes 0 and finishes on this
                    // same message. At zero or below, the timer is cancelled, the button hidden,
                    // the box dialog reset to receivable and contentLayout pulsed, and the early
                    // return skips the rest. The decrement happens even when the fragment has no
                    // activity.
                    case 11: {
                        int seconds = --online_count_down;
                        if (getActivity() != null) {
                            if (seconds <= 0) {
                                cancelClockTimer();
                                countDownButton.setVisibility(View.GONE);
                                if (liveBoxDialog != null) {
                                    liveBoxDialog.resetToReceivable();
                                }
                                AnimUtils.pulseScale(contentLayout, 0.9f, 1.1f, 10f, 1100L);
                                return;
                            }
                            if (countDownButton.getVisibility() == View.GONE) {
                                countDownButton.setVisibility(View.VISIBLE);
                            }
                            // Hour format applies from one hour up. For example, 3660 seconds uses
                            // formatTimeWithHour and 3599 uses formatTime, both after converting
                            // to milliseconds.
                            if (seconds >= 3600) {
                                countDownButton.setText(StringUtils4.formatTimeWithHour(seconds * 1000));
                            } else {
                                countDownButton.setText(StringUtils4.formatTime(seconds * 1000));
                            }
                        }
                    }
                    break;

                    default:
                        break;
                }
            } catch (Exception e) {
                FileLogger.writeLogIfEnabled(TAG, "mHandler exception = " + e.toString());
            }
        }
    };
    /**
     * Emoticon clicks: the delete button removes from the input box, image-type clicks are
     * ignored, and text emoticons have their text inserted into the input.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                EmoticonHelper.deleteEmoticon(inputEdit);
            } else {
                if (o == null) {
                    return;
                }
                // Image emoticons get no action; only the text branch changes the input.
                if (actionType == EmoticonConstants.CLICK_IMAGE) {
                    if (o instanceof EmoticonContent) {
                        // 表情
                    }
                } else {
                    String content = null;
                    if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).text;
                    } else if (o instanceof EmoticonContent) {
                        content = ((EmoticonContent) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the cursor instead of appending, so any text after the cursor
                    // stays in place.
                    int index = inputEdit.getSelectionStart();
                    Editable editable = inputEdit.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    public RoomFragment() {
        TAG = getClass().getSimpleName();

    }

    /**
     * Room messages carry a parcelable list under the key "data". Only its first element is read,
     * and msg.what selects both its type and the branch that handles it.
     */
    Handler mMsgHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle extra = msg.getData();
            ArrayList data = extra.getParcelableArrayList("data");


            // A message without the "data" list is ignored entirely.
            if (data != null) {
                ChatEntity entity = null;
                StreamUpdateEntity streamUpdateEntity = null;
                LinkMemberInfo linkMemberInfo = null;
                String statusJson = "";
                // Codes 10000, 10002 and 10003 carry non-chat payloads. Every other code is
                // treated as a ChatEntity, and a null first element drops the message.
                if (msg.what == 10000) {
                    streamUpdateEntity = (StreamUpdateEntity) data.get(0);
                    if (streamUpdateEntity == null) {
                        return;
                    }
                } else if (msg.what == 10002) {
                    linkMemberInfo = (LinkMemberInfo) data.get(0);
                    if (linkMemberInfo == null) {
                        return;
                    }
                } else if (msg.what == 10003) {
                    statusJson = (String) data.get(0);
                    if (StringUtils4.isEmpty(statusJson)) {
                        return;
                    }
                } else {
                    entity = (ChatEntity) data.get(0);
                    if (entity == null) {
                        return;
                    }
                }

                // Display name falls back to the user number when the nickname is empty.
                String nickname = "";
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getNickname())) {
                        nickname = entity.getNickname();
                    } else {
                        nickname = entity.getUsernum();
                    }
                }
                // A chat message whose sender id equals the current user's id is logged as
                // abnormal and dropped before the switch. This applies to every ChatEntity code,
                // including gifts and notices.
                if (entity != null) {
                      String  toUserId = entity.getUserid();
                    if (!TextUtils.isEmpty(toUserId)) { // 过滤自己发布的消息
                        if (toUserId.equals(UserSession.getUserid())) {
                            FileLogger.writeLogIfEnabled(TAG + "message", room_id + "-群组消息异常");
                            return;
                        }
                    }
                }
                switch (msg.what) {

                    // Codes 200 and 4103 share the gift path. The gift goes into the chat list
                    // unless its double-hint count is -1, and the gift animation is shown in both
                    // cases.
                    case 200:
                    case 4103: {
                        if (entity != null && entity.getGiftdata() != null) {
                            if (entity.getGiftdata().getDoubleHintCount() != -1) {
                                LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                            }
                            showGift(entity.getGiftdata(), nickname, entity.getHeadurl(), false);
                        }
                    }
                    break;
                    // Every text message enters the chat list, and a danmaku is also shown unless
                    // dan_dazzle is -1.
                    case 4096: {
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                        if (entity.getDan_dazzle() != -1) {
                            showDanmaku(entity.getDan_dazzle(), entity.getUserid(), nickname, entity.getMsgContent());
                        }
                    }
                    break;
                    // Entry message. A level notice appears only when user_level parses to 5 or
                    // more, so "5" shows it and "4" does not. The entry effect always runs, with
                    // an empty mount URL when none is given.
                    case 4098: {
                        if (entity != null) {
                            String userid = entity.getUserid();
                            String rawNickname = entity.getNickname();
                            String user_level = entity.getUser_level();
                            String guard_id = entity.getGuard_id();
                            String usernum = entity.getUsernum();
                            String first_punch = entity.getFirst_punch();
                            String fans_medal_name = entity.getFans_medal_name();
                            String fans_medal_level = entity.getFans_medal_level();
                            String mount_url = entity.getMount_url();
                            if (!TextUtils.isEmpty(user_level) && Integer.parseInt(user_level) >= 5) {
                                showLevelEnterNotice(userid, !TextUtils.isEmpty(rawNickname) ? rawNickname : usernum,
                                        user_level, guard_id, fans_medal_name, fans_medal_level);
                            }
                            String mountUrl = TextUtils.isEmpty(mount_url) ? "" : mount_url;
                            showEnterEffect(mountUrl, entity.getMounts_name(), userid, rawNickname, usernum, user_level,
                                    guard_id, first_punch, fans_medal_name, fans_medal_level);
                        }
                    }
                    break;
                    // When pointid is the current user, resources are released and a removal
                    // dialog is shown instead of adding the message to the chat. The inner break
                    // leaves the switch. Otherwise the message is appended.
                    case 4100: {
                        if (entity.getPointid().equals(UserSession.getUserid())) {
                            releaseRes(false);
                            showTipsDialog(getActivity(), "提示", "你已被移除直播间", true);
                            break;
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    // When the muted user is the current user, a notice is shown and roomInfo's
                    // is_say is set to "2", and the message is not added to the chat.
                    case 4101: {
                        if (entity.getPointid().equals(UserSession.getUserid())) {
                            showNoticeDialog(getActivity(), "提示", "你已被禁言");
                            LiveConstants.roomInfo.setIs_say("2");
                            break;
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    // Unmute for the current user sets is_say back to "1" after a null check on
                    // roomInfo. For other users the message only goes into the chat.
                    case 4104: {
                        if (entity.getPointid().equals(UserSession.getUserid())) {
                            showNoticeDialog(getActivity(), "提示", "你已被解除禁言");
                            if (LiveConstants.roomInfo != null) {
                                LiveConstants.roomInfo.setIs_say("1");
                            }
                            if (LiveConstants.roomInfo != null) {
                                LiveConstants.roomInfo.setIs_say("1");
                            }
                            break;
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    // An anchor sees the content rewritten to "分享了你的直播" before it is added.
                    // Viewers get the original text.
                    case 4105: {
                        if (LiveConstants.isAnchor) {
                            entity.setMsgContent("分享了你的直播");
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    // An anchor sees the content rewritten to "关注了你" before it is added.
                    case 4106: {
                        if (LiveConstants.isAnchor) {
                            entity.setMsgContent("关注了你");
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    // When the current user is the recipient, a tip names the guard type: "16"
                    // maps to 白银守护, "17" to 黄金守护, and any other id to an empty label. For example,
                    // guard_days "30" with id "17" produces "…为你开通了30天黄金守护". The chat entry and
                    // marquee are added for everyone.
                    case 4110: { // 开通守护
                        String orderStr = "";
                        if (UserSession.getUserid().equals(entity.getPointid())) {
                            if ("16".equals(entity.getGuard_id())) {
                                orderStr = "白银守护";
                            } else if ("17".equals(entity.getGuard_id())) {
                                orderStr = "黄金守护";
                            }
                            showTipDialog(entity.getNickname() + " 为你开通了" + entity.getGuard_days() + "天" + orderStr);
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                        if (guardMarqueeView != null) {
                            guardMarqueeView.addEntity(new GuardMarqueeEntity(entity.getHeadurl(), entity.getGuard_id()));
                        }
                    }
                    break;
                    // The two manager-change codes differ only in the second flag passed: true
                    // here, false for 4108.
                    case 4107: {
                        handleManagerChange(entity, true, false);
                    }
                    break;
                    case 4108: {
                        handleManagerChange(entity, false, false);
                    }
                    break;

                    // Builds the warning dialog entirely from the message's WarningMsgBean
                    // (titles, colours and button text). Its only button cancels the dialog, and
                    // nothing happens when the bean is absent.
                    case 4112: {

                        ChatEntity.WarningMsgBean warningMsgBean = entity.getWarningMsg();

                        if (warningMsgBean != null) {

                            new WarnDialog(getActivity(), R.style.CustomDialog, new WarnDialog.ClickListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isButtonOneClick) {
                                    dialog.cancel();
                                }
                            })
                                    .setTitle(warningMsgBean.getUsertitle())
                                    .setTitleColor(warningMsgBean.getUsertitlecolor())
                                    .setDescribe(warningMsgBean.getUserdescribe())
                                    .setDescribeColor(warningMsgBean.getUserdescribecolor())
                                    .setButtonText(warningMsgBean.getUserbutton())
                                    .setButtonColor(warningMsgBean.getUserbuttoncolor())
                                    .setButtonBackgroundColor(warningMsgBean.getUserbuttonbackgroundcolor())
                                    .show();
                        }
                    }
                    break;
                    // Requests red envelopes with an empty id and also logs the message to the
                    // chat. 4111 instead requests a specific id and adds nothing to the chat.
                    case 4109: {
                        requestRedEnvelope("");
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    case 4111: {
                        String envelopes_id = entity.getEnvelopes_id();
                        if (!TextUtils.isEmpty(envelopes_id)) {
                            requestRedEnvelope(envelopes_id);
                        }
                    }
                    break;
                    // Room closing is handled only when is_close is exactly "1", and
                    // close_liveroom is passed through unchanged.
                    case 4113: {
                        String is_close = entity.getIs_close();
                        String close_liveroom = entity.getClose_liveroom();
                        if ("1".equals(is_close)) {
                            handleRoomClosed(close_liveroom);
                        }
                    }
                    break;
                    case 4115: {
                        if (entity != null && entity.getGiftdata() != null) {
                            LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                        }
                    }
                    break;
                    // Every stream update goes to the host first. Type 3 starts the PK countdown
                    // and looks up the other user, type 4 clears the PK flag and stops the PK
                    // timer, and other types are only forwarded.
                    case 10000: {
                        Logger.log(TAG, "recv msg cmd LiveConstants.LIVE_CMD_STREAM_UPDATE");
                        if (streamUpdateEntity != null) {
                            ((ZegoLiveActivity) getActivity()).streamUpdateInfo(streamUpdateEntity);
                            if (streamUpdateEntity.getType() == 3) { //开始PK
                                startPkCountdown(streamUpdateEntity);
                                queryOnlineUser(streamUpdateEntity.getUser_id(), true);
                            } else if (streamUpdateEntity.getType() == 4) {//结束pk
                                ((ZegoLiveActivity) getActivity()).setPking( false);
                                stopPkTimer(false);
                            }
                        }
                    }
                    break;
                    // Only viewers see link-member info, and only while linkStatus is not 1.
                    case 10002: {
                          if (linkStatus != 1) {
                            if (!LiveConstants.isAnchor) {
                                showLinkMemberInfo(linkMemberInfo);
                            }
                        }
                    }
                    break;
                    // For example, {"status":2} hides the anchor-link entry and stores "2", and
                    // any other status shows it and stores "1". JSON without "status" changes
                    // nothing, and a parse failure is only printed.
                    case 10003: {
                        try {
                            JSONObject jsonObject = new JSONObject(statusJson);
                            if (jsonObject.has("status")) {
                                if (jsonObject.getInt("status") == 2) { // 隐藏主播连麦
                                    if (anchorLinkLayout != null && LiveConstants.roomInfo != null) {
                                        anchorLinkLayout.setVisibility(View.GONE);
                                        LiveConstants.roomInfo.setAnchorLinkSwitch(("2"));
                                    }
                                } else { // 显示主播连麦
                                    if (anchorLinkLayout != null && LiveConstants.roomInfo != null) {
                                        anchorLinkLayout.setVisibility(View.VISIBLE);
                                        LiveConstants.roomInfo.setAnchorLinkSwitch(("1"));
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };


    /**
     * Banner page holder for float-window items. createView makes a new ImageView and keeps it for
     * bindView, which loads the image only when img_url is non-empty and otherwise leaves whatever
     * the view already shows.
     */
    public class FloatWindowHolder implements HolderCallback<LiveActivityEntity.DataBean.FloatWindowBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            if (!StringUtils4.isEmpty(data.getImg_url()))
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
        }
    }
}
