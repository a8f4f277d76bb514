/*
 * Runs the in-room screen of a live stream for both anchor and viewer, mostly through dialogs,
 * follow requests, timers and teardown. Member taps lead to a menu, then a reason sheet, then a
 * confirm dialog that sends a room command. Follow actions call the relation API and update the
 * follow views and the shared follow flag in LiveConstants. Timers run on background threads and
 * only post numbered messages to mHandler for the real work. releaseRes stops everything and
 * always clears the static room state, so callers must expect the shared chat and member lists to
 * become null.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;
import unnamed.Logger;
import unnamed.SingleButtonDialog;
import unnamed.UserRelationApi;
import unnamed.ResponseCallback;
import unnamed.ViewFactory;
import unnamed.LiveRoomNavigator;
import unnamed.LiveChatAdapter;
import unnamed.LiveDanmakuView;
import unnamed.ConfirmDialog3;
import unnamed.FollowConfirmDialog;
import unnamed.LiveRoomApi;
import unnamed.LiveAuditManager;
import unnamed.LiveUiUtils;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.ActionMenuDialog;
import unnamed.KeywordFilter;
import unnamed.LiveRoomMessageSender;
import unnamed.ewq;

public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.Listener,
        EmoticonsToolBarView.Listener, Refreshable, ZegoRoomEventListener {
    CircleImageView avatarImage;
    TextView hintText;
    TextView anchorInfoText;
    TextView tv_ranking;
    LinearLayout followLayout;
    HeartLayout heartLayout;
    RelativeLayout envelopeLayout;
    ChatGiftAnimation giftAnimation;
    private DrawerLayout drawerLayout;
    private UserApproachView userApproachView;
    private GiftRootLayout giftRootLayout;
    /**
     * Supplies floating-window image views from LiveActivityEntity float-window data. createView
     * must run before bindView, because bindView writes into the ImageView that createView stored;
     * one holder keeps one view.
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
            // An empty image URL leaves the view showing whatever it held before.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }
    /**
     * The static fields below are shared by every RoomFragment instance; releaseRes sets the chat
     * and member lists to null, so code that reads them checks for null first.
     */
    public static ArrayList<ChatEntity> chatEntities = null;
    public static PowerfulRecyclerView powerfulRecyclerView;
    public static LiveChatAdapter chatAdapter;
    private LiveDanmakuView liveMsgView;
    public static ArrayList<LiveOnlineMemberEntity> onlineMembers = null;
    public static PkParamEntiry pkParam = null;
    /**
     * Used as the repeat period of the timer in startTimer, so it must be above zero when that
     * timer starts, or Timer.schedule throws IllegalArgumentException.
     */
    private int bulletCount;
    private int boxCount;
    /**
     * Counted down in steps of 5000 by startCountdown, so it holds milliseconds; cancelCountdown
     * refills it from LiveConstants.streamCheckInterval.
     */
    private int countdownSeconds;
    private int giftTotalNum;
    private int giftTotalPrice;
    /**
     * resetOldData sets this to -1 for viewers, as it does boxCount.
     */
    int heartbeatTick;
    /**
     * In startPkTimer this holds the punishment seconds left; linkedCountA holds the PK seconds
     * left, and pkScore holds the timeout seconds left.
     */
    private int boxIndex;
    private int linkedCountA;
    private long elapsedMs;
    private String room_id;
    private String anchor_id;
    private Timer timer;
    private Timer clockTimer;
    private Timer countdownTimer;
    private Timer pkTimer;
    private int pkScore;
    private String contributionRankTitle;
    public AnchorLinkMsgEntity anchorLinkMsg;
    /**
     * While true, the clock timer skips its once-a-second message 11.
     */
    private boolean autoScroll;
    /**
     * Set to true once the anchor has been followed from this fragment.
     */
    private boolean guideShown;
    void showExitDialog(final String uid, final String headImageUrl, final String nickName) {
        try {

            // Only an explicit "0" asks the viewer to follow before leaving; any other value exits
            // at once. A null roomInfo throws here, the catch below swallows it, and then no
            // dialog is shown and nothing is released.
            if (LiveConstants.roomInfo.isfollow.equals("0")) {
                FollowConfirmDialog exitRoomAndFollowHostDialog = new FollowConfirmDialog(getActivity(), R.style.CustomDialog,
                        uid, headImageUrl, nickName, new FollowConfirmDialog.Listener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        Logger.d(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);
                        if (confirm) {
                            // This follow call is asynchronous and releaseRes below runs first and
                            // clears roomInfo, which is why followAnchor checks roomInfo for null
                            // again in its callback.
                            if (LiveConstants.roomInfo != null && LiveConstants.roomInfo.anchor != null) {
                                followAnchor(LiveConstants.roomInfo.anchor, true);
                            }
                            dialog.dismiss();
                            // Both buttons end in releaseRes(true), so the room is left and the
                            // activity finished whichever button is chosen.
                            releaseRes(true);
                            Logger.d(TAG, "exitRoomAndFollowHostDialog 1111");
                        } else {
                            dialog.dismiss();
                            Logger.d(TAG, "exitRoomAndFollowHostDialog 2222");
                            releaseRes(true);
                        }
                    }
                });
                exitRoomAndFollowHostDialog.setLeftText("退出").setRightText("关注并退出").setOutsideCancelable(true)
                        .setLeftTextColor("#999999").setRightTextColor("#ffffff").show();

            } else {
                releaseRes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void showCloseDialog(final String uid, final String headImageUrl, final String nickName) {
        CustomDialogSytle4 dialog = new CustomDialogSytle4(getActivity(), R.style.CustomDialog, uid, headImageUrl, nickName,
                new CustomDialogSytle4.Listener() {
                    @Override
                    public void onClick(Dialog dialog, CustomDialogSytle4.ENUM_CLICK_TYPE enum_click_type) {
                        // Each click type in this listener only dismisses the dialog.
                        if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.CLOSE)) {
                            dialog.dismiss();
                        } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.REPORT)) {

                            dialog.dismiss();


                        } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.MAIN_PAGE)) {

                            dialog.dismiss();

                        } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.PRIVATE_MSG)) {

                            dialog.dismiss();

                        } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.FOLLOW)) {
                            dialog.dismiss();

                        }
                    }
                });
        dialog.setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();

    }

    /**
     * The profile entry opens the anchor's page from anchor_id and room_id, not the tapped
     * member's userId. Mute goes through type 1 and removal through type 2 of the reason sheet.
     */
    void showMemberMenu(final String userId, final String nickName, final String sex) {
        ActionMenuDialog dialog = new ActionMenuDialog(getActivity(), R.style.CustomNewDialog, sex, LiveConstants.isAnchor);
        dialog.setListener(new ActionMenuDialog.Listener() {
            @Override
            public void onProfileClick() {
                LiveRoomNavigator.openAnchorProfile(getActivity(), anchor_id, room_id);
            }

            @Override
            public void onMuteClick() {
                showRemoveActionSheet(1, userId, nickName);
            }

            @Override
            public void onRemoveClick() {
                showRemoveActionSheet(2, userId, nickName);
            }

            @Override
            public void onFollowClick() {
                sendFollowToggle(userId, nickName, sex);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Builds the prompt from the reason and nickname, and sends a room command only after
     * confirmation. Type 1 sends 4101 and type 2 sends 4100, both passing type and reason along.
     * Any other type gives an empty action word and sends nothing on confirm.
     */
    void confirmRemoveUser(final int type, final String userId, final String nickName, final String reason) {
        String action = "";
        if (type == 1) {
            action = "禁言?";
        } else if (type == 2) {
            action = "移除房间?";
        }
        String prompt;
        if (StringUtils4.isEmpty(nickName)) {
            prompt = "确认因“" + reason + "”将“" + nickName + "”" + action;
        } else {
            prompt = "确认因“" + reason + "”将“" + nickName + "”" + action;
        }
        ConfirmDialog3 dialog = new ConfirmDialog3(getActivity(), R.style.CustomDialog, prompt,
                new ConfirmDialog3.Listener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            if (type == 1) {

                                LiveRoomMessageSender.getInstance().sendRoomCommand(4101, anchor_id, room_id, userId, nickName, type, reason);

                            } else if (type == 2) {

                                LiveRoomMessageSender.getInstance().sendRoomCommand(4100, anchor_id, room_id, userId, nickName, type, reason);
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    /**
     * The sheet has four fixed reasons. The click index is treated as 1-based, so which = 1 picks
     * items[0] ("扰乱秩序") and which = 4 picks items[3].
     */
    void showRemoveActionSheet(final int type, final String userId, final String nickName) {
        final String[] items = new String[]{"扰乱秩序", "谩骂主播", "发广告", "其它原因"};
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                confirmRemoveUser(type, userId, nickName, items[which - 1]);
                Logger.d(TAG, "removedDialog nickName=" + nickName);
            }
        };
        new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem(items[0], ActionSheetDialog.SheetItemColor.Blue,
                listener).addSheetItem(items[1], ActionSheetDialog.SheetItemColor.Blue, listener).addSheetItem(items[2], ActionSheetDialog.SheetItemColor.Blue, listener).addSheetItem(items[3],
                ActionSheetDialog.SheetItemColor.Blue, listener).show();
    }


    /**
     * With a null context the dialog falls back to the application instance. When
     * isCaptureBackPressedKey is true, tapping the button also finishes the host activity.
     * Failures while building or showing the dialog are written to the file log instead of being
     * thrown.
     */
    void showTipsDialog(Context mContext, final String warnTitle, String content, final boolean isCaptureBackPressedKey) {

        try {
            if (mContext == null) mContext = MiChatApplication.getInstance();
            SingleButtonDialog hangUpDialog = new SingleButtonDialog(mContext, R.style.CustomOnlyButtonDialog, content, new SingleButtonDialog.Listener() {

                @Override
                public void onClick(Dialog dialog) {
                    if (dialog != null) dialog.dismiss();
                    if (isCaptureBackPressedKey) getActivity().finish();

                }

            });
            hangUpDialog.setTitleText(warnTitle).setContentText(content);
            hangUpDialog.show();
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled(TAG, "tipsDialog error = " + e.toString());
        }
    }


    /**
     * Unlike showTipsDialog, this one has no context fallback and no exception handling, and its
     * button only dismisses the dialog.
     */
    void showOnlyButtonDialog(Context context, String warnTitle, String content) {
        new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog, content, new SingleButtonDialog.Listener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) dialog.dismiss();


            }
        }).setTitleText(warnTitle).setContentText(content).show();
    }


    /**
     * Follows a member. When isFollowedAfterExit is true, this also announces the follow in chat
     * and marks the room as followed. A null member or a member with no id makes no request.
     */
    void followMember(final LiveOnlineMemberEntity member, final boolean isFollowedAfterExit) {
        try {
            if (member != null && member.getUserId() != null) {
                new UserRelationApi().follow("live", member.getUserId(), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // Hidden before the result toast; a failure shows it again only in the
                        // follow-after-exit case.
                        followLayout.setVisibility(View.GONE);
                        ToastUtil.show("关注成功");
                        member.setIs_follow("1");
                        if (isFollowedAfterExit) {
                            sendChatMessage("关注了主播", 4106);

                            LiveConstants.roomInfo.isfollow = "1";
                            guideShown = true;
                        }
                        String mInUserId = member.getUserId();
                        // When the followed member is the anchor, the follow guide is marked as
                        // done even without the exit flag.
                        if (!TextUtils.isEmpty(mInUserId) && mInUserId.equals(anchor_id)) {
                            guideShown = true;
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // -1 shows a network error, -9 stays silent, and every other code shows
                        // the server message.
                        if (errCode == -1) {
                            ToastUtil.show("网络连接失败");
                        } else if (errCode != -9) {
                            ToastUtil.show(errMsg);
                        }
                        if (isFollowedAfterExit) {
                            followLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //查询是否关注对方主播
    void checkFollowStatus(String anchorId) {
        // Reads data.isfollow from the JSON reply and hides the activity's follow view only for
        // "Y". A missing field counts as "N", and a missing data object or a failed request
        // changes nothing. Parse errors go to the file log.
        LiveRoomApi.getInstance().getFollowStatus(anchorId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject object = new JSONObject(t);
                    String isfollow = "N";
                    if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("isfollow")) {
                            isfollow = data.getString("isfollow");
                        }

                        // Assumes the host activity is a ZegoLiveActivity; any other host makes
                        // this cast throw, and the catch above logs it.
                        if (isfollow.equals("Y")) {
                            ((ZegoLiveActivity) getActivity()).followView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.writeLogIfEnabled(TAG, "获取是否关注对方主播etFollowStatus____" + e.getMessage());
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
            }
        });
    }


    /**
     * Follows any user id and hides the activity-level followView on success. The error codes map
     * to toasts as in followMember.
     */
    void followUser(String uid) {
        if (uid != null) {
            try {
                new UserRelationApi().follow("live", uid, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        ((ZegoLiveActivity) getActivity()).followView.setVisibility(View.GONE);
                        ToastUtil.show("关注成功");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (errCode == -1) {
                            ToastUtil.show("网络连接失败");
                        } else if (errCode != -9) {
                            ToastUtil.show(errMsg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same as followMember but takes a bare anchor id. It null-checks followLayout and
     * roomInfo, because it can finish after releaseRes has cleared the room and the views.
     */
    void followAnchor(final String anchorId, final boolean isFollowedAfterExit) {
        if (anchorId != null) {
            try {
                new UserRelationApi().follow("live", anchorId, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        if (followLayout != null) {
                            followLayout.setVisibility(View.GONE);
                        }
                        ToastUtil.show("关注成功");
                        if (isFollowedAfterExit) {
                            sendChatMessage("关注了主播", 4106);
                            if (LiveConstants.roomInfo != null) {
                                LiveConstants.roomInfo.isfollow = "1";
                            }
                            guideShown = true;
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (errCode == -1) {
                            ToastUtil.show("网络连接失败");
                        } else if (errCode != -9) {
                            ToastUtil.show(errMsg);
                        }
                        if (isFollowedAfterExit) {
                            if (followLayout != null) {
                                followLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Prepares the fragment for another room. PK mode and the video layout are reset for everyone.
     * Counters, keyword filter, hearts, ranking title, chat, danmaku, members and live timing are
     * reset only for viewers; an anchor's room state is kept.
     */
    void resetOldData() {
        try {

            ((ZegoLiveActivity) getActivity()).setPking(false);
            ((ZegoLiveActivity) getActivity()).setVideoLayout(0, 0, ((ZegoLiveActivity) getActivity()).videoHeight);
            if (!LiveConstants.isAnchor) {
                boxCount = -1;
                giftTotalPrice = 0;
                giftTotalNum = 0;
                heartbeatTick = -1;
                KeywordFilter.getInstance().clean();
                heartLayout.removeAllViews();
                hintText.setVisibility(View.GONE);
                tv_ranking.setText(contributionRankTitle);
                if (anchorInfoText != null) {
                    anchorInfoText.setVisibility(View.GONE);
                }
                LiveConstants.liveStartTime = 0;
                LiveConstants.livePausedTime = 0;
                LiveConstants.livePauseStart = 0;
                LiveConstants.roomState = 0;
                // The adapter and the lists are static and may already be null after releaseRes,
                // hence the checks.
                if (chatAdapter != null) {
                    chatAdapter.getData().clear();
                    chatAdapter.notifyDataSetChanged();
                }
                if (chatEntities != null) {
                    if (chatEntities.size() > 0) {
                        chatEntities.clear();
                    }
                }
                if (liveMsgView != null) {
                    liveMsgView.clear();
                }
                if (onlineMembers != null) {
                    onlineMembers.clear();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "resetOldData Exception = " + e.toString());

        }

    }

    /**
     * Passed to the live summary when the anchor leaves, then cleared so a later summary does not
     * show a stale reason.
     */
    private String forceOfflineReason;

    /**
     * Tears the room down. It stops the anchor link, reports the exit, and cancels all timers, the
     * heartbeat and the audit. With isNeedFinish it also releases views, shows the anchor's
     * summary and finishes the activity. The finally block always clears the shared LiveConstants
     * state and the static chat and member data, even when an earlier step throws.
     */
    public void releaseRes(boolean isNeedFinish) {
        Logger.d(TAG, "releaseRes");
        try {
            if (LiveConstants.isAnchor) {
                stopAnchorLink();
            }

            boxCount = -1;
            giftTotalPrice = 0;
            giftTotalNum = 0;

            // Exit is reported before the timers stop and before roomInfo is cleared in the
            // finally block.
            reportExitRoom();
            cancelCountdown();
            stopTimer();
            stopPkTimer(false);
            stopPunishCountdown();

            LiveUiUtils.stopLiveHeart();
            KeywordFilter.getInstance().clean();
            LiveAuditManager.getInstance().releaseAudit();
            if (isNeedFinish) {
                if (userApproachView != null) {
                    userApproachView.release();
                }
                releaseResources();
                if (LiveConstants.isAnchor) {
                    if (((ZegoLiveActivity) getActivity()).isLiving) {
                        // Uses the timing constants before the lines after finish() set them to
                        // zero, so this order must stay. Example: start 1,000,000, paused 60,000,
                        // now 1,600,000 gives 540,000, a value in milliseconds despite the
                        // variable name.
                        long durationSec = System.currentTimeMillis() - LiveConstants.liveStartTime - LiveConstants.livePausedTime;
                        LiveRoomNavigator.showLiveSummary(getActivity(), durationSec, "0", "0", ((ZegoLiveActivity) getActivity()).liveRecordId, forceOfflineReason);
                        forceOfflineReason = "";
                    }

                }
                getActivity().finish();
            }
            LiveConstants.liveStartTime = 0;
            LiveConstants.livePausedTime = 0;
            LiveConstants.livePauseStart = 0;
            ((ZegoLiveActivity) getActivity()).exitRoom();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeDebugLog(TAG, "releaseRes exception = " + e.toString());

        } finally {
            LiveConstants.isAnchor = false;
            LiveConstants.liveInfo = null;
            LiveConstants.roomInfo = null;
            // Calls O(this) on ewq.a() only when that is non-null.
            if (ewq.a() != null)
                ewq.a().O(this);
            if (LiveConstants.roomList != null) {
                LiveConstants.roomList.clear();
            }
            if (((BaseSubLiveActivity) activity).pagerAdapter != null) {
                ((BaseSubLiveActivity) activity).pagerAdapter.notifyDataSetChanged();
            }
            cancelClockTimer();
            if (chatAdapter != null) {
                chatAdapter.clear();
                chatAdapter.notifyDataSetChanged();
                // The shared adapter and lists are set to null here, so any later use of them,
                // including resetOldData, has to check for null.
                chatAdapter = null;
            }
            if (liveMsgView != null) {
                liveMsgView.clear();
                liveMsgView = null;
            }

            if (chatEntities != null) {
                chatEntities.clear();
                chatEntities = null;
            }

            if (onlineMembers != null) {
                onlineMembers.clear();
                onlineMembers = null;
            }
            LiveConstants.roomState = 0;
            // -1 marks that no room position is selected.
            LiveConstants.roomPosition = -1;
            if (giftRootLayout != null) {
                giftRootLayout.clearAnimation();
                giftRootLayout.removeAllViews();
            }

        }
    }

    /**
     * Restarts the repeating tick that posts message 1. The first tick comes after 1000 ms for a
     * viewer and 5000 ms for the anchor, then one every bulletCount ms. Calling stopTimer first
     * keeps only one such timer alive and resets elapsedMs.
     */
    public void startTimer() {
        stopTimer();
        int sendInterval;
        if (!LiveConstants.isAnchor) {
            sendInterval = 1000;
        } else {
            sendInterval = 5000;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, sendInterval, bulletCount);
    }

    /**
     * Posts message 11 every second, starting at once, skipping ticks while autoScroll is true.
     * The timer keeps running through skipped ticks.
     */
    public void startClockTimer() {
        cancelClockTimer();
        clockTimer = new Timer();
        clockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!autoScroll) {
                    mHandler.sendEmptyMessage(11);
                }
            }
        }, 0, 1000);
    }

    public void cancelClockTimer() {
        try {
            if (clockTimer != null) {
                clockTimer.cancel();
                clockTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * elapsedMs is zeroed even when no timer is running, so every call resets the elapsed count.
     */
    public void stopTimer() {
        try {
            elapsedMs = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every 5000 ms, after a first run at 100 ms, takes 5000 off countdownSeconds and posts
     * message 0 once the value reaches zero or less. Example: with 15000 the ticks leave 10000,
     * 5000 and then 0, which posts. Nothing refills it, so every later tick posts message 0 again
     * until cancelCountdown runs.
     */
    public void startCountdown() {
        cancelCountdown();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds -= 5 * 1000;
                if (countdownSeconds <= 0) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }, 100, 5000);
    }

    public void cancelCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                // The refill happens only when a timer existed. The first startCountdown, whose
                // cancel finds no timer, therefore starts from whatever countdownSeconds already
                // holds.
                countdownSeconds = LiveConstants.streamCheckInterval;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the anchor-link message over pkParam and falls back to 300 when neither is set. An
     * exception from a getter is swallowed and leaves the default.
     */
    int getPkTime() {
        int value = 300;
        try {
            if (anchorLinkMsg != null) {
                value = anchorLinkMsg.getPkTime();
            } else if (pkParam != null) {
                value = pkParam.getPkTime();
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Uses the same source order as getPkTime, with a default of 180.
     */
    int getPkPunishTime() {
        int value = 180;
        try {
            if (anchorLinkMsg != null) {
                value = anchorLinkMsg.getPkPuniTime();
            } else if (pkParam != null) {
                value = pkParam.getPkPuniTime();
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Uses the opposite order, pkParam first and then the anchor-link message, with a default of
     * 30.
     */
    int getTimeOutValue() {
        int value = 30;
        try {
            if (pkParam != null) {
                value = pkParam.getTimeOut();
            } else if (anchorLinkMsg != null) {
                value = anchorLinkMsg.getTimeOut();
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Ticks once a second after 100 ms and runs in one of two modes. With inPunish false it counts
     * the timeout down and posts message 3 for each value from timeout-1 to 0, then stops. With
     * inPunish true it posts 4 while the PK seconds run down, then 5 while the punishment seconds
     * run down, then 6 and stops. All three counters are reloaded on every start.
     */
    public void startPkTimer(final boolean inPunish) {
        stopPkTimer(true);
        pkScore = getTimeOutValue();
        linkedCountA = getPkTime();
        boxIndex = getPkPunishTime();
        pkTimer = new Timer();
        pkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!inPunish) {
                    pkScore--;
                    if (pkScore < 0) {
                        stopPkTimer(false);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                } else {
                    // Example with PK time 2 and punish time 1. Tick 1 gives 1 and posts 4; tick 2
                    // gives 0 and posts 4. Tick 3 gives -1, so the punishment drops to 0 and posts
                    // 5, and the check below then posts 6 and stops.
                    linkedCountA--;
                    if (linkedCountA >= 0) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        boxIndex--;
                        if (boxIndex >= 0) {
                            mHandler.sendEmptyMessage(5);
                        }
                    }
                    // When the punish time starts at 0, this fires on the same tick that the PK
                    // count reaches 0, so 5 is never posted.
                    if (linkedCountA <= 0 && boxIndex <= 0) {
                        mHandler.sendEmptyMessage(6);
                        stopPkTimer(false);
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * getClass() makes a subclass log under its own simple name.
     */
    String TAG=getClass().getSimpleName();

    /**
     * Receives the numbered messages posted from the timer threads: 0 from the countdown, 1 from
     * the repeating tick, 11 from the clock, and 3 to 6 from the PK timer.
     */
    Handler mHandler;

}
