/*
 * Drives the on-screen controls of a live room: it shows and times the link (co-host) panel, fills
 * in the PK opponent's header, routes taps on the room's buttons to dialogs and actions, and sends
 * link and PK end or invite requests through LiveRoomApi. Most state lives outside the instance:
 * LiveConstants supplies room, link and anchor data, static fields here share the chat list and PK
 * id, and the host ZegoLiveActivity owns the PK views and the live and stream ids, so the fragment
 * must be attached to that activity before these methods run. Every "show link" method follows one
 * sequence: default linkTime, print it, start the countdown, swap roomInfoLayout for linkLayout,
 * then refreshLinkState. hideLinkInfo undoes that sequence. Server results are only logged or
 * toasted.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import java.util.List;
import java.util.Timer;
import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.ResponseCallback;
import unnamed.ViewHolderCreator;
import unnamed.LiveChatAdapter;
import unnamed.ResultCallback2;
import unnamed.BottomConfirmDialog;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.RegisterApi;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.LinkHelpDialog;
import unnamed.PrivateMsgListDialog;
import unnamed.LiveRoomMessageSender;
import unnamed.AnimUtils;

/**
 * 直播间
 */

public class RoomFragment extends MichatBaseFragment implements View.OnClickListener,
        EmoticonsFuncView.EmoticonsFuncListener,
        EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {
    /**
     * Static, so one chat list and adapter are shared by every instance and can be reached without
     * a fragment reference; the references stay until reassigned.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;
    public static LiveChatAdapter chatAdapter;
    public static PkParamEntiry pkParam = null;
    /**
     * Id of the current PK; endPk always resets it to 0, even when no PK message is passed.
     */
    public static long pkId = 0;
    RoundButton btnLinkEnd;
    private RoundButton btnSecondary;
    private String fullUrl;
    private AlphaAnimation fadeInAnimation;
    /**
     * Handed to the online box dialog as text through "" + giftCount.
     */
    private int giftCount;
    public LinearLayout newMessageLayout;
    private LinearLayout anchorMedalLayout;
    private LinearLayout quickHiLayout;
    private LinearLayout layoutEmoticon;
    View bottomMenuView;//底部菜单
    private String anchor_id;
    RelativeLayout fadeLayout;
    RelativeLayout roomInfoLayout;
    private AlphaAnimation fadeOutAnimation;
    private MZBannerView bannerView;
    RoundImageView linkAvatar;
    private DrawerLayout drawerLayout;
    private EditText inputEdit;
    ImageView animationIcon;
    private ImageView ivBadge1;
    ChatGiftAnimation giftAnimation;
    private OnLiveBoxDialog liveBoxDialog;
    TextView anchorTimeText;
    TextView linkNameText;
    TextView linkTimeText;
    TextView followText;
    /**
     * Passed unchanged to the online box dialog together with online_count_down when the box is
     * tapped.
     */
    private List<OnlineBoxContentEntity> boxContents;
    private TextView menuHintText;
    private LinearLayoutManager layoutManager;
    View inputPanel;
    private ImageView iv_emoticon;
    private int online_count_down;
    private RelativeLayout rl_emoticon;
    private String room_id;
    FrameLayout linkLayout;
    /**
     * Uses the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = getClass().getSimpleName();
    private Timer timer;
    public AnchorLinkMsgEntity anchorLinkMsg;
    /**
     * Remaining link duration in seconds. Every show method sets it from its source and replaces
     * any value of 0 or less with 600, before it is multiplied by 1000 for formatTime.
     */
    int linkTime;
    private long lastTime;
    /**
     * In the shown code this only records whether toggleQuickHi last slid the quick-hi menu in, so
     * a repeated request does not replay the slide animation.
     */
    private boolean isPkRunning;

    /**
     * Builds one ImageView per banner page. onBind draws into the view most recently returned by
     * createView.
     */
    public class BannerViewHolder implements ViewHolderCreator<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean bean) {
            // An empty image url skips loading and leaves the view's current content as it is.
            if (!StringUtils4.isEmpty(bean.getImg_url())) {
                LiveUiUtils.loadBannerImage(bean.getImg_url(), imageView);
            }
        }
    }

    /**
     * Fills the PK opponent's avatar, nickname and follow control. These views belong to the host
     * activity, so getActivity() must be a ZegoLiveActivity. A null bean changes nothing.
     */
    public void setPkFollowInfo(LiveCheckUserInfoEntity.DataBean bean) {
        if (bean != null) {
            FileLogger.writeLog(TAG,
                    "setPkFollowInfoForHadJoinRoomAudience nickname = " + bean.getNickname() + " userId= "
                    + bean.getUserid());
            // The chained assignment stores the opponent id globally in LiveConstants.pkUserId and
            // also in a local variable, which the click listener below captures.
            String pkUserId = LiveConstants.pkUserId = bean.getUserid();
            LiveUiUtils.loadAvatar(bean.getHeadpho(), ((ZegoLiveActivity) getActivity()).pkAvatar);
            // An empty nickname clears the text so that the previous opponent's name does not stay
            // on screen.
            if (!StringUtils4.isEmpty(bean.getNickname())) {
                ((ZegoLiveActivity) getActivity()).pkNickname.setText(bean.getNickname());
            } else {
                ((ZegoLiveActivity) getActivity()).pkNickname.setText("");
            }
            // An opponent who is not yet followed gets a click handler that follows them. When
            // is_follow is 1, the follow layout is hidden instead.
            if (bean.getIs_follow() != 1) {
                ((ZegoLiveActivity) getActivity()).pkFollowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomFragment.this.followUser(pkUserId);
                    }
                });
            } else {
                ((ZegoLiveActivity) getActivity()).pkFollowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Anchor-side link panel, filled from LiveConstants.liveListInfo and the room setting's link
     * time.
     */
    public void showAnchorLinkInfo(boolean isShow) {
        if (isShow) {
            linkLayout.setVisibility(View.VISIBLE);
            anchorTimeText.setVisibility(View.VISIBLE);
            btnLinkEnd.setVisibility(View.VISIBLE);
            loadLinkBackground(LiveConstants.liveListInfo.header);
            LiveUiUtils.loadAvatar(LiveConstants.liveListInfo.header, linkAvatar);
            linkTime = LiveConstants.roomSetting.getLinkTime();
            // Example: a room setting of 0 becomes 600, and the timer starts at formatTime(600 *
            // 1000), that is 600000 ms.
            if (linkTime <= 0) {
                linkTime = 600;
            }
            anchorTimeText.setText(StringUtils4.formatTime(linkTime * 1000));
            // Falls back to the user number when the nickname is empty.
            if (!StringUtils4.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                linkNameText.setText(LiveConstants.liveListInfo.nick_name);
            } else {
                linkNameText.setText(LiveConstants.liveListInfo.usernum);
            }
            // The full duration is written before the countdown starts, so the panel first shows
            // the whole time rather than a blank field.
            startLinkCountdown();
            roomInfoLayout.setVisibility(View.GONE);
        } else {
            linkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the view from the join status. "1" hands the join to the activity's PK display and
     * adds the linked user if there is one. "2" builds the link panel with linkTimeText. A null
     * join or any other status changes nothing.
     */
    public void showLinkInfoAfterJoin(LiveMemberJoin join) {
        Logger.info(TAG, "showLinkInfoAfterJoin");
        if (join != null) {
            // getStatus() must not be null here, because equals is called on it.
            if (join.getStatus().equals("1")) {
                ((ZegoLiveActivity) getActivity()).showPkAfterJoin(join);
                if (join.getLinkUser() != null) {
                    showPkLinkUser(join);
                }
            } else if (join.getStatus().equals("2")) {
                // On this path the end button stays hidden and linkTimeText carries the timer
                // instead of anchorTimeText.
                btnLinkEnd.setVisibility(View.GONE);
                linkTimeText.setVisibility(View.VISIBLE);
                linkTime = join.getLinkTime();
                if (linkTime <= 0) {
                    linkTime = 600;
                }
                linkTimeText.setText(StringUtils4.formatTime(linkTime * 1000));
                startLinkCountdown();
                roomInfoLayout.setVisibility(View.GONE);
                linkLayout.setVisibility(View.VISIBLE);
                animationIcon.setVisibility(View.VISIBLE);
                ((AnimationDrawable) animationIcon.getBackground()).start();
                // Avatar, background and name are filled only when the join carries a link user.
                // Otherwise the timer and the animation still show.
                if (join.getLinkUser() != null) {
                    LiveUiUtils.loadAvatar(join.getLinkUser().getHeadpho(), linkAvatar);
                    loadLinkBackground(join.getLinkUser().getHeadpho());
                    if (!StringUtils4.isEmpty(join.getLinkUser().getNickname())) {
                        linkNameText.setText(join.getLinkUser().getNickname());
                    } else {
                        linkNameText.setText(join.getLinkUser().getUsernum());
                    }
                }
                // Runs after all views are updated, so the refresh sees the final visibility.
                refreshLinkState();
            }
        }
    }

    /**
     * Reverses every show path: both timers are hidden, the room info comes back, the icon
     * animation stops and the countdown ends before the link state is refreshed.
     */
    public void hideLinkInfo() {
        linkLayout.setVisibility(View.GONE);
        roomInfoLayout.setVisibility(View.VISIBLE);
        anchorTimeText.setVisibility(View.GONE);
        linkTimeText.setVisibility(View.GONE);
        // The instanceof check skips stopping when the background is not an AnimationDrawable.
        if (animationIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animationIcon.getBackground()).stop();
        }
        animationIcon.setVisibility(View.GONE);
        stopLinkCountdown();
        refreshLinkState();
    }

    /**
     * Builds the link panel from a LinkMemberInfo. It is ignored when info is null or has an empty
     * userId.
     */
    public void showLinkMemberInfo(LinkMemberInfo info) {
        if (info != null && !TextUtils.isEmpty(info.userId)) {
            btnLinkEnd.setVisibility(View.GONE);
            linkTimeText.setVisibility(View.VISIBLE);
            linkTime = info.getLinkTime();
            if (linkTime <= 0) {
                linkTime = 600;
            }
            linkTimeText.setText(StringUtils4.formatTime(linkTime * 1000));
            startLinkCountdown();
            linkLayout.setVisibility(View.VISIBLE);
            roomInfoLayout.setVisibility(View.GONE);
            animationIcon.setVisibility(View.VISIBLE);
            if (animationIcon.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) animationIcon.getBackground()).start();
            }
            // The background and avatar both use the head url, and the user number replaces an
            // empty nickname.
            loadLinkBackground(info.getHeadurl());
            LiveUiUtils.loadAvatar(info.getHeadurl(), linkAvatar);
            if (!StringUtils4.isEmpty(info.getNickname())) {
                linkNameText.setText(info.getNickname());
            } else {
                linkNameText.setText(info.getUserNum());
            }
            refreshLinkState();
        }
    }

    /**
     * Starts the link timer from LiveConstants.linkSetting, then loads the linked user's profile.
     * When the profile arrives, it fills the panel and sends that user's details to the room as a
     * custom message.
     */
    public void showLinkUserInfo(boolean isShow, String userId) {
        if (isShow) {
            linkLayout.setVisibility(View.VISIBLE);
            linkTime = LiveConstants.linkSetting.getLinkTime();
            if (linkTime <= 0) {
                linkTime = 600;
            }
            anchorTimeText.setVisibility(View.VISIBLE);
            anchorTimeText.setText(StringUtils4.formatTime(linkTime * 1000));
            startLinkCountdown();
            try {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userId;
                // Only the friendly flag is requested as "Y"; the four other header flags are sent
                // as "N".
                param.getfriendly = "Y";
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                new RegisterApi().getOtherUserInfo("system", param, new ResponseCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam userInfo) {
                        if (userInfo != null) {
                            LiveUiUtils.loadAvatar(userInfo.smallheadpho, RoomFragment.this.linkAvatar);
                            if (StringUtils4.isEmpty(userInfo.nickname)) {
                                RoomFragment.this.linkNameText.setText(userInfo.usernum);
                            } else {
                                RoomFragment.this.linkNameText.setText(userInfo.nickname);
                            }
                            LinkMemberInfo info = new LinkMemberInfo();
                            info.setHeadurl(userInfo.smallheadpho);
                            info.setNickname(userInfo.nickname);
                            // The stream id is read from the activity when the response arrives,
                            // so the fragment must still be attached to a ZegoLiveActivity at that
                            // time.
                            info.setStreamid(((ZegoLiveActivity) RoomFragment.this.getActivity()).publishStreamId);
                            info.setUserId(userInfo.userid);
                            info.setUserNum(userInfo.usernum);
                            // Reads the linkTime field when the callback runs, not when the
                            // request was made.
                            info.setLinkTime(RoomFragment.this.linkTime);
                            RoomFragment.this.loadLinkBackground(userInfo.smallheadpho);
                            // The outcome of the send is ignored on success and on error.
                            LiveRoomMessageSender.getInstance().sendCustomMessage(10002, info, new ResultCallback2<LinkMemberInfo>() {
                                @Override
                                public void onSuccess(LinkMemberInfo result) {
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });
                        }
                    }

                    // Logs the failure with the requested user id, and shows a toast only when the
                    // message is non-empty.
                    @Override
                    public void onFail(int error, String message) {
                        Logger.debug(message + " userId = " + userId);
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
            }
        } else {
            linkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two 300 ms fades. fillAfter keeps the final alpha after each one ends.
     */
    private void initAlphaAnimations() {
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(300L);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(300L);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // After the fade-out, fadeLayout is set to GONE, so it no longer takes up layout space
            // or receives touches.
            @Override
            public void onAnimationEnd(Animation animation) {
                RoomFragment.this.fadeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Routes every tap by view id. The whole body sits in a try block, so a failing handler is
     * logged and does not propagate.
     */
    @Override
    public void onClick(View v) {
        // Starts at -1, so the catch log shows -1 if getId() was never reached.
        int id = -1;
        try {
            Logger.info(TAG, "onClick");
            id = v.getId();
            // The click is written to the file log only for the anchor.
            if (LiveConstants.isAnchor) {
                FileLogger.writeLogIfEnabled(TAG, "onClick id = " + id);
            }

            if (id == R.id.tv_chat) {//聊天
                showInputKeyboard();
            } else if (id == R.id.txt_send_msg) {//发送按钮
                onSendButtonClick();
            } else if (id == R.id.activity_main) {//点击空白处，聊天键盘消失
                Logger.info(TAG, "id == R.id.activity_main");
                KeyboardUtils.hideKeyboard(inputEdit);
                inputPanel.setVisibility(View.GONE);
                bottomMenuView.setVisibility(View.VISIBLE);
            } else if (id == R.id.img_live_exit) {//退出直播间
                exitLiveRoom();
            } else if (id == R.id.layout_follow) {//关注主播
                followAnchor(LiveConstants.liveListInfo.anchor, true);
            } else if (id == R.id.img_live_gift) {//礼物打赏
                showGivingGiftDialog();
            } else if (id == R.id.iv_luck) {//幸运转盘
                LiveUiUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(), fullUrl,
                        anchor_id, room_id);
            } else if (id == R.id.rl_online_box) { //在线宝箱
                // The box dialog opens only after the room setting has loaded; until then the tap
                // does nothing.
                if (LiveConstants.roomSetting != null) {
                    liveBoxDialog = LiveUiUtils.showOnLiveBoxDialog(getActivity().getSupportFragmentManager(),
                            "" + giftCount, boxContents, online_count_down);
                }
            } else if (id == R.id.iv_shop) {//商城
                LiveUiUtils.startMountsShopActivity(this.mContext);
            } else if (id == R.id.fl_private) {//私聊列表
                PrivateMsgListDialog.getInstance(getActivity(), R.style.BottomDialogEx, LiveConstants.isAnchor,
                        LiveConstants.liveListInfo).show();
            } else if (id == R.id.img_live_share) {//分享图标
                showShareDialog();
            } else if (id == R.id.rl_ranking) {//排行榜
                showRankDialog(false);//显示贡献榜
            } else if (id == R.id.rl_guard) {//守护
                showGuardDialog();
            } else if (id == R.id.rl_anchor_rank) {//主播榜
                showRankDialog(true);
            } else if (id == R.id.tv_understand_medal) {//了解勋章
                AuthNavigator.openMedalHelp(this.mContext);
            } else if (id == R.id.ll_anchor_medal) {//主播勋章
                // Toggles the medal panel. Opening it hides the keyboard and the banner; closing
                // it brings the keyboard back. The arrow icon reflects the state.
                if (anchorMedalLayout.getVisibility() == View.VISIBLE) {
                    KeyboardUtils.showKeyboard(inputEdit);
                    anchorMedalLayout.setVisibility(View.GONE);
                    ivBadge1.setImageResource(R.drawable.right_arrow);
                } else {
                    anchorMedalLayout.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(inputEdit);
                    bannerView.setVisibility(View.GONE);
                    ivBadge1.setImageResource(R.drawable.bottom_arrow);
                }
            } else if (id == R.id.txt_online_user_num) {//在线人数
                showOnlineMemberList();
            } else if (id == R.id.img_host_head_icon) {//头像
                // The avatar and the host info area open the same dialog, chosen by whether the
                // current user is the anchor.
                if (LiveConstants.isAnchor) {
                    showAnchorInfoDialog();
                } else {
                    showSelfInfoDialog();
                }
            } else if (id == R.id.layout_host_info_sub) {//主播姓名排名玩法
                if (LiveConstants.isAnchor) {
                    showAnchorInfoDialog();
                } else {
                    showSelfInfoDialog();
                }
            } else if (id == R.id.include) {
                ((ZegoLiveActivity) getActivity()).onGuardViewClick();
            } else if (id == R.id.img_invite_auchor) {//连麦帮助
                showLinkHelp();
            } else if (id == R.id.btn_link_end) {//结束连麦
                showEndLinkDialog();
            } else if (id == R.id.img_punishing_stop) {// 打开结束PK弹窗
                showEndPkConfirmDialog();
            } else if (id == R.id.fl_menu) {
                FragmentActivity mActivity = (FragmentActivity) this.mContext;
                if (mActivity != null) {
                    // The first-use hint is hidden when the menu opens, so it does not come back
                    // on later taps.
                    if (menuHintText.getVisibility() == View.VISIBLE) {
                        //新手提示
                        menuHintText.setVisibility(View.GONE);
                    }
                    LiveUiUtils.showLiveMenuDialog(mActivity.getSupportFragmentManager(), LiveConstants.isAnchor);
                }
            } else if (id == R.id.rl_rob_envelopes) {
                showOpenEnvelopesDialog();
            } else if (id == R.id.ll_dan_normal) {//普通弹幕
                selectTab(true);
            } else if (id == R.id.ll_dan_dazzle) {//炫彩弹幕
                // 该用户等级达到23级或开通守护才具备此功能
                if (Integer.parseInt(UserSession.getLevel()) < 23 && !hasGuard()) {
                    //如果用户等级不足23，且未开通守护，则显示提示信息。
                    showTipDialog("用户等级达到23级或开通白银/黄金守护即可开启炫彩弹幕功能");
                } else {
                    //可以炫彩
                    selectTab(false);
                }

            } else if (id == R.id.ll_choose_dan) {//弹幕费用

            } else if (id == R.id.iv_emoticon) {//表情
                // The emoticon panel and the keyboard replace each other. The icon shows what the
                // next tap will bring up: the keyboard while the panel is open, the face icon
                // otherwise.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(inputEdit);
                    updateLayoutState(false);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(inputEdit);
                    updateLayoutState(true);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }

            } else if (id == R.id.ll_new_message) {
                if (layoutManager != null && chatAdapter != null) {
                    // Scrolls to the last chat item, then hides the new-message badge even when
                    // adapter or layout manager is null.
                    layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
                }
                newMessageLayout.setVisibility(View.GONE);
            } else if (id == R.id.ll_more_hi) {
                // A non-zero translation is treated as the menu being off-screen, so the tap shows
                // it; at zero the tap hides it.
                if (quickHiLayout.getTranslationX() != 0) {
                    toggleQuickHi(true);
                } else {
                    toggleQuickHi(false);
                }
            } else if (id == R.id.iv_close_quick_hi) {
                toggleQuickHi(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "onClick exception = " + e.toString());
            FileLogger.writeLogIfEnabled(TAG, "id = " + id + "|onClick exception = " + e.toString());
        }
    }

    /**
     * Applies to the audience only; for the anchor it does nothing. The slide runs only when the
     * requested state differs from the stored one, but updateLayoutState runs every time.
     */
    private void toggleQuickHi(boolean isShow) {
        if (!LiveConstants.isAnchor) {
            if (isPkRunning != isShow) {
                AnimUtils.slideMenu(mContext, layoutEmoticon, isShow);
                AnimUtils.slideSmallMenu(mContext, quickHiLayout, isShow);
                isPkRunning = isShow;
            }
            updateLayoutState(isShow);
            // Closing the menu saves the closed flag once; later closes skip the write.
            if (!isShow && !UserSession.isCloseQuickHi()) {
                UserSession.saveCloseQuickHi();
            }
        }
    }

    /**
     * The message shown depends on the role. Confirming dismisses the dialog and then cancels the
     * link; cancelling only dismisses it.
     */
    void showEndLinkDialog() {
        String tip = LiveConstants.isAnchor ? "主播中途结束连麦，连麦礼物会自动返还给用户" : "是否确认结束连麦";
        new BottomConfirmDialog(getActivity(), R.style.CustomDialog, tip, new BottomConfirmDialog.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    RoomFragment.this.cancelLink();
                } else
                    dialog.dismiss();

            }
        }).setCancelText("取消").setConfirmText("确认").setCancelTextColor("#9a9a9a").setConfirmTextColor("#ffce21").show();
    }

    /**
     * Does nothing until the link setting has loaded, because the help url comes from it.
     */
    void showLinkHelp() {
        if (LiveConstants.linkSetting != null) {
            new LinkHelpDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.linkSetting.getLinkHelpUrl()).show();
        }
    }

    /**
     * Ends the PK in the activity first, then sends an end request with type 2. Without
     * anchorLinkMsg it only logs the elapsed time.
     */
    void stopAnchorLink() {
        long startTime = System.currentTimeMillis();
        FileLogger.writeLogIfEnabled(TAG, "stopAuchorLink");
        if (anchorLinkMsg != null) {
            //1.结束PK
            ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg, true);
            sendPkEndRequest(2);
        }
        Logger.info(TAG, "stopAuchorLink dealwith time = " + (System.currentTimeMillis() - startTime));
        FileLogger.writeLogIfEnabled(TAG, "stopAuchorLink dealwith time = " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Sends the end request for a given message instead of anchorLinkMsg. The call is skipped when
     * pkMsg is null, but pkId has already been reset.
     */
    public void endPk(AnchorLinkMsgEntity pkMsg, int type) {
        pkId = 0;
        if (pkMsg != null) {
            LiveRoomApi.getInstance().endLinkMic(pkMsg.getRoom_id(), pkMsg.getStream_id(),
                    pkMsg.getTo_room_id(), pkMsg.getTo_stream_id(),
                    pkMsg.getBeInvite(), UserSession.getUserid(), type, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Logger.info(TAG, "auchor_pk_end onSuccess data = " + data);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Logger.info(TAG, "auchor_pk_end onFail error = " + errCode + "message = " + errMsg);
                        }

                    });
        }

    }

    /**
     * Sends the end request built from anchorLinkMsg. The type is passed through unchanged, for
     * example 2 from stopAnchorLink. Exceptions are printed and swallowed.
     */
    public void sendPkEndRequest(int type) {
        try {
            if (anchorLinkMsg != null) {
                LiveRoomApi.getInstance().endLinkMic(anchorLinkMsg.getRoom_id(), anchorLinkMsg.getStream_id(),
                        anchorLinkMsg.getTo_room_id(), anchorLinkMsg.getTo_stream_id(),
                        UserSession.getUserid(), anchorLinkMsg.getBeInvite(), type, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Logger.info(TAG, "auchor_pk_end onSuccess data = " + data);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                Logger.info(TAG, "auchor_pk_end onFail error = " + errCode + "message = " + errMsg);
                            }

                        });
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends inviteLinkMic with type 1, passing liveId twice and the stream id twice.
     */
    void cancelPublishRequest() {
        try {
            String liveId = "";
            String stream_id = "";
            String inviteid = "";
            if (anchorLinkMsg != null) {
                // mContext must be the ZegoLiveActivity, because the live id is read from it.
                liveId = ((ZegoLiveActivity) mContext).liveId;
                stream_id = anchorLinkMsg.getStream_id();
                // When the current user is the inviter, the target is the invitee; otherwise it is
                // the current user id.
                if (anchorLinkMsg.getInvite().equals(UserSession.getUserid())) {
                    inviteid = anchorLinkMsg.getBeInvite();
                } else {
                    inviteid = UserSession.getUserid();
                }
            } else {
                liveId = ((ZegoLiveActivity) mContext).liveId;
                // Without a link message, the room id is used as the stream id and the anchor as
                // the target.
                stream_id = LiveConstants.liveListInfo.room_id;
                inviteid = LiveConstants.liveListInfo.anchor;
            }
            LiveRoomApi.getInstance().inviteLinkMic(liveId, liveId, stream_id, stream_id, inviteid, 1, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showToast("请求已发送");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.info(TAG, "cancelPublisingReq onFail error =  " + errCode + " message = " + errMsg);
                    ToastUtil.showToast(errMsg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("请求异常");
        }
    }

    /**
     * Only the anchor's follow text is hidden; for the audience nothing changes.
     */
    void hideLinkCountdown() {

        if (LiveConstants.isAnchor) {
            followText.setVisibility(View.GONE);
        }
    }

}
