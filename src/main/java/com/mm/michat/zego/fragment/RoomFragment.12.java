/*
 * Drives the overlay of a live room screen. It opens the room's dialogs (gifts, rank, guard, red
 * envelopes, prop bag, user card), reacts to events delivered to the onEventBus overloads, and
 * sends room messages through LiveRoomMessageSender, echoing some of them locally through
 * LiveRoomMessageHelper. Handlers pass state to each other through instance fields. The balance
 * string goes into the gift dialog and is reduced after an envelope send, the follow status from
 * one event decides what the envelope dialog receives, and stored gift data is consumed by the
 * double-gift send. Most entry points wrap their work in try/catch and only print the stack trace,
 * so a failure drops that one action.
 */
package com.mm.michat.zego.fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import com.mm.michat.zego.dialog.OpenRedEnvelopesDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.RankDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.model.GuardMarqueeEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.UserApproachView;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import unnamed.Logger;
import unnamed.PickerStyle;
import unnamed.ViewFactory;
import unnamed.LiveChatAdapter;
import unnamed.SendMessageCallback;
import unnamed.NewChatEvent;
import unnamed.AnalyticsEvent;
import unnamed.PayGuardSuccessEvent;
import unnamed.SendMsgEvent;
import unnamed.AdminChangeEvent;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.LiveRoomMessageHelper;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.UserInfoDialog;
import unnamed.PrivateMsgListDialog;
import unnamed.LiveRoomMessageSender;
import unnamed.AnimUtils;
import unnamed.eww;

/**
 * Implements several listener interfaces so that one instance can be handed to views, the emoticon
 * keyboard and room callbacks alike.
 */
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.EmoticonsFuncListener, EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {

    /**
     * Tag passed to Logger; it comes from the runtime class, so a subclass logs under its own
     * simple name.
     */
    String TAG = getClass().getSimpleName();

    private DrawerLayout drawerLayout;

    TextView hostNicknameText;

    private TextView danDazzleText;

    private UserApproachView userApproachView;

    private GuardMarqueeView guardMarqueeView;

    /**
     * Set back to false whenever an online box result or a refresh_gift event arrives.
     */
    private boolean boxOpening;

    LinearLayout followLayout;

    private LinearLayout danNormalLayout;

    private RelativeLayout contentLayout;

    private RoundButton countDownButton;

    private LinearLayout bottomLayout;

    RelativeLayout envelopeLayout;

    private FirstPunchDialog firstPunchDialog;

    private GivingGifDialog givingGifDialog;

    //周星榜
    private WeekStarDialog weekStarDialog ;

    private RankDialog rankDialog ;

    private EditText inputEdit;

    private TextView danNormalText;

    TextView hintView ;

    TextView infoView ;

    /**
     * Static, so the chat list, its adapter and the PK parameters are shared by every instance and
     * outlive this one; the text size callback reaches the adapter through this field.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;

    public static LiveChatAdapter chatAdapter;

    public static PkParamEntiry pkParam = null;

    /**
     * Balance kept as a decimal string. It is passed to the gift dialog and reduced in place after
     * a red envelope send.
     */
    private String balance;

    private String anchor_id, anchor_head;

    private SysParamBean sysParam;

    /**
     * Passed unchanged to the challenge description dialog on open_challenge_desc.
     */
    private List<String> treasure_chest_mark;

    /**
     * For viewers this is true only when the anchor info's isfollow is exactly "1" after
     * refresh_anchor_follow, and it becomes is_attention for the envelope dialog.
     */
    private boolean guideShown;

    /**
     * selectTab sets this to 0 for the normal tab and 1 for the other tab.
     */
    private int guardLevel ;

    /**
     * Passed to the first-punch list dialog after pay_first_success.
     */
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;

    private String fans_medal_level, fans_medal_name ;   //粉丝徽章

    /**
     * The envelope dialog reads only the first hongbao entry from this entity.
     */
    private RedEnvelopesEntity redEnvelopesEntity;

    /**
     * guard_id is replaced by each PayGuardSuccessEvent and then travels with outgoing chat, gift
     * and envelope messages; first_pay_medal becomes "1" on pay_first_success.
     */
    private String guard_id, first_pay_medal;   //守护ID

    private String fullUrl, anchorNickname, room_id;

    /**
     * count is filled from the box data's online treasure id in receive_online_box. combo_count is
     * the repeat count used by sendDoubleGift and is reset to 0 after each send.
     */
    private int count, combo_count;

    /**
     * Gift kept for a later double send; sendDoubleGift sends it once and then sets it back to
     * null.
     */
    private ChatEntity.GiftdataBean giftData;

    private AlphaAnimation alphaAnimation, fadeAnimation;

    /**
     * Taken from the box data only when that countdown is above zero.
     */
    private int online_count_down;   //在线宝箱倒计时

    private Timer timer;

    /**
     * Box contents stored alongside the countdown when a box result has time left.
     */
    private List<OnlineBoxContentEntity> boxContents;

    ChatGiftAnimation giftAnimation;

    private GiftsListsInfo giftsListsInfo;

    /**
     * frontCamera flips on every set_camera event. isPkMode is set to true whenever the gift list
     * is reloaded after a box or refresh_gift event. giftDoubleHint is cleared when the gift
     * dialog opens and set by gift_message_by_double.
     */
    private boolean frontCamera, isPkMode, autoScroll, giftDoubleHint;

    Runnable pendingTask;

    /**
     * Supplies one ImageView per float-window item. bindView writes into the view made by the last
     * createView call on this holder, so createView must run first.
     */
    public class FloatWindowHolder implements ViewFactory<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // An empty URL leaves the view untouched, so a reused view keeps whatever image it
            // showed before.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }


    /**
     * Shows the open-envelope dialog for the first envelope in redEnvelopesEntity. A null entity,
     * an empty list or an entry that is not Parcelable throws inside the try; the catch only
     * prints it, so no dialog appears.
     */
    private void showOpenEnvelopesDialog() {
        try {
            if (LiveUiUtils.isClickIntervalPassed()) {
                OpenRedEnvelopesDialog openRedEnvelopesDialog = new OpenRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", (Parcelable) redEnvelopesEntity.getData().getHongbao().get(0));
                // The host always gets is_attention true, while a viewer gets the stored follow
                // status.
                if (!LiveConstants.isHost) {
                    bundle.putBoolean("is_attention", guideShown);
                }else {
                    bundle.putBoolean("is_attention", true);
                }
                bundle.putString("room_id", room_id);
                openRedEnvelopesDialog.setArguments(bundle);
                openRedEnvelopesDialog.showDialog(getActivity().getSupportFragmentManager(), "open_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示送礼物dialog
     */
    private void showGivingGiftDialog() {
        // Without a loaded gift list nothing happens. The new dialog is kept in givingGifDialog so
        // that later balance changes can be pushed into it with setMoneyData.
        if (giftsListsInfo != null) {
            try {
                if (LiveUiUtils.isClickIntervalPassed()) {
                    giftDoubleHint = false ;
                    Bundle bundle = new Bundle();
                    bundle.putString("balance", balance);
                    bundle.putSerializable("gif_list", giftsListsInfo.allgifts);
                    bundle.putString("anchor_id", anchor_id);
                    bundle.putString("git_mode", PickerStyle.LIVE_TYPE);
                    bundle.putString("room_id", room_id);
                    givingGifDialog = new GivingGifDialog();
                    givingGifDialog.setArguments(bundle);
                    givingGifDialog.showDialog(getActivity().getSupportFragmentManager(), "live_gif");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 展示排行
     */
    private void showRankDialog(boolean isHost) {
        // isHost only decides show_anchor. The dialog is kept in rankDialog so that a rush_rank
        // event can close it before the gift dialog opens.
        try {
            if (LiveUiUtils.isClickIntervalPassed()) {
                rankDialog = new RankDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("sysParamBean", sysParam);
                bundle.putBoolean("show_anchor",isHost);
                bundle.putString("anchor_id", anchor_id);
                bundle.putString("room_id", room_id);
                rankDialog.setArguments(bundle);
                rankDialog.showDialog(getActivity().getSupportFragmentManager(), "rank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the anchor's card only while LiveConstants.anchorInfo exists. The follow button checks
     * anchorInfo and its anchor id again at tap time, so a null or empty value at that moment
     * sends no follow.
     */
    private void showFollowDialog() {
        try {
            if (LiveConstants.anchorInfo != null) {
                UserInfoDialog userInfoDialog = new UserInfoDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.anchorInfo.nick_name, LiveConstants.anchorInfo.header);
                userInfoDialog.show();
                userInfoDialog.setListener(new UserInfoDialog.Listener() {
                    @Override
                    public void onFollowClick() {
                        if (LiveConstants.anchorInfo != null && !TextUtils.isEmpty(LiveConstants.anchorInfo.anchor)) {
                            followAnchor(LiveConstants.anchorInfo.anchor, true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the command from the current follow flag. "1" gives command 4108 with follow type "0";
     * any other value, null included, gives 4107 with "1". anchor_id is sent with it.
     */
    private void sendFollowToggle(String userId, String headPho, String isFollow) {
        int sendCmdType;
        String followType;
        if ("1".equals(isFollow)) {
            sendCmdType = 4108;
            followType = "0";
        } else {
            sendCmdType = 4107;
            followType = "1";
        }
        LiveRoomMessageSender.getInstance().sendFollowMessage(sendCmdType, userId, headPho, anchor_id, followType);
    }

    /**
     * 守护窗口
     */
    private void showGuardDialog() {
        // is_host is read from the global LiveConstants.isHost rather than passed in as a
        // parameter, unlike in showRankDialog.
        try {
            if (LiveUiUtils.isClickIntervalPassed()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_host", LiveConstants.isHost);
                bundle.putString("anchor_id", anchor_id);
                bundle.putString("room_id", room_id);
                bundle.putString("anchor_head", anchor_head);
                LiveGuardDialog guardDialog = new LiveGuardDialog();
                guardDialog.setArguments(bundle);
                guardDialog.showDialog(getActivity().getSupportFragmentManager(), "live_guard");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any failure in the approach view, including a null userApproachView, is printed and ignored.
     */
    private void showApproachUser(String userid, String nickname, String user_level, String is_attention, String sex, String anchor) {
        try {
            userApproachView.showUser(userid, nickname, user_level, is_attention, sex, anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示抢红包布局
     */
    private void showEnvelopesLayout() {
        // The layout becomes visible at once and then fades in; alphaAnimation must already be set
        // before this is called.
        envelopeLayout.setVisibility(View.VISIBLE);
        envelopeLayout.startAnimation(alphaAnimation);
    }


    /**
     * This dialog is not gated by the click interval check, so each call opens another one.
     */
    private void showPropBagDialog() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("gif_img", anchor_id);
            bundle.putString("gif_type", room_id);
            bundle.putString("gif_describe", anchor_head);
            PropBagDialog propBagDialog = new PropBagDialog();
            propBagDialog.setArguments(bundle);
            propBagDialog.showDialog(getActivity().getSupportFragmentManager(), "prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Highlights one of two tabs. true gives the normal layout the bg_dan_true background with
     * white text, gives bottomLayout bg_dan_false with grey text, and sets guardLevel to 0. false
     * swaps both styles and sets guardLevel to 1.
     */
    private void selectTab(boolean isSelectNormal) {
        if (isSelectNormal) {
            danNormalLayout.setBackgroundResource(R.drawable.bg_dan_true);
            danNormalText.setTextColor(Color.parseColor("#ffffff"));
            bottomLayout.setBackgroundResource(R.drawable.bg_dan_false);
            danDazzleText.setTextColor(Color.parseColor("#D9D9D9"));
            guardLevel = 0;
        } else {
            danNormalLayout.setBackgroundResource(R.drawable.bg_dan_false);
            danNormalText.setTextColor(Color.parseColor("#D9D9D9"));
            bottomLayout.setBackgroundResource(R.drawable.bg_dan_true);
            danDazzleText.setTextColor(Color.parseColor("#ffffff"));
            guardLevel = 1;
        }
    }

    /**
     * Has no try/catch of its own; when it is reached from the AnalyticsEvent handler, that
     * handler's catch covers it.
     */
    private void showEnvelopesDetail(String envelope_id) {
        // 显示红包领取详情
        ReceiveEnvelopesDetailDialog openRedEnvelopesDetailDialog = new ReceiveEnvelopesDetailDialog();
        Bundle bundle2 = new Bundle();
        bundle2.putString("room_id", room_id);
        bundle2.putString("envelopes_id", envelope_id);
        openRedEnvelopesDetailDialog.setArguments(bundle2);
        openRedEnvelopesDetailDialog.showDialog(getActivity().getSupportFragmentManager(), "open_red_detail");
    }

    /**
     * 处理事件
     * @param analyticsEvent AnalyticsEvent 事件
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent analyticsEvent) {
        // Dispatches on the event's type string, and unknown types fall through the switch and do
        // nothing. The detached check runs only on JELLY_BEAN_MR2 and later, while the null-event
        // and finishing-activity checks always run. All cases share one try, so an exception ends
        // only the case that threw.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (analyticsEvent == null) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (analyticsEvent.getType()) {
                // Closes any open rank or week-star dialog before opening the gift picker.
                case "rush_rank":
                    // 关闭榜单
                    if (rankDialog != null) {
                        rankDialog.dismiss();
                    }
                    if (weekStarDialog != null) {
                        weekStarDialog.dismiss();
                    }
                    showGivingGiftDialog();
                    break;
                // Marks the first-pay medal as earned, so later text and custom messages carry
                // "1". It then replaces the first-punch dialog with the list dialog and reloads
                // activity info.
                case "pay_first_success":
                    first_pay_medal = "1";
                    if (firstPunchDialog != null) {
                        firstPunchDialog.dismiss();
                    }
                    LiveUiUtils.showFirstPunchListDialog(activity.getSupportFragmentManager(), first_punch_list);
                    loadActivityInfo();
                    break;
                case "attention_anchor":
                    // Cancel does nothing; confirming follows anchor_id.
                    LiveUiUtils.showCenterTipsDialog(getActivity().getSupportFragmentManager(), "关注主播抢红包", "关注", "", new CenterTipsDialog.OnTipsClickListener() {
                        @Override
                        public void onSure() {
                            followAnchor(anchor_id, true);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    break;
                case "set_camera":
                    // Flips the stored side before applying it, so starting from false the first
                    // event selects true. The cast assumes a ZegoLiveActivity host; any other host
                    // throws, and the catch drops the event.
                    frontCamera = !frontCamera;
                    ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setFrontCam(frontCamera);
                    break;
                case "set_beauty":
                    // Only a BaseLiveActivity host can toggle the beauty panel; any other host
                    // ignores the event.
                    if (activity instanceof BaseLiveActivity) {
                        ((BaseLiveActivity) activity).toggleBeautyPanel();
                    }
                    break;
                case "set_text_size":
                    // Size changes go to the static chatAdapter, so they apply to whichever list
                    // currently uses it.
                    final SetTextSizeDialog textSizeDialog = new SetTextSizeDialog();
                    textSizeDialog.setOnSizeChangeListener(new SetTextSizeDialog.Listener() {
                        @Override
                        public void onTextSizeChanged(float size) {
                            if (chatAdapter != null) {
                                chatAdapter.setTextSize(size);
                            }
                        }
                    });
                    textSizeDialog.showDialog(activity.getSupportFragmentManager(), "set_size");
                    break;

                case "open_envelopes":
                    showSendEnvelopesDialog();
                    break;
                case "gone_envelopes":
                    // Only starts the fade; this case does not change the layout's visibility.
                    if (fadeAnimation != null) {
                        envelopeLayout.startAnimation(fadeAnimation);
                    }
                    break;
                case "send_envelopes_success":
                    // Refreshes envelopes with an empty id and broadcasts command 4109 with the
                    // guard and medal fields. Only after that is the amount subtracted from the
                    // cached balance.
                    requestRedEnvelope("");
                    LiveRoomMessageSender.getInstance().sendEnvelopesMessage(4109, guard_id, fans_medal_name, fans_medal_level);
                    try {
                        // With balance "500" and amount 120, balance becomes "380" and is pushed
                        // into the gift dialog if one exists. A non-numeric balance makes parseInt
                        // throw and the empty catch skips the dialog update. An empty balance is
                        // not changed but is still passed to the dialog.
                        int count = analyticsEvent.getAmount();
                        if (!TextUtils.isEmpty(balance)) {
                            balance = (Integer.parseInt(balance) - count) + "";
                        }
                        if (givingGifDialog != null) {
                            givingGifDialog.setMoneyData(balance);
                        }
                    } catch (Exception ex) {

                    }
                    break;

                case "check_envelopes_detail":
                    showEnvelopesDetail(analyticsEvent.getEnvelopes_id());
                    break;
                case "open_prop_bag":
                    showPropBagDialog();
                    break;
                case "open_shop":
                    LiveUiUtils.startMountsShopActivity(mContext);
                    break;
                case "open_challenge_desc":
                    LiveUiUtils.showChallengeDescDialog(activity.getSupportFragmentManager(), treasure_chest_mark);
                    break;
                case "open_fans_prop_bag":
                    LiveUiUtils.showFansPropBagDialog(activity.getSupportFragmentManager(), analyticsEvent.getPropName(), analyticsEvent.getPropCount() + "", analyticsEvent.getPropId());
                    break;
                case "receive_online_box":
                    OpenOnLineBoxEntity.DataBean data = analyticsEvent.getBoxData();
                    // A null box payload ignores the event entirely, including the gift reload.
                    if (data != null) {
                        int count_down = data.getOnline_count_down();
                        AnimUtils.stopPulse();
                        // A positive countdown such as 60 turns off autoScroll, stores the
                        // countdown, box id and contents, shows the countdown button and starts
                        // the clock. Zero or less cancels the clock and hides contentLayout. The
                        // pulse animation stops in both cases.
                        if (count_down > 0) {
                            autoScroll = false ;
                            online_count_down = count_down;
                            count = data.getOnline_treasuer_id();
                            boxContents = data.getOnline_treasure_content();
                            countDownButton.setVisibility(View.VISIBLE);
                            startClockTimer();
                        } else {
                            cancelClockTimer();
                            contentLayout.setVisibility(View.GONE);
                        }
                        // Both branches end here: the box is marked as no longer opening and the
                        // gift list is reloaded.
                        boxOpening = false;
                        isPkMode = true ;
                        loadGiftsList();
                    }
                    break;
                case "refresh_gift":
                    boxOpening = false;
                    isPkMode = true;
                    loadGiftsList();
                    break;
                case "luck_gift":
                    String message = analyticsEvent.getLuckMessage();
                    LiveRoomMessageSender.getInstance().sendCustomMessage(message, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 4096);
                    break;
                case "gift_message_by_double"://翻倍送礼通知
                    // Stores the double-hint flag first and then sends the stored gift; with no
                    // stored gift, only the flag changes.
                    giftDoubleHint = analyticsEvent.isDoubleHint() ;
                    sendDoubleGift();
                    break;
                case "open_private_msg":
                    PrivateMsgListDialog.getInstance(activity, R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.anchorInfo).show();
                    break;
                case "refresh_anchor_follow":
                    // anchorInfo is assumed non-null; if it is null, the catch drops the event.
                    // Only the exact value "1" counts as followed: it hides the follow layout and
                    // sends the followed notice as type 4106. Any other value shows the layout
                    // again.
                    LiveConstants.anchorInfo.isfollow = analyticsEvent.getIsFollow();
                    guideShown = "1".equals(LiveConstants.anchorInfo.isfollow) ? true : false;
                    if (guideShown) {
                        sendChatMessage("关注了主播", 4106);
                        followLayout.setVisibility(View.GONE);
                    } else {
                        followLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case "live_voice_link":
                    // Without room info nothing happens. The link opens only when the anchor's
                    // link switch is "1"; otherwise a toast is shown.
                    if (LiveConstants.roomInfo != null) {
                        if ("1".equals(LiveConstants.roomInfo.getAnchorLinkSwitch())) {
                            ((ZegoLiveActivity) getActivity()).openVoiceLink();
                        } else {
                            ToastUtil.showToast("该主播已关闭连麦功能");
                        }
                    }
                    break;
                case "query_room_envelopes":
                    handleRoomEnvelopesQuery("query_room_envelopes", analyticsEvent.getData());
                    break;
                case "open_slide":
                    // The right-side drawer opens only for viewers, and the host's event is
                    // ignored.
                    if (drawerLayout != null && !LiveConstants.isHost) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                    break;
                case "open_luck":
                    LiveUiUtils.showLuckDialog(activity.getSupportFragmentManager(), fullUrl, anchor_id, room_id);
                    break;
                case "check_other_info":
                    showMemberDialog(analyticsEvent.getMemberEntity());
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the stored gift once, using combo_count as both its count and its double-hint count;
     * combo_count 3 sends count 3. giftData and combo_count are then cleared, so a second call
     * sends nothing until new gift data is stored.
     */
    private void sendDoubleGift(){
        if (giftData != null){
            giftData.setCount(combo_count);
            giftData.setDoubleHintCount(combo_count);
            LiveRoomMessageSender.getInstance().sendGiftMessage(anchor_id, anchorNickname, giftData, guard_id, "", "", combo_count);
            giftData = null;
            combo_count = 0 ;
        }
    }

    /**
     * Type 4096 goes out as a text message. Every other type goes out as a custom message carrying
     * the same guard and medal fields.
     */
    private void sendChatMessage(String msg, int type) {
        if (type == 4096) {
            LiveRoomMessageSender.getInstance().sendTextMessage(msg, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, type);
        } else {
            LiveRoomMessageSender.getInstance().sendCustomMessage(msg, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, type);
        }
    }

    /**
     * Announces a newly bought guard. It stores the new guard_id, builds a ChatEntity for the
     * session user aimed at the anchor, adds it to the local chat, sends it, and adds the buyer to
     * the guard marquee. This body has no try/catch, unlike the other handlers.
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PayGuardSuccessEvent payGuardSuccessEven) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
            return;
        }
        if (payGuardSuccessEven == null) {
            return;
        }
        guard_id = payGuardSuccessEven.getGuard_id();
        String guard_days = payGuardSuccessEven.getGuard_days();
        String userid = UserSession.getUserid();
        String nickname = UserSession.getNickname();
        String userName = UserSession.getUserName();
        String grade = UserSession.getLevel();
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserid(userid);
        chatEntity.setNickname(nickname);
        chatEntity.setUsernum(userName);
        chatEntity.setUser_level(grade);
        chatEntity.setGuard_id(guard_id);
        chatEntity.setFans_medal_name(fans_medal_name);
        chatEntity.setFans_medal_level(fans_medal_level);
        chatEntity.setPointid(anchor_id);
        chatEntity.setGuard_days(guard_days);
        // The anchor name comes from the on-screen header text, so hostNicknameText must be set
        // before this event arrives.
        chatEntity.setPointnickname(hostNicknameText.getText().toString());
        String str = "";
        // Guard id "16" selects the silver label and "17" the gold label; any other id leaves the
        // label empty. With 30 days and id "17", the content names the anchor, the 30 days and the
        // gold label.
        if ("16".equals(chatEntity.getGuard_id())) {
            str = "白银守护";
        } else if ("17".equals(chatEntity.getGuard_id())) {
            str = "黄金守护";
        }
        chatEntity.setMsgContent("给 " + chatEntity.getPointnickname() + " 开通了" + guard_days + "天" + str + "!");
        chatEntity.setType(4110);
        // Added locally before sending, so the buyer sees the entry even if the send fails; the
        // send callback only logs.
        LiveRoomMessageHelper.getInstance().addChatMessage(chatEntity);

        LiveRoomMessageSender.getInstance().sendChatEntity(4110, chatEntity, new SendMessageCallback() {
            @Override
            public void onSuccess(ChatEntity chatEntity) {
                Logger.debug(TAG, "sendCustomRemoveMsg onSuccess");
            }

            @Override
            public void onError(String tag, int code, String error) {
                Logger.debug(TAG, "module|" + tag + "errCode|" + code + "errMsg|" + error);
            }
        });

        // The marquee is optional; without it, only the chat message is added and sent.
        if (guardMarqueeView != null) {
            GuardMarqueeEntity guardMarqueeEntity = new GuardMarqueeEntity(UserSession.getHeadpho(), guard_id);
            guardMarqueeView.addEntity(guardMarqueeEntity);
        }
    }

    /**
     * Shows admin-change tips through showDialogTips, always passing true as its third argument.
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AdminChangeEvent showDialogTipsEven) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (showDialogTipsEven == null) {
                return;
            }
            showDialogTips(showDialogTipsEven.getTips(), showDialogTipsEven.getExtra(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefills the input box with the event's message and puts the cursor at its end, so "hello"
     * leaves the cursor at 5. An empty message or a missing input box leaves the box untouched.
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendMsgEvent sendMsgEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (sendMsgEvent == null) {
                return;
            }
            if (inputEdit != null) {
                String message = sendMsgEvent.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    inputEdit.setText(sendMsgEvent.getMessage());
                    inputEdit.setSelection(message.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Announces a user entering the room. A null event payload throws on the first getter and is
     * caught, so nothing is shown.
     */
    @eww(a = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NewChatEvent newChatEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (newChatEvent == null) {
                return;
            }
            ChatEntity chatEntity = newChatEvent.getChatEntity();

            String userid = chatEntity.getUserid();
            String nickname = chatEntity.getNickname();
            String grade = chatEntity.getUser_level();
            String usernum = chatEntity.getUsernum();
            // A level of 5 or more, such as "7", also shows the approach banner, using the user
            // number when the nickname is empty. "3" only adds the chat line. A non-numeric level
            // makes parseInt throw, and the catch then skips the chat line too.
            if (!TextUtils.isEmpty(grade) && Integer.parseInt(grade) >= 5) {
                showApproachUser(userid, !TextUtils.isEmpty(nickname) ? nickname : usernum, grade, "0", "", "");
            }
            String msgContent = "来了";
            // The entry line carries this fragment's own medal fields, not the arriving user's,
            // and uses type 100.
            LiveRoomMessageHelper.getInstance().addFullChatMessage("", userid, nickname, usernum, grade, "0", "", msgContent, fans_medal_name, fans_medal_level, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when the envelope belongs to this room: roomId must equal the activity's
     * mSelfStreamId and userId must equal anchor_id. Missing keys stay empty strings and match
     * only empty values. On a match, it refreshes that envelope and re-sends its notice. Bad JSON,
     * a non-ZegoLiveActivity host, or a null anchor_id after the room ids match all end in the
     * catch.
     */
    private void handleRoomEnvelopesQuery(String action, String data) {
        try {
            JSONObject dataObj = new JSONObject(data);
            String roomid = "";
            String hongbao_id = "";
            String roomHost = "";
            if (dataObj.has("roomId")) {
                roomid = dataObj.getString("roomId");
            }
            if (dataObj.has("userId")) {
                roomHost = dataObj.getString("userId");
            }
            if (dataObj.has("hongbaoId")) {
                hongbao_id = dataObj.getString("hongbaoId");
            }
            if (((ZegoLiveActivity) getActivity()).mSelfStreamId.equals(roomid) && anchor_id.equals(roomHost)) {
                requestRedEnvelope(hongbao_id);
                LiveRoomMessageSender.getInstance().sendEnvelopesNotice(hongbao_id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Satisfies Refreshable; it only writes a debug line and refreshes nothing.
     */
    @Override
    public void refresh() {
        Logger.debug(TAG, "slideLastHost ");
    }

}
