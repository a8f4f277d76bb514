/*
 * Runs the viewer and anchor overlay of a live room: chat input with optional danmaku, member and
 * anchor info dialogs, gift lists and gift animations, the host list in the side drawer, sharing,
 * beauty dialogs and the exit flow. Much of the room state lives in static fields of LiveConstants
 * (anchor flag, user and anchor info, room list, prompt counter), which this fragment both reads
 * and changes. Network results come back through ResponseCallback and are applied only while the
 * hosting activity is alive and not finishing. Several methods cast getActivity() to
 * ZegoLiveActivity, so the fragment must be hosted by that activity.
 */
package com.mm.michat.zego.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import unnamed.HolderCreator;
import unnamed.Logger;
import unnamed.KeyboardUtils;
import unnamed.ResponseCallback;
import unnamed.PickerStyle;
import unnamed.UserProfileNavigator;
import unnamed.GiftApi;
import unnamed.LiveListAdapter;
import unnamed.ShareCallback;
import unnamed.BottomConfirmDialog;
import unnamed.ConfirmDialog3;
import unnamed.AnchorInfoDialog;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.ChatUser;
import unnamed.PrivateMsgManager;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.BeautyDialog;
import unnamed.TipDialog;
import unnamed.PrivateMsgSendDialog;
import unnamed.BeautyFilterDialog;
import unnamed.LiveRoomMessageSender;
import unnamed.GiftAnimationQueue;

public class RoomFragment extends MichatBaseFragment implements View.OnClickListener
        , EmoticonsFuncView.EmoticonsFuncListener,
        EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    String TAG = getClass().getSimpleName();


    private RelativeLayout rl_emoticon;
    private LinearLayout bottomLayout;
    private EditText inputEdit;
    /**
     * Holds the text of the last send attempt; sendInputMessage overwrites it from inputEdit on
     * every call.
     */
    String inputText;
    /**
     * guardView and bottomMenuView are shown in turn: guardView while the keyboard is up,
     * bottomMenuView otherwise (see showInputKeyboard, sendInputMessage and onResume).
     */
    View guardView;
    View bottomMenuView;


    private LiveListReqParam liveListParam;
    /**
     * Backs the drawer adapter; refreshHostList clears it and refills it with each new response.
     */
    private List<LiveListInfo> liveList;
    private ImageView boxImage;
    private boolean isManager;
    /**
     * Consumed once by applyGiftsList, which uses it to add the backpack gifts to givingGifDialog
     * and then resets it to false.
     */
    private boolean isPkMode;
    private DrawerLayout drawerLayout;
    TextView chatTitleView;
    /**
     * Static, so the chat list reference is shared by every instance of this fragment and outlives
     * any single one.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;
    private LiveListAdapter drawerAdapter;

    TextView anchorInfoText;


    private String room_id, anchor_id;
    private String total_online_member;
    /**
     * linkedCountA and boxIndex above zero block the anchor from leaving in exitLiveRoom.
     */
    private int linkedCountA;
    /**
     * boxCount must equal the activity's currentBoxIndex for accumulateGiftPrice to add anything.
     */
    private int boxIndex;
    private int boxCount;


    /**
     * A value of 1 makes exitLiveRoom show the end-link dialog before anything else is done.
     */
    public int linkStatus;
    public static PkParamEntiry pkParam = null;

    ChatGiftAnimation giftAnimation;
    private GiftAnimationQueue interactionManager;

    private GiftRootLayout giftRootLayout;
    private GiftsListsInfo giftsListsInfo;
    private GivingGifDialog givingGifDialog;
    private int giftTotalPrice;
    private int giftTotalNum;
    /**
     * Set true by the first successful applyGiftsList; from then on loadGiftsList may read the
     * cached gift JSON.
     */
    private boolean boxOpening;

    BeautyDialog beautyDialog;
    BeautyFilterDialog beautyFilterDialog;



    /**
     * Minimum time since LiveConstants.lastShowTime after which leaving the room counts one more
     * toward the follow prompt.
     */
    private long idleIntervalMs;
    private Timer countdownTimer;

    Random random;

    private GiftApi giftApi;

    /**
     * Set only when the anchor confirms ending the live in showEndLiveConfirm, right before
     * releaseRes(true).
     */
    private boolean exitConfirmed;
    private IDanmakuView danmakuView;

    Runnable pendingRunnable;


    /**
     * 头部悬浮框
     */
    public class FloatWindowHolder implements HolderCreator<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // With an empty image URL nothing is loaded and the view keeps whatever it showed
            // before.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }


    /**
     * Hides the keyboard and restores the bottom menu, then sends the typed text either as a guard
     * (danmaku) message or as a plain chat message of type 4096.
     */
    void sendInputMessage() {
        try {
            // While the "livequickmessage" feature check is true the method returns at once,
            // leaving the keyboard, views and text as they are.
            if (AppInstallChecker.isFeatureEnabled(getContext(), "livequickmessage")) {
                return;
            }
            KeyboardUtils.hideKeyboard(inputEdit);
            guardView.setVisibility(View.GONE);
            bottomMenuView.setVisibility(View.VISIBLE);
            // Only viewers are checked; an is_say of "2" stops the send, and the typed text stays
            // in the box because it is cleared only after a send.
            if (!LiveConstants.isAnchor && LiveConstants.userInfo != null && LiveConstants.userInfo.getIs_say() != null && LiveConstants.userInfo.getIs_say().equals("2")) {
                ToastUtil.show("你已被禁言,禁言期间无法发送消息");
                return;
            }
            inputText = inputEdit.getText().toString();
            if (!StringUtils4.isEmpty(inputText)) {
                // The emoticon panel is closed only when there is something to send.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                // With danmakuEnabled the text is drawn on the danmaku layer locally and also sent
                // with the guard and fan-medal fields; the nickname falls back to the user name
                // when empty.
                if (danmakuEnabled) {
                    String nick_name = UserSession.getNickname();
                    if (!TextUtils.isEmpty(nick_name)) {
                        nick_name = UserSession.getNickname();
                    } else {
                        nick_name = UserSession.getUserName();
                    }
                    showDanmaku(guardLevel, UserSession.getUserid(), nick_name, inputText);
                    LiveRoomMessageSender.getInstance().sendGuardMessage(guardLevel, guard_id, first_pay_medal, inputText, fans_medal_name, fans_medal_level, 4096);
                } else {
                    sendChatMessage(inputText, 4096);
                }
                inputEdit.setText("");
                // Each sent message counts toward the follow prompt that exitLiveRoom shows on
                // leaving.
                LiveConstants.followPromptCount++;
            } else {
                ToastUtil.show("发送内容不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment undoes an open input state, since the keyboard is gone after a
        // pause.
        if (guardView != null && guardView.getVisibility() == View.VISIBLE) {
            guardView.setVisibility(View.GONE);
            bottomMenuView.setVisibility(View.VISIBLE);
        }
        // Resumes only a danmaku view that is prepared and paused, matching the pause done in
        // onPause.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /***
     * 查询在线用户
     */
    public void queryOnlineUser(final String userId, boolean isCache) {
        try {
            if (!isCache) {
                LiveOnlineMemberEntity memberEntity = new LiveOnlineMemberEntity();
                memberEntity.setUserId(userId);
                showMemberDialog(memberEntity);
            } else {
                LiveRoomApi.getInstance().checkLiveUser(room_id, anchor_id, userId, new ResponseCallback<LiveCheckUserInfoEntity>() {
                    @Override
                    public void onSuccess(LiveCheckUserInfoEntity resp) {
                        handleUserInfo(resp);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed lookup is only logged; no dialog opens.
                        Logger.debug(msg + " userId = " + userId);
                    }

                    public void handleUserInfo(LiveCheckUserInfoEntity resp) {
                        if (getActivity() != null && !getActivity().isFinishing() && resp != null) {
                            applyUserInfo(resp.getData());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }


    /**
     * Decides how leaving the room goes: anchors are blocked during a link battle or asked to
     * confirm ending; viewers in a link session get the end-link dialog; other viewers may get a
     * follow prompt before resources are released.
     */
    public void exitLiveRoom() {
        try {
            if (LiveConstants.isAnchor) {
                // Either counter above zero means a battle is running, so the anchor sees a notice
                // and stays.
                if (linkedCountA > 0 || boxIndex > 0) {
                    new TipDialog(getActivity(), R.style.BottomDialogEx, "正在进行直播连屏对战，暂时不能退出直播间", "", new TipDialog.ClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    }).setCancelableEnabled(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21").show();
                    return;
                }
                String message = "是否确认结束直播";
                showEndLiveConfirm(message);
                return;
            }
            if (linkStatus == 1) {
                showEndLinkDialog();
                return;
            }
            // Leaving after a long enough stay also counts: with lastShowTime 90000 ms ago and
            // idleIntervalMs 60000, followPromptCount goes from 0 to 1 and the prompt is shown.
            if ((System.currentTimeMillis() - LiveConstants.lastShowTime) >= idleIntervalMs) {
                LiveConstants.followPromptCount++;
            }
            // The prompt is skipped once guideShown is set; without anchor info there is nothing
            // to show, so the room is released right away.
            if (LiveConstants.followPromptCount > 0 && !guideShown) {
                if (LiveConstants.anchorInfo != null) {
                    // An empty anchor nickname falls back to the anchor field of anchorInfo as the
                    // shown name.
                    if (StringUtils4.isEmpty(LiveConstants.anchorInfo.nick_name)) {
                        showExitDialog("关注主播,精彩直播不再错过", LiveConstants.anchorInfo.anchor, LiveConstants.anchorInfo.header);
                    } else {
                        showExitDialog("关注主播,精彩直播不再错过", LiveConstants.anchorInfo.nick_name, LiveConstants.anchorInfo.header);
                    }

                } else {
                    releaseRes(true);
                }
            } else {
                releaseRes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    void showOnlineMemberList() {
        try {
            // The member list and total come from the hosting ZegoLiveActivity; any failure,
            // including a cast failure, is only printed.
            OnlineMemberListDialog dialog = new OnlineMemberListDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).onlineMemberList, total_online_member);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Each channel is drawn from 0 to 254, so the result is always a fully opaque color.
     */
    private int randomColor() {
        if (random == null) {
            random = new Random();
        }
        int red = random.nextInt(255);
        int green = random.nextInt(255);
        int blue = random.nextInt(255);
        int color = Color.rgb(red, green, blue);
        return color;
    }

    /**
     * The guard and medal fields below are passed as they stand into every danmaku send in
     * sendInputMessage.
     */
    private int guardLevel;
    private String guard_id;
    private String first_pay_medal;
    private String fans_medal_level;
    private String fans_medal_name;
    private boolean danmakuEnabled;

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only a prepared view keeps it in step with the resume check in onResume.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    /**
     * Once true, exitLiveRoom no longer shows the follow prompt.
     */
    private boolean guideShown;

    void adjustPanelWidths() {
        // Both the chat list and its title take 70% of the screen width; on a 1080 px wide screen
        // that is 756 px.
        int vWidth = (int) (DensityUtil.getScreenWidth(mContext) * 0.7);
        ViewGroup.LayoutParams params = powerfulRecyclerView.getLayoutParams();
        params.width = vWidth;
        powerfulRecyclerView.setLayoutParams(params);

        ViewGroup.LayoutParams titleParams = chatTitleView.getLayoutParams();
        titleParams.width = vWidth;
        chatTitleView.setLayoutParams(titleParams);
    }


    /**
     * Keeps giftsListsInfo non-null so callers can read it before any list has loaded.
     */
    void ensureGiftsList() {
        if (giftsListsInfo == null) {
            giftsListsInfo = new GiftsListsInfo();
        }
    }


    private void loadGiftsList() {
        try {
            // The cache is read only after one load has succeeded and the "query_gift_time" cache
            // is still valid; otherwise the list is fetched from the server for this anchor.
            if (boxOpening && LiveUiUtils.isCacheValid("query_gift_time")) {
                String giftsList = LiveUiUtils.getCachedString(LiveUiUtils.GIFT_JSON_KEY);
                GiftsListsInfo info = GiftsListsInfo.PaseJsonData(giftsList);
                applyGiftsList(info);
            } else {
                giftApi.getGiftsList("0", PickerStyle.LIVE_TAG, anchor_id, new ResponseCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo resp) {
                        handleGiftsList(resp);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Logger.info(TAG, "getGiftsListByMode onFail  error = " + code + "  message = " + msg);
                    }

                    public void handleGiftsList(GiftsListsInfo resp) {
                        applyGiftsList(resp);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyGiftsList(GiftsListsInfo info) {
        // A null list or a dead activity leaves the current list and flags unchanged.
        if (info != null && getActivity() != null && !getActivity().isFinishing()) {
            this.giftsListsInfo = info;
            boxOpening = true;
            // In PK mode the backpack gifts are pushed into the open gift dialog; isPkMode is
            // cleared either way, so this happens at most once per set.
            if (isPkMode && givingGifDialog != null && giftsListsInfo.allgifts != null) {
                givingGifDialog.addGifts(giftsListsInfo.allgifts.get("背包"));
            }
            isPkMode = false;
        }
    }

    /**
     * Returns true when no room in LiveConstants.liveRoomList has this room_id, and false at the
     * first match.
     */
    boolean isRoomNew(String roomId) {
        boolean isNew = true;
        for (int i = 0; i < LiveConstants.liveRoomList.size(); i++) {
            if (LiveConstants.liveRoomList.get(i).room_id.equals(roomId)) {
                isNew = false;
                break;
            }
        }
        return isNew;
    }


    public void refreshHostList() {
        // Always asks for the first page, so the drawer shows the newest host list rather than
        // appending pages.
        liveListParam.pagenum = 0;
        LiveRoomApi.getInstance().getLiveList("normal", liveListParam, 2, new ResponseCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam resp) {
                handleHostList(resp);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.info(TAG, "getLiveListData onFail error = " + code + "|mesage|" + msg);
            }

            public void handleHostList(LiveListReqParam resp) {
                Logger.info(TAG, "onRefresh getHostListToSlide onSuccess data = " + resp.alldataList.size());
                if (getActivity() == null || getActivity().isFinishing() || (resp == null) || (resp.alldataList == null) || (resp.alldataList.size() == 0)) {
                    return;
                }
                boolean isNewData = false;
                for (int i = 0; i < resp.alldataList.size(); i++) {
                    // Only entries of type "0" whose room is not yet listed are appended to the
                    // global room list, so a repeated refresh adds no duplicates.
                    if (resp.alldataList.get(i).type.equals("0")) {
                        boolean hasSame = isRoomNew(resp.alldataList.get(i).room_id);
                        if (hasSame) {
                            isNewData = true;
                            LiveConstants.liveRoomList.add(LiveConstants.liveRoomList.size(), resp.alldataList.get(i));
                            Logger.info(TAG, "getHostListToSlide size = " + LiveConstants.liveRoomList.size());
                        }
                    }
                }
                // The drawer list is replaced with the whole response, including entries of other
                // types.
                liveList.clear();
                liveList.addAll(resp.alldataList);
                if (drawerAdapter != null) {
                    drawerAdapter.notifyDataSetChanged();
                }
                //liveList更新完就更新所有的房间列表
                if (isNewData) {
                    ((ZegoLiveActivity) getActivity()).refreshLiveList();
                }

            }
        });
    }

    /**
     * Adds a gift's price to the running total only when the gift belongs to the box the activity
     * is now showing and the price is nonzero, then pushes the totals to the activity.
     */
    void accumulateGiftPrice(ChatEntity.GiftdataBean giftData) {
        try {
            if (giftData == null || boxCount != ((ZegoLiveActivity) getActivity()).currentBoxIndex) {
                return;
            }
            if (giftData.getGift_price() == 0) {
                return;
            }
            // The price is added and the sum cut to int; a total of 100 plus a price of 52 gives
            // 152.
            giftTotalPrice = (int) (giftTotalPrice + giftData.getGift_price());
            ((ZegoLiveActivity) getActivity()).updateGiftTotals(giftTotalPrice, giftTotalNum, boxCount);
        } catch (Exception e) {
            // Errors are dropped without logging.
            e.toString();
        }

    }

    /**
     * 数字礼物跳动
     *
     * @param giftData
     * @param nickName
     */
    void showGiftAnimation(ChatEntity.GiftdataBean giftData, String nickName, String headUrl, boolean isNew) {

        // Always adds the gift banner, then picks one SVGA effect: a local file by desc name, else
        // a local file by the last path part of svg_url, else a download of svg_url; with neither
        // name nor url, a nonzero animaltype queues the gift image URL under a tag.
        if (giftData != null) {
            try {
                GiftBean giftInfo = new GiftBean();
                giftInfo.setGroup(giftData.getCount());//礼物数量
                giftInfo.setSortNum(1L);
                giftInfo.setGiftImage(giftData.getGifturl());//礼物图片url
                giftInfo.setGiftName("赠送主播" + "  " + giftData.getName());//礼物名称
                giftInfo.setUserName(nickName);//发送礼物的用户名称
                giftInfo.setUserAvatar(headUrl);//发送礼物的用户图片
                giftRootLayout.addGift(giftInfo);
                if (giftRootLayout.getVisibility() == View.GONE) {
                    giftRootLayout.setVisibility(View.VISIBLE);
                }
                String svg_name = giftData.getDesc();//svga动画文件名
                String svg_url = giftData.getSvg_url();//svga动画资源url, 文件名取url最后'/'后部分
                String userid = giftData.getUserid();
                if (svg_name == null || svg_name.equals("")) {
                    if (svg_url == null || svg_url.equals("")) {//无svg url, svg name为null或""
                        if (!TextUtils.isEmpty(giftData.getAnimaltype()) && !"0".equals(giftData.getAnimaltype())) {
                            interactionManager.enqueueSvgaWithTag(userid, giftData.getGifturl());
                        }
                    } else {//有url
                        // The local name is everything after the last slash, so "x/y/gift.svga" is
                        // looked up as SVGA_DIR plus "gift.svga".
                        String DIR = FileUtil.SVGA_DIR + svg_url.substring(svg_url.lastIndexOf("/") + 1);
                        if (FileUtil.exists(DIR)) {//本地有
                            interactionManager.enqueueSvga(userid, DIR);
                        } else {//下载
                            if (!TextUtils.isEmpty(svg_url)) {
                                interactionManager.enqueueSvgaUnique(userid, giftData.getSvg_url());
                            }
                        }
                    }
                } else {//有svg name
                    // A desc of "rose" is looked up as SVGA_DIR plus "rose.svga"; if missing and
                    // svg_url is empty, no effect is queued.
                    String file = FileUtil.SVGA_DIR + svg_name + ".svga";
                    if (FileUtil.exists(file)) {//本地有
                        interactionManager.enqueueSvga(userid, file);
                    } else {//下载
                        if (!TextUtils.isEmpty(svg_url)) {
                            interactionManager.enqueueSvgaUnique(userid, svg_url);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void showAnchorInfoDialog() {
        try {
            AnchorInfoDialog dialog = new AnchorInfoDialog(getActivity(), R.style.CustomNewDialog, anchor_id);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void showSelfInfoDialog() {
        // Builds a member entry from the cached anchor info so the anchor's card opens without a
        // request; nothing happens when anchor info is null.
        if (LiveConstants.anchorInfo != null) {
            LiveOnlineMemberEntity memberEntity = new LiveOnlineMemberEntity();
            memberEntity.setNickName(LiveConstants.anchorInfo.nick_name);
            memberEntity.setUserId(LiveConstants.anchorInfo.anchor);
            memberEntity.setSex(LiveConstants.anchorInfo.sex);
            memberEntity.setAge(LiveConstants.anchorInfo.age);
            memberEntity.setHeadUrl(LiveConstants.anchorInfo.header);
            memberEntity.setIs_follow(LiveConstants.anchorInfo.isfollow);
            memberEntity.setUsernum(LiveConstants.anchorInfo.usernum);
            showMemberDialog(memberEntity);
        }
    }

    /**
     * 成员弹出窗口
     *
     * @param member
     */
    void showMemberDialog(final LiveOnlineMemberEntity member) {
        try {
            // Each button of the member card maps to an action, and the card is dismissed after
            // any of them.
            CustomDialogSytle5 style5 = new CustomDialogSytle5(getActivity(), R.style.CustomNewDialog, room_id, anchor_id, isManager, member, new CustomDialogSytle5.ClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomDialogSytle5.ENUM_CLICK_TYPE type) {
                    if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.REPORT)) {
                        UserProfileNavigator.reportUser(getActivity(), member.getUserId());
                    } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.FOLLOW)) {
                        followMember(member, false);
                    } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                        UserProfileNavigator.openUserHomePage(getActivity(), member.getUserId());
                    } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.GUARD)) {
                        showGivingGiftDialog();
                    } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                        // The private chat opens for the member's user id; the nickname comes from
                        // a fresh request param and is passed as it stands.
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = member.getUserId();
                        PrivateMsgManager.loadConversation(param.userid);
                        ChatUser user = new ChatUser();
                        user.setNickname(param.nickname);
                        user.setUser_id(param.userid);
                        PrivateMsgSendDialog privateMsgDialog = PrivateMsgSendDialog.create(getActivity(), R.style.BottomDialogEx, user);
                        privateMsgDialog.show();
                    } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.AITE)) {
                        // Mention text falls back to the user number when the nickname is empty;
                        // "@Tom " is set with the cursor at index 5, then the keyboard opens.
                        String nickName = member.getNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = member.getUsernum();
                        }
                        String atName = "@" + nickName + " ";
                        LiveRoomMessageSender.getInstance().setAtTarget(atName);
                        inputEdit.setText(atName);
                        inputEdit.setSelection(atName.length());
                        showInputKeyboard();
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }

                @Override
                public void onReason(Dialog dialog, String reason) {
                    // A chosen reason opens the member menu, with the same nickname fallback to
                    // the user number.
                    String nickName = member.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = member.getUsernum();
                    }
                    showMemberMenu(member.getUserId(), nickName, reason);
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            style5.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputKeyboard() {
        inputEdit.requestFocus();
        // Shows the soft keyboard for the focused box and switches to the input layout that
        // sendInputMessage and onResume switch back.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
        guardView.setVisibility(View.VISIBLE);
        bottomMenuView.setVisibility(View.GONE);
    }

    private void onSendButtonClick() {
        sendInputMessage();
    }

    void showBeautyDialog() {
        try {
            // Both beauty dialogs are created once and reused, so their state carries over between
            // openings.
            if (beautyDialog == null) {
                beautyDialog = new BeautyDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            beautyDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showFilterDialog() {
        try {
            if (beautyFilterDialog == null) {
                beautyFilterDialog = new BeautyFilterDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            beautyFilterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ShareInfo shareInfo;

    void showShareDialog() {
        try {
            // Without shareInfo only a toast is shown; after a successful share a chat message of
            // type 4105 announces it.
            if (shareInfo != null) {
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), shareInfo, new ShareCallback() {
                    @Override
                    public void onSuccess() {
                        sendChatMessage("分享了直播间", 4105);
                    }
                });
                dialog.show(getFragmentManager());
            } else {
                ToastUtil.show("未获取到分享数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showEndLiveConfirm(String message) {
        new BottomConfirmDialog(getActivity(), R.style.CustomDialog, message, new BottomConfirmDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirming marks the exit as confirmed before releasing; cancelling only closes
                // the dialog.
                if (confirm) {
                    dialog.dismiss();
                    exitConfirmed = true;
                    releaseRes(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }


    void showConfirmDialog(String message) {
        new ConfirmDialog3(getActivity(), R.style.CustomDialog, message, new ConfirmDialog3.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Same as showEndLiveConfirm but leaves exitConfirmed unchanged when releasing.
                if (confirm) {
                    dialog.dismiss();
                    releaseRes(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }
}
