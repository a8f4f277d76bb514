/*
 * Drives the per-room overlay of a live-streaming screen: it reports room creation (anchor side),
 * joining (viewer side) and exiting to the server, and turns each response into visible UI state.
 * reportCreateRoom and reportJoinRoom both store the parsed response in shared LiveConstants
 * fields, fill the same shareInfo, set up the guard marquee and bind the barrage container. The
 * join path also drives the online-reward countdown, treasure box, follow prompt, fans medal tip
 * and enter announcement. Failures in either report call releaseRes and show a dialog.
 * reportExitRoom only notifies the server and logs the outcome. Most UI work runs inside
 * try/catch, so a bad field skips the rest of that block instead of crashing.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.CheckPointView;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;
import unnamed.AnimUtils;
import unnamed.BannerHolder;
import unnamed.BarrageManager;
import unnamed.EventDispatcher;
import unnamed.FileLogger;
import unnamed.IntroduceIdEvent;
import unnamed.JsonParser2;
import unnamed.LiveExitEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveRoomMessageHelper;
import unnamed.LiveRoomMessageSender;
import unnamed.LiveUiUtils;
import unnamed.Logger;
import unnamed.Refreshable;
import unnamed.ResponseCallback;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ZegoRoomEventListener;

public class RoomFragment extends MichatBaseFragment
        implements View.OnClickListener, EmoticonsFuncView.EmoticonsFuncListener, EmoticonsToolBarView.EmoticonsToolBarListener,
        Refreshable, ZegoRoomEventListener {

    /**
     * Static, so this watcher list is shared by every instance of the fragment and outlives any
     * one of them.
     */
    public static PowerfulRecyclerView rl_watchers;
    /**
     * Static PK parameters shared across instances; starts as null until some other code assigns
     * it.
     */
    public static PkParamEntiry pkParam = null;
    private RoundButton countDownButton;
    /**
     * Viewer's coin balance as text, taken from the join response's getGoldcoin.
     */
    private String balance;
    private String anchorNickname;
    private AlphaAnimation alphaAnimation;
    public CheckPointView checkPointView;
    /**
     * Holds the join response's online_treasuer_id value, not a count computed here.
     */
    private int giftCount;
    LinearLayout followLayout;
    private LinearLayout fansLevelLayout;
    private LinearLayout fansLevelChatLayout;
    private LinearLayout boxLayout;
    RelativeLayout envelopeLayout;
    RelativeLayout anchorLinkLayout;
    private RelativeLayout contentLayout;
    private DrawerLayout drawerLayout;
    private ImageView fansMedalChatImage;
    private ImageView boxImage;
    TextView guardText;
    TextView hintText;
    private Timer timer;
    private List<OnlineBoxContentEntity> boxContents;
    private TextView fansMedalCountText;
    private TextView medalDescText;
    private TextView boxCountText;
    private String fans_medal_level;
    private String fans_medal_name;
    private View fansMedalBackground;
    private View fansMedalCountBackground;
    private ImageView iv_fans_medal;
    /**
     * Online reward countdown from the join response: negative hides the reward panel, zero shows
     * it pulsing with no countdown button, and positive shows the button and may start the clock
     * timer.
     */
    private int online_count_down;
    CircleImageView avatarImage;
    private RelativeLayout rl_bulletchat;
    private TextView tv_fans_name;
    private FrameLayout fansMedalFrame;
    private Timer clockTimer;
    private FrameLayout fansMedalChatFrame;
    /**
     * True only when the join response marks the user as housekeeper with "1"; any other value,
     * including null, gives false.
     */
    private boolean isManager;
    /**
     * Mirrors the follow state from the join response: true when already following, so the follow
     * layout is hidden.
     */
    private boolean guideShown;
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Share payload filled by both reportCreateRoom and reportJoinRoom; it is created lazily and
     * then overwritten field by field, so the latest response wins.
     */
    public ShareInfo shareInfo;
    private Timer countdownTimer;
    /**
     * Cleared after a box opens with errno 0.
     */
    private boolean boxOpening;
    /**
     * Set to false when a positive online countdown starts.
     */
    private boolean autoScroll;
    private String guard_id;
    private String first_pay_medal;

    /**
     * Banner holder for float-window entries: createView must run before bindView, because
     * bindView draws into the ImageView stored by the last createView call, so each holder serves
     * one view.
     */
    public class FloatWindowHolder implements BannerHolder<LiveActivityEntity.DataBean.FloatWindowBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // An empty image URL leaves the view as it was rather than loading anything.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }

    /**
     * Shows the treasure-box button when the member info has chests, and on confirmation opens the
     * last chest in the list. The list from info is changed in place as chests are used, so the
     * on-screen count and the list stay in step. For example, with 3 chests the first confirm
     * opens index 2, the count becomes "2" and the list shrinks to 2. With one chest left, the
     * entry is kept and the layout is simply hidden.
     */
    private void setupTreasureBox(LiveOnlineMemberEntityReqParam info) {
        try {
            List treasureChests = info.treasure_chest_arr;
            // A null or empty list goes to the else branch and hides the box.
            if (treasureChests != null && treasureChests.size() > 0) {
                boxLayout.setVisibility(View.VISIBLE);
                boxCountText.setText("" + treasureChests.size());
                // Raised above sibling views so the box stays clickable on top of the overlay.
                boxLayout.bringToFront();
                // The image only loads while the view is GONE, so later refreshes keep the already
                // loaded picture.
                if (boxImage.getVisibility() == View.GONE) {
                    LiveUiUtils.loadDefaultImage(info.treasure_chest_image, boxImage);
                    boxImage.setVisibility(View.VISIBLE);
                }
                boxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext is cast to FragmentActivity; a null context skips the dialog
                        // entirely.
                        FragmentActivity activity = (FragmentActivity) mContext;
                        if (activity != null) {
                            LiveUiUtils.showCenterTipsDialog(activity.getSupportFragmentManager(),
                                    "打开宝箱?", "确认", "", new CenterTipsDialog.OnTipsClickListener() {
                                        @Override
                                        public void onSure() {
                                            // The chest id is always taken from the end of the
                                            // list, the same entry the local bookkeeping below
                                            // removes.
                                            LiveRoomApi.getInstance().openLiveBox((String) treasureChests.get(treasureChests.size() - 1), new ResponseCallback() {
                                                @Override
                                                public void onSuccess(Object object) {
                                                    handleOpenBox((OpenLiveBoxEntity) object);
                                                }

                                                public void handleOpenBox(OpenLiveBoxEntity entity) {
                                                    if (entity != null) {
                                                        try {
                                                            // errno 0 means success; any other errno only shows
                                                            // the server's content text as a toast.
                                                            if (entity.getErrno() == 0) {
                                                                List<OpenLiveBoxEntity.DataBean> boxEntities = entity.getData();
                                                                // The gift dialog appears only when the server
                                                                // returned at least one item, but the flag reset and
                                                                // gift reload run even for an empty result.
                                                                if (boxEntities != null && boxEntities.size() != 0) {
                                                                    LiveUiUtils.showChallengeGiftDialog(getActivity().getSupportFragmentManager(), boxEntities);
                                                                }
                                                                boxOpening = false;
                                                                loadGiftsList();
                                                            } else if (entity.getErrno() == 104) {
                                                                ToastUtil.showToast(entity.getContent());
                                                            } else {
                                                                ToastUtil.showToast(entity.getContent());
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFail(int i, String s) {

                                                }
                                            });
                                            // This runs right after the request is sent, without
                                            // waiting for its callback, so the count drops even if
                                            // the open later fails.
                                            try {
                                                if (treasureChests.size() > 1) {
                                                    boxCountText.setText("" + (treasureChests.size() - 1));
                                                    treasureChests.remove(treasureChests.size() - 1);
                                                } else {
                                                    boxLayout.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
            } else {
                boxLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Anchor-side report after creating a room: sends the host activity's sticker settings with
     * the room id, and on success stores the creation time and parsed room info globally. Switch
     * values, notices, share data and the guard marquee are all taken from that response.
     */
    public void reportCreateRoom(String roomId, String anchor) {

        Logger.log(TAG, "reportCreateRoom roomId = " + roomId);
        String content = "";
        String gravity_text = "";
        String bgImgUrl = "";
        // Sticker fields are read only when the host is a BaseLiveActivity; otherwise empty
        // strings are sent.
        if (getActivity() instanceof BaseLiveActivity) {
            content = ((BaseLiveActivity) getActivity()).mStickersContent;
            gravity_text = ((BaseLiveActivity) getActivity()).mStickersGravityText;
            bgImgUrl = ((BaseLiveActivity) getActivity()).mStickersBgUrl;
        }
        LiveRoomApi.getInstance().sendStickers(roomId, anchor, content, gravity_text, bgImgUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String object) {
                Logger.log(TAG, "reportCreateRoom onSuccess data = " + object);
                try {
                    // Recorded first so the creation time is set even if the parsing below throws.
                    LiveConstants.createRoomTime = System.currentTimeMillis();
                    checkPointView.setSwitchHost(true);
                    LiveUiUtils.sendTakeTwoHeart(UserSession.getUserid(), roomId);
                    // Creates a placeholder first so anchorCreateRoomInfo is non-null even when
                    // the response has no "data" key.
                    if (LiveConstants.anchorCreateRoomInfo == null) {
                        LiveConstants.anchorCreateRoomInfo = new AnchorCreateRoomInfo();
                    }
                    JSONObject jsonObject = new JSONObject(object);
                    if (jsonObject.has("data")) {
                        // Replaces the placeholder; the parser may return null, which the next
                        // check guards against.
                        LiveConstants.anchorCreateRoomInfo = JsonParser2.fromJson(jsonObject.getString("data"), AnchorCreateRoomInfo.class);
                        if (LiveConstants.anchorCreateRoomInfo != null) {
                            // Integer.parseInt throws on null or non-numeric switch strings; the
                            // catch below then skips everything after it, including the share data
                            // and barrage binding.
                            LiveConstants.anchorPkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorPkSwitch());
                            LiveConstants.anchorLinkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorLinkSwitch());
                            LiveRoomMessageHelper.getInstance().addNoticeMessage(LiveConstants.anchorCreateRoomInfo.getOfficial_say());
                            EventDispatcher.getDefault().post(new IntroduceIdEvent(LiveConstants.anchorCreateRoomInfo.getIntroduce_id(), false));
                            if (shareInfo == null) {
                                shareInfo = new ShareInfo();
                            }
                            // getShare() is assumed non-null here; if it is null, the resulting
                            // exception aborts the rest of this block.
                            shareInfo.body = LiveConstants.anchorCreateRoomInfo.getShare().getBody();
                            shareInfo.title = LiveConstants.anchorCreateRoomInfo.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.anchorCreateRoomInfo.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.anchorCreateRoomInfo.getShare().getUrl();
                            if (getActivity() instanceof BaseLiveActivity) {
                                ((BaseLiveActivity) getActivity()).resumeShareFlow(true);
                            }
                            setupGuardMarquee(LiveConstants.anchorCreateRoomInfo.getGuard_info());
                        }
                    }

                    // Binding the barrage container runs last, so any earlier exception leaves
                    // barrages unbound for this room.
                    BarrageManager.getInstance().bindContainer(rl_bulletchat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                Logger.log(TAG, "reportCreateRoom onFail error = " + code + "|mesage|" + message);
                // Resources are released before the dialog, so the room is already torn down when
                // the message appears.
                releaseRes(false);
                showTipsDialog(getActivity(), "温馨提示", message, true);
            }
        });
    }

    /**
     * Viewer-side join report: queries the anchor for the room and applies the response only if
     * the host activity is still on that room. A null anchor does nothing. The host is cast to
     * ZegoLiveActivity; any other host throws inside the try blocks and is only logged.
     */
    public void reportJoinRoom(String anchor, String roomId, String trace, boolean isReconnect) {
        if (anchor != null) {
            try {
                LiveRoomApi.getInstance().queryRoomAnchor(anchor, roomId, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String object) {
                        Logger.log(TAG, "reportJoinRoom onSuccess data = " + object);
                        try {
                            // A response for a room other than the current stream id is stale, so
                            // it only hides PK views and is otherwise ignored.
                            if (!((ZegoLiveActivity) getActivity()).mSelfStreamId.equals(roomId)) {
                                ((ZegoLiveActivity) getActivity()).hideAllPkView();
                            } else {
                                startTimer();
                                checkPointView.setSwitchHost(true);
                                JSONObject jsonObject = new JSONObject(object);
                                if (jsonObject.has("data")) {
                                    LiveConstants.liveMemberJoin = JsonParser2.fromJson(jsonObject.getString("data"), LiveMemberJoin.class);
                                    if (LiveConstants.liveMemberJoin != null) {
                                        // An is_out value of "2" shows the notice and releases
                                        // resources, but the code below still runs and fills the
                                        // rest of the UI.
                                        if ("2".equals(LiveConstants.liveMemberJoin.getIs_out())) {
                                            showTipsDialog(getActivity(), "提示", LiveConstants.liveMemberJoin.getOut_prompt(), true);
                                            releaseRes(false);
                                        }
                                        balance = "" + LiveConstants.liveMemberJoin.getGoldcoin();
                                        LiveRoomMessageHelper.getInstance().addNoticeMessage(LiveConstants.liveMemberJoin.getOfficial_say());
                                        setupGuardMarquee(LiveConstants.liveMemberJoin.getGuard_info());
                                        // Only a value of exactly 1 triggers the red-envelope
                                        // request.
                                        if (LiveConstants.liveMemberJoin.getGethongbao() == 1) {
                                            requestRedEnvelope("");
                                        }
                                        online_count_down = LiveConstants.liveMemberJoin.getOnline_count_down();
                                        giftCount = LiveConstants.liveMemberJoin.getOnline_treasuer_id();
                                        boxContents = LiveConstants.liveMemberJoin.getOnline_treasure_content();
                                        if (online_count_down >= 0) {
                                            contentLayout.setVisibility(View.VISIBLE);
                                            if (online_count_down == 0) {
                                                countDownButton.setVisibility(View.GONE);
                                                AnimUtils.pulseScale(contentLayout, 0.9f, 1.1f, 10f, 1100L);
                                            } else {
                                                countDownButton.setVisibility(View.VISIBLE);
                                                autoScroll = false;
                                                // The clock timer starts only for viewers, and only
                                                // if none is running, so repeated joins do not stack
                                                // timers.
                                                if (!LiveConstants.isAnchor && clockTimer == null) {
                                                    startClockTimer();
                                                }
                                            }
                                        } else {
                                            contentLayout.setVisibility(View.GONE);
                                        }
                                        // Only "1" shows the anchor-link entry; any other value,
                                        // including null, hides it.
                                        if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                                            anchorLinkLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            anchorLinkLayout.setVisibility(View.GONE);
                                        }
                                        // An is_say value of "2" shows the server's
                                        // speaking-restriction prompt in a single-button dialog.
                                        if ("2".equals(LiveConstants.liveMemberJoin.getIs_say())) {
                                            showOnlyButtonDialog(getActivity(), "提示", LiveConstants.liveMemberJoin.getSaymsg_prompt());
                                        }

                                        hintText.setVisibility(View.VISIBLE);
                                        hintText.setText(LiveConstants.liveMemberJoin.getIntroduce_id());

                                        guard_id = LiveConstants.liveMemberJoin.getIs_guard();
                                        first_pay_medal = LiveConstants.liveMemberJoin.getFirst_pay_medal();
                                        EventDispatcher.getDefault().post(new IntroduceIdEvent(LiveConstants.liveMemberJoin.getIntroduce_id(), false));
                                        FileLogger.writeLogIfEnabled(TAG, "连麦状态:" + LiveConstants.liveMemberJoin.getStatus());
                                        showLinkInfoAfterJoin(LiveConstants.liveMemberJoin);

                                        // On reconnect, a notice with type 4096 is sent using the
                                        // current room's number, nickname and anchor.
                                        if (isReconnect) {
                                            LiveRoomMessageSender.getInstance().sendNotice("主播暂时离开，稍后回来", LiveConstants.currentRoom.usernum, LiveConstants.currentRoom.nick_name, LiveConstants.currentRoom.anchor, "", 4096);
                                        }

                                        if (shareInfo == null) {
                                            shareInfo = new ShareInfo();
                                        }
                                        // getShare() is dereferenced without a null check; a null
                                        // share aborts everything after this point through the
                                        // catch below.
                                        shareInfo.body = LiveConstants.liveMemberJoin.getShare().getBody();
                                        shareInfo.title = LiveConstants.liveMemberJoin.getShare().getTitle();
                                        shareInfo.imgurl = LiveConstants.liveMemberJoin.getShare().getImgurl();
                                        shareInfo.wx_shareappid = LiveConstants.liveMemberJoin.getShare().getWx_shareappid();
                                        shareInfo.wx_shareapp_key = LiveConstants.liveMemberJoin.getShare().getWx_shareapp_key();
                                        shareInfo.qq_shareappid = LiveConstants.liveMemberJoin.getShare().getQq_shareappid();
                                        shareInfo.qq_shareapp_key = LiveConstants.liveMemberJoin.getShare().getQq_shareapp_key();
                                        shareInfo.url = LiveConstants.liveMemberJoin.getShare().getUrl();

                                        if ("1".equals(LiveConstants.liveMemberJoin.getIs_housekeeper())) {
                                            isManager = true;
                                        } else {
                                            isManager = false;
                                        }
                                        fans_medal_name = LiveConstants.liveMemberJoin.getFans_medal_name();
                                        fans_medal_level = LiveConstants.liveMemberJoin.getFans_medal_level();
                                        String current_mount_img = LiveConstants.liveMemberJoin.getSvga_url();
                                        String mount_name = LiveConstants.liveMemberJoin.getMount_name();


                                        // The riding name is the last path segment of the mount
                                        // URL passed through removeFileExtension. For
                                        // "a/b/horse.svga" the substring after the last "/" is
                                        // "horse.svga". A URL without "/" gives lastIndexOf -1, so
                                        // +1 yields 0 and the whole string is used. No mount
                                        // leaves riding empty.
                                        String riding = "";
                                        if (!TextUtils.isEmpty(current_mount_img)) {
                                            riding = LiveUiUtils.removeFileExtension(current_mount_img.substring(current_mount_img.lastIndexOf("/") + 1));
                                            FileLogger.writeLogIfEnabled(TAG, "我的坐骑: " + LiveConstants.liveMemberJoin.getSvga_url() + "_____主播昵称: " + anchorNickname + "______房间id: " + roomId);
                                        } else {
                                            FileLogger.writeLogIfEnabled(TAG, "我的坐骑: " + "没有坐骑" + "_____主播昵称: " + anchorNickname + "______房间id: " + roomId);
                                        }

                                        // The enter announcement, type 4098, carries the user's
                                        // level, guard and medal data plus the riding name derived
                                        // above, so other clients can show the same entrance.
                                        LiveRoomMessageSender.getInstance().sendEnterMessage(4098, UserSession.getUserid(), UserSession.getLevel(), guard_id,
                                                first_pay_medal, UserSession.getNickname(),
                                                UserSession.getUserName(), fans_medal_name, fans_medal_level, riding, mount_name);

                                        // History is appended after the enter message is sent,
                                        // then the local entrance effect plays with the same
                                        // values.
                                        LiveRoomMessageHelper.getInstance().addHistoryMessages(LiveConstants.liveMemberJoin.getHistory_message());

                                        playEnterSvga(riding, mount_name, UserSession.getUserid(), UserSession.getNickname(), UserSession.getUserName(), UserSession.getLevel(), guard_id, first_pay_medal, fans_medal_name, fans_medal_level);
                                        // The minimum is concatenated with "", so
                                        // updateFansMedalTip never receives a null content string.
                                        updateFansMedalTip(LiveConstants.liveMemberJoin.getFans_medal_unparalleled_name(), LiveConstants.liveMemberJoin.getFans_medal_min() + "");

                                        BarrageManager.getInstance().bindContainer(rl_bulletchat);
                                        // Follow state is applied only when a current room exists;
                                        // without one, the follow layout and guideShown keep their
                                        // previous values.
                                        if (LiveConstants.currentRoom != null) {
                                            if ("1".equals(LiveConstants.liveMemberJoin.getIs_follow())) {
                                                followLayout.setVisibility(View.GONE);
                                                LiveConstants.currentRoom.isfollow = "1";
                                                guideShown = true;
                                            } else {
                                                followLayout.setVisibility(View.VISIBLE);
                                                LiveConstants.currentRoom.isfollow = "0";
                                                guideShown = false;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.writeLogIfEnabled(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                            Logger.log(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        Logger.log(TAG, "reportJoinRoom onFail error = " + code + "|mesage|" + message);
                        FileLogger.writeLogIfEnabled(TAG, "reportJoinRoom onFail error = " + code + "|mesage|" + message);
                        releaseRes(false);
                        // Code -3 means the room is gone in this flow: an exit event for the
                        // current stream is posted and the live list is reloaded instead of
                        // showing a dialog.
                        if (code == -3) {
                            EventDispatcher.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mSelfStreamId));
                            requestLiveList();
                        } else {
                            showTipsDialog(getActivity(), "提示", message, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, "reportJoinRoom exception = " + e.toString());
            }

        }
    }

    /**
     * Fills the fans medal description and both medal badges. The main badge shows the
     * unparalleled name with the user's level only when both the user's medal name and
     * unparalleled are non-empty; otherwise it shows the "未开通" placeholder with an empty level.
     * The chat badge always uses unparalleled with level "1".
     */
    private void updateFansMedalTip(String unparalleled, String content) {
        String medalName;
        String medalLevel;
        if (!TextUtils.isEmpty(fans_medal_name) && !TextUtils.isEmpty(unparalleled)) {
            medalLevel = fans_medal_level;
            medalName = unparalleled;
        } else {
            medalName = "未开通";
            medalLevel = "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("当天累计赠送" + content + "聊币的礼物，可获得主播粉丝勋章");
        int color = Color.parseColor("#FF8A00");
        // The prefix "当天累计赠送" is 6 characters, so the span from 6 to 6 + content.length() colours
        // exactly the amount. For content "520", characters 6 to 9 turn orange.
        style.setSpan(new ForegroundColorSpan(color), 6, 6 + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        medalDescText.setText(style);
        // White text is set only when a level exists; with an empty level, tv_fans_name keeps
        // whatever colour it had.
        if (!TextUtils.isEmpty(medalLevel)) {
            tv_fans_name.setTextColor(Color.parseColor("#ffffff"));
        }

        LiveUiUtils.updateMedalView(mContext, fansMedalFrame, fansMedalBackground, iv_fans_medal, fansLevelLayout,
                tv_fans_name, medalName, medalLevel);
        LiveUiUtils.updateMedalView(mContext, fansMedalChatFrame, fansMedalCountBackground, fansMedalChatImage, fansLevelChatLayout,
                fansMedalCountText, unparalleled, "1");
    }

    /**
     * Stops barrage playback, then, for viewers only, tells the server they left using the current
     * room's anchor and the activity's stream id. The response is only logged, so nothing waits on
     * it. A null currentRoom or a non-ZegoLiveActivity host throws and is caught and logged, with
     * barrages already stopped.
     */
    public void reportExitRoom() {
        try {
            // Barrages stop first, for anchors and viewers alike, before any check that can throw.
            BarrageManager.getInstance().setRunning(false);
            if (!LiveConstants.isAnchor) {
                String anchor = LiveConstants.currentRoom.anchor;
                String room_id = ((ZegoLiveActivity) getActivity()).mSelfStreamId;
                Logger.log(TAG, "reportExitRoom room_id = " + room_id + " anchor = " + anchor);
                FileLogger.writeLogIfEnabled(TAG, "reportExitRoom");

                LiveRoomApi.getInstance().queryLiveStatus(anchor, room_id, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String object) {
                        Logger.log(TAG, "reportExitRoom onSuccess data = " + object);
                        FileLogger.writeLogIfEnabled(TAG, "reportExitRoom onSuccess data = " + object);
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        Logger.log(TAG, "reportExitRoom onFail error = " + errno + "|mesage|" + message);
                        FileLogger.writeLogIfEnabled(TAG, "reportExitRoom onFail error = " + errno + "|mesage|" + message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeLogIfEnabled(TAG, "reportExitRoom exception +" + e.toString());
        }


    }


}
