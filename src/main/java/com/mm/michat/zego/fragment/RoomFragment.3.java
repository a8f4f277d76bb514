/*
 * Drives the overlay UI of a live-stream room: the chat list, the online-user strip, gift and SVGA
 * animations, danmaku, the guard marquee, the link-mic panel and the bottom menu. initView binds
 * every view, routes most taps to this fragment's onClick, builds the chat and online-user
 * adapters, then splits the layout between anchor and audience using LiveConstants.isAnchor. Last,
 * it loads per-room data from LiveConstants.currentLiveInfo. resetRoom switches rooms in place: it
 * clears what is shown, drops queued handler messages, detaches the message-sender callback, swaps
 * currentLiveInfo and reloads through lazyLoad. Both paths cast getActivity() to ZegoLiveActivity,
 * so this fragment must be hosted there, and resetRoom must run only after initView has assigned
 * the layouts it touches.
 */
package com.mm.michat.zego.fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView;

import tyrantgit.widget.HeartLayout;
import unnamed.AppInstallChecker;
import unnamed.BannerViewHolder;
import unnamed.BaseListAdapter;
import unnamed.ConfigKeys;
import unnamed.CountdownTextTimer;
import unnamed.DensityUtil;
import unnamed.EventHub;
import unnamed.GiftAnimationQueue;
import unnamed.LiveChatAdapter;
import unnamed.LiveRoomMessageHelper;
import unnamed.LiveRoomMessageSender;
import unnamed.LiveUiUtils;
import unnamed.OnItemClickCallback;
import unnamed.OnlineUserAdapter;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.Refreshable;
import unnamed.StringUtils4;
import unnamed.UserSession;
import unnamed.ZegoRoomEventListener;

//负责直播房间内UI展示和操作
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.EmoticonsFuncListener, EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {

    /**
     * Static, so every instance and outside code share this message list; initView reassigns it on
     * each creation, and the last instance created wins.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;

    /**
     * Static adapter for the chat list; initView replaces it with a new LiveChatAdapter each time,
     * and resetRoom empties it when switching rooms.
     */
    public static LiveChatAdapter chatAdapter;

    /**
     * Static backing list for the chat messages. The long-click handler in initView reads from
     * this same list by adapter position. It starts as null until something else assigns it.
     */
    public static ArrayList<ChatEntity> chatEntities = null;

    /**
     * Static PK parameters shared across instances; nothing shown here reads or writes it.
     */
    public static PkParamEntiry pkParam = null;

    RoundButton btnPrimary;

    //结束连麦
    RoundButton btnSecondary;

    /**
     * Countdown button inside the online-box layout (contentLayout), bound to
     * R.id.rb_online_box_time.
     */
    private RoundButton countDownButton;

    /**
     * System parameters parsed from the SYSTEM preference store in initView; they may be null,
     * which is why the quick-reply lookup checks each level before use.
     */
    private SysParamBean sysParam;

    /**
     * Public so code outside this fragment can reach it; resetRoom calls reset() on it when the
     * room changes.
     */
    public CheckPointView checkPointView;

    private GuardMarqueeView guardMarqueeView;

    //进入用户提示信息
    private UserApproachView userApproachView;

    RelativeRootView cleanScreenView;

    private GiftRootLayout giftRootLayout;

    /**
     * Despite its name, this is the OnlineUserAdapter behind the horizontal online-user strip. The
     * item click handler reads members back from it by index.
     */
    private OnlineUserAdapter liveMsgView;

    /**
     * Gift animation queue built in initView over iv_svg and giftAnimation; resetRoom clears it so
     * gifts from the old room stop playing.
     */
    private GiftAnimationQueue interactionManager;

    /**
     * Countdown helper; resetRoom calls resetCountdown on it, but nothing shown here assigns it,
     * so it stays null unless set elsewhere.
     */
    private CountdownTextTimer chatMessageHelper;

    private IDanmakuView danmakuView;

    HeartLayout heartLayout;

    LinearLayout layoutTop;
    LinearLayout layoutBottom;

    //新消息提示布局
    public LinearLayout newMessageLayout;

    LinearLayout audienceLayout;
    LinearLayout anchorLayout;
    //关注按钮布局
    LinearLayout followLayout;

    private LinearLayout fansMedalChatLayout;
    private LinearLayout fansLevelLayout;
    private LinearLayout fansLevelChatLayout;
    private LinearLayout chatLayout;
    private LinearLayout chooseDanLayout;
    private LinearLayout danNormalLayout;
    private LinearLayout bottomLayout;
    private LinearLayout quickHiLayout;
    private LinearLayout layoutEmoticon;
    private LinearLayout layoutShare;

    View bottomMenuView;

    //宝箱
    private LinearLayout boxLayout;

    /**
     * Anchor id of the current room. It is set in initView only for audience members, from
     * LiveConstants.currentLiveInfo.
     */
    private String anchor_id;

    RelativeLayout envelopeLayout;

    RelativeLayout anchorLinkLayout;

    private RelativeLayout contentLayout;

    //漂屏广告
    private MZBannerView bannerView;

    RoundImageView hostAvatar;
    private HorizontialListView horizontalList;
    private DrawerLayout drawerLayout;
    private EditText inputEdit;
    TextView chatTitleView;

    ImageView ivIcon1;
    ImageView ivIcon2;
    ImageView inviteAnchorImage;
    ImageView ivIcon4;
    ImageView ivIcon5;
    //商城图标
    ImageView ivIcon6;
    //连麦背景
    ImageView ivIcon7;
    ImageView animationIcon;

    private ImageView ivBadge1;
    private ImageView fansMedalChatImage;
    private ImageView danImage;
    private ImageView boxImage;

    ChatGiftAnimation giftAnimation;

    TextView hintView;
    TextView chatText;
    TextView hostNicknameText;
    TextView guardText;
    TextView anchorText;
    TextView anchorInfoText;
    TextView anchorTimeText;
    TextView linkNameText;
    TextView followText;
    TextView linkAudioReqText;
    TextView hintText;

    //定时器
    private Timer timer;

    private TextView fansMedalCountText;
    private TextView medalDescText;
    private TextView danNormalText;
    private TextView danDazzleText;
    private TextView boxCountText;
    private TextView menuHintText;

    private LinearLayoutManager layoutManager;

    View guardView;

    private View fansMedalBackground;

    private View fansMedalCountBackground;

    //直播分享图标
    ImageView img_live_share;

    private ImageView iv_fans_medal;

    private SVGAImageView iv_svg;

    CircleImageView avatarImage;

    private RelativeLayout rl_bulletchat;

    /**
     * Room id of the current room. Like anchor_id, it is filled only on the audience path of
     * initView.
     */
    private String room_id;

    FrameLayout flTop;

    //我的粉丝团名字
    private TextView tv_fans_name;

    TextView tv_ranking;

    TextView txt_send_msg;

    FrameLayout bottomPanel;

    private FrameLayout fansMedalFrame;

    private FrameLayout fansMedalChatFrame;

    private FrameLayout flRight;

    /**
     * Set back to true by resetRoom whenever the room changes; nothing shown here reads it.
     */
    private boolean autoScroll;

    /**
     * Handler whose pending messages resetRoom removes by what-code. Nothing shown here assigns
     * it, so the null check in resetRoom guards it.
     */
    Handler mHandler;

    /**
     * Banner holder for the floating activity ads in bannerView: each page is one ImageView,
     * created once in createView and filled in bindView.
     */
    public class FloatWindowHolder implements BannerViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The view is kept in the holder so bindView can load into the same instance that
            // createView returned.
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // An empty image URL leaves the image view untouched instead of loading anything.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }

    /**
     * Factory that attaches an empty Bundle, so getArguments() never returns null for instances
     * made here even though no arguments are passed.
     */
    public static RoomFragment newInstance() {
        Bundle args = new Bundle();
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //切换房间时重置界面
    public void resetRoom(LiveListInfo bean) {

        // Turns auto-scrolling of the chat list back on for the new room, whatever the user did in
        // the previous one.
        autoScroll = true;

        // Hides the red-envelope layout, and later the box layout, left over from the previous
        // room. These fields are used without a null check, so initView must already have run.
        if (envelopeLayout.getVisibility() == View.VISIBLE) {
            envelopeLayout.setVisibility(View.GONE);
        }

        if (chatMessageHelper != null) {
            chatMessageHelper.resetCountdown();
        }

        if (interactionManager != null) {
            interactionManager.clear();
        }

        if (userApproachView != null) {
            userApproachView.clearAll();
        }

        if (chatAdapter != null) {
            chatAdapter.clear();
        }

        if (checkPointView != null) {
            checkPointView.reset();
        }

        if (boxLayout.getVisibility() == View.VISIBLE) {
            boxLayout.setVisibility(View.GONE);
        }

        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
        }

        //清空handler消息
        if (mHandler != null) {
            // Only pending messages with what-codes 1, 4, 5 and 7 are dropped; messages with any
            // other code stay queued across the room switch.
            mHandler.removeMessages(1);
            mHandler.removeMessages(4);
            mHandler.removeMessages(5);
            mHandler.removeMessages(7);
        }

        if (guardMarqueeView != null) {
            // The marquee timer is stopped before its guard entries are cleared, so no tick fires
            // against the list while it is being emptied.
            guardMarqueeView.stopTimer();
            guardMarqueeView.clearGuard();
        }

        // Runs while LiveConstants.currentLiveInfo still holds the previous room's info, because
        // the new bean is assigned only a few steps later.
        reportExitRoom();

        // Detaches the singleton message sender from the old room, so nothing is delivered to a
        // stale callback during the reload.
        LiveRoomMessageSender.getInstance().setCallback(null);

        resetOldData();

        // From here on, every reader of LiveConstants.currentLiveInfo sees the new room; lazyLoad
        // below depends on this being assigned first.
        LiveConstants.currentLiveInfo = bean;

        //重新加载数据
        lazyLoad();

        stopTimer();
        // The timers and the punish countdown are stopped only after lazyLoad has been called for
        // the new room.
        stopPkTimer(false);
        stopPunishCountdown();

        //清空礼物展示的数据
        if (giftRootLayout != null) {
            // Clears both the running view animation and the queued gift entries, then hides the
            // layout if it is visible.
            giftRootLayout.clearAnimation();
            giftRootLayout.clearGifts();
            if (giftRootLayout.getVisibility() == View.VISIBLE) {
                giftRootLayout.setVisibility(View.GONE);
            }
        }

        // Clears any half-typed message so it is not sent into the new room.
        if (inputEdit != null)
            inputEdit.setText("");

        ((ZegoLiveActivity) getActivity()).refreshRoomView();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_normal;
    }

    @Override
    protected void initView() {

        // Registers this fragment with the EventHub event bus as the first step, before any view
        // is bound.
        EventHub.getInstance().register(this);

        //初始化宝箱布局
        boxLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_box);
        boxImage = (ImageView) rootLayout.findViewById(R.id.iv_box);
        boxCountText = (TextView) rootLayout.findViewById(R.id.tv_box_count);
        danmakuView = (DanmakuView) rootLayout.findViewById(R.id.sv_danmaku);
        ImageView ivPrivateMsgIcon = (ImageView) rootLayout.findViewById(R.id.img_private_msg);//私信
        menuHintText = (TextView) rootLayout.findViewById(R.id.tv_menu_unread);//自定义菜单未读消息提示
        guardMarqueeView = (GuardMarqueeView) rootLayout.findViewById(R.id.marquee_guard);
        RelativeLayout rl_ranking = (RelativeLayout) rootLayout.findViewById(R.id.rl_ranking);//排行榜
        RelativeLayout rl_guard = (RelativeLayout) rootLayout.findViewById(R.id.rl_guard);//守护榜
        RelativeLayout rl_anchor = (RelativeLayout) rootLayout.findViewById(R.id.rl_anchor_rank);//本场排行榜
        checkPointView = (CheckPointView) rootLayout.findViewById(R.id.check_point_view);
        bannerView = (MZBannerView) rootLayout.findViewById(R.id.adFloatBanner);
        ImageView closeQuickHiIcon = (ImageView) rootLayout.findViewById(R.id.iv_close_quick_hi);//关闭快捷打招呼
        quickHiLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_more_hi);
        layoutEmoticon = (LinearLayout) rootLayout.findViewById(R.id.ll_say_hi);
        layoutShare = (LinearLayout) rootLayout.findViewById(R.id.ll_quick_hi_content);
        iv_svg = (SVGAImageView) rootLayout.findViewById(R.id.iv_svg);
        danImage = (ImageView) rootLayout.findViewById(R.id.iv_dan);
        chatLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_chat);
        chooseDanLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_choose_dan);
        danNormalLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_dan_normal);
        bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_dan_dazzle);
        danNormalText = (TextView) rootLayout.findViewById(R.id.tv_dan_normal);
        danDazzleText = (TextView) rootLayout.findViewById(R.id.tv_dan_dazzle);
        userApproachView = (UserApproachView) rootLayout.findViewById(R.id.user_approach_view);
        giftRootLayout = (GiftRootLayout) rootLayout.findViewById(R.id.giftRoot);
        img_live_share = (ImageView) rootLayout.findViewById(R.id.img_live_share);//初始化底部分享图标
        inviteAnchorImage = (ImageView) rootLayout.findViewById(R.id.img_invite_auchor);
        ivIcon1 = (ImageView) rootLayout.findViewById(R.id.img_live_gift);
        ivIcon2 = (ImageView) rootLayout.findViewById(R.id.img_live_exit);
        ivIcon4 = (ImageView) rootLayout.findViewById(R.id.img_live_send_message);
        heartLayout = (HeartLayout) rootLayout.findViewById(R.id.heart_layout);//初始化点赞布局
        flRight = (FrameLayout) rootLayout.findViewById(R.id.fl_menu);//菜单按钮
        btnPrimary = (RoundButton) rootLayout.findViewById(R.id.rb_count_down);
        envelopeLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_rob_envelopes);//抢红包布局
        layoutTop = (LinearLayout) rootLayout.findViewById(R.id.layout_right_menu);//右侧菜单布局
        chatText = (TextView) rootLayout.findViewById(R.id.tv_chat);
        txt_send_msg = (TextView) rootLayout.findViewById(R.id.txt_send_msg);//发送消息布局
        chatTitleView = (TextView) rootLayout.findViewById(R.id.txt_notice_tips);//公告提示
        powerfulRecyclerView = (PowerfulRecyclerView) rootLayout.findViewById(R.id.list_message);//消息列表
        newMessageLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_new_message);//新消息布局
        // Hands the new-message layout to the singleton message helper, so that helper can show or
        // hide the hint from outside this fragment.
        LiveRoomMessageHelper.getInstance().setScrollHintLayout(newMessageLayout);
        layoutBottom = (LinearLayout) rootLayout.findViewById(R.id.layout_list_message);//消息列表布局
        tv_ranking = (TextView) rootLayout.findViewById(R.id.tv_ranking);//排行榜
        guardText = (TextView) rootLayout.findViewById(R.id.tv_guard);//守护
        anchorText = (TextView) rootLayout.findViewById(R.id.tv_anchor);//本场排行
        horizontalList = (HorizontialListView) rootLayout.findViewById(R.id.list_online_user_top);//在线用户列表
        ivBadge1 = (ImageView) rootLayout.findViewById(R.id.iv_medal_arrow);
        fansMedalChatLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_medal_chat);//勋章聊天布局
        LinearLayout anchorMedalLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_anchor_medal);//主播勋章
        fansMedalFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_fans_medal);
        fansMedalChatFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_fans_medal_chat);
        fansMedalBackground = rootLayout.findViewById(R.id.view_medal_bg);
        iv_fans_medal = (ImageView) rootLayout.findViewById(R.id.iv_fans_medal);
        fansLevelLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_fans_level);
        tv_fans_name = (TextView) rootLayout.findViewById(R.id.tv_fans_name);//我的粉丝团名字
        fansMedalCountBackground = rootLayout.findViewById(R.id.view_medal_bg_chat);
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_online_box);//在线宝箱布局
        countDownButton = (RoundButton) rootLayout.findViewById(R.id.rb_online_box_time);//在线宝箱倒计时
        fansMedalChatImage = (ImageView) rootLayout.findViewById(R.id.iv_fans_medal_chat);
        fansLevelChatLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_fans_level_chat);
        fansMedalCountText = (TextView) rootLayout.findViewById(R.id.tv_fans_name_chat);
        medalDescText = (TextView) rootLayout.findViewById(R.id.tv_medal_desc);
        TextView understandMedalText = (TextView) rootLayout.findViewById(R.id.tv_understand_medal);//了解粉丝团
        hintView = (TextView) rootLayout.findViewById(R.id.tv_unreader);//未读消息数目
        ivIcon5 = (ImageView) rootLayout.findViewById(R.id.iv_luck);
        ivIcon6 = (ImageView) rootLayout.findViewById(R.id.iv_shop);//商城
        flTop = (FrameLayout) rootLayout.findViewById(R.id.fl_private);//私信
        rl_bulletchat = (RelativeLayout) rootLayout.findViewById(R.id.rl_bulletchat); //弹幕布局
        // All of these views share this fragment as their click listener, so onClick tells them
        // apart by view id.
        ivIcon5.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        ivIcon6.setOnClickListener(this);
        flTop.setOnClickListener(this);
        anchorMedalLayout.setOnClickListener(this);//主播勋章点击
        understandMedalText.setOnClickListener(this);//了解粉丝团点击
        rl_ranking.setOnClickListener(this);//排行榜点击
        rl_guard.setOnClickListener(this);//守护点击
        rl_anchor.setOnClickListener(this);//本场排行点击
        closeQuickHiIcon.setOnClickListener(this);
        quickHiLayout.setOnClickListener(this);
        layoutEmoticon.setOnClickListener(this);
        newMessageLayout.setOnClickListener(this);//新消息点击
        chooseDanLayout.setOnClickListener(this);
        danNormalLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        flRight.setOnClickListener(this);
        envelopeLayout.setOnClickListener(this);
        giftAnimation = (ChatGiftAnimation) rootLayout.findViewById(R.id.chat_gift_anim);//初始化连续赠送多个礼物

        //连麦组件
        bottomPanel = (FrameLayout) rootLayout.findViewById(R.id.layout_link_ok);
        ivIcon7 = (ImageView) rootLayout.findViewById(R.id.img_link_bg);
        anchorTimeText = (TextView) rootLayout.findViewById(R.id.txt_link_time);
        followText = (TextView) rootLayout.findViewById(R.id.txt_link_time_other);
        linkNameText = (TextView) rootLayout.findViewById(R.id.txt_link_nickname);

        //连麦动效
        animationIcon = (ImageView) rootLayout.findViewById(R.id.iv_mai_view);

        hostAvatar = (RoundImageView) rootLayout.findViewById(R.id.img_headpho);
        btnSecondary = (RoundButton) rootLayout.findViewById(R.id.btn_link_end);//结束连麦
        btnSecondary.setOnClickListener(this);

        anchorLinkLayout = (RelativeLayout) rootLayout.findViewById(R.id.include);//连麦布局
        linkAudioReqText = (TextView) rootLayout.findViewById(R.id.txt_link_audio_req);
        anchorLinkLayout.setOnClickListener(this);

        inputEdit = (EditText) rootLayout.findViewById(R.id.send_edit);//输入框

        // Together with setSingleLine(false), this lets the chat input wrap onto several lines
        // instead of scrolling sideways.
        inputEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEdit.setSingleLine(false);

        initEmoticons();

        avatarImage = (CircleImageView) rootLayout.findViewById(R.id.img_host_head_icon);
        audienceLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_host_info_sub);
        anchorLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_top2);
        avatarImage.setOnClickListener(this);
        audienceLayout.setOnClickListener(this);

        hostNicknameText = (TextView) rootLayout.findViewById(R.id.txt_host_nickname);
        //关注
        followLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_follow);

        hintText = (TextView) rootLayout.findViewById(R.id.txt_live_id);
        anchorInfoText = (TextView) rootLayout.findViewById(R.id.txt_online_user_num);
        anchorInfoText.setOnClickListener(this);

        adjustPanelWidths();

        // The adapter is created over whatever the static chatEntities list holds at this moment,
        // which may still be null on first creation.
        chatAdapter = new LiveChatAdapter(getActivity(), chatEntities);
        powerfulRecyclerView.setAdapter(chatAdapter);

        chatAdapter.setListener(new OnItemClickCallback<ChatEntity>() {

            @Override
            public void onClick(ChatEntity data) {
                // A tap on your own message opens your own info dialog; a tap on anyone else's
                // queries that user's online profile. Any exception, such as a null user id, is
                // caught and only printed.
                if (data != null) {
                    try {
                        if (data.getUserid().equals(UserSession.getUserid())) {//如果是自己，查看自己的信息
                            showAnchorInfoDialog();
                        } else {
                            queryOnlineUser(data.getUserid(), false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //长按消息时@该用户
        chatAdapter.setOnItemLongClickListener(new BaseListAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseListAdapter adapter, View view, int position) {

                // Builds the mention text from the message at the pressed position. For example,
                // nickname "Tom" gives "@Tom " with the cursor placed at 5; an empty nickname
                // falls back to the user number, so 10086 gives "@10086 ".
                if (chatEntities != null && chatEntities.size() != 0) {
                    ChatEntity chatEntity = chatEntities.get(position);
                    String nickname = chatEntity.getNickname();
                    String tag = "@" + (TextUtils.isEmpty(nickname) ? chatEntity.getUsernum() : nickname) + " ";
                    // The same tag is stored in the sender singleton and written into the input
                    // box, and then the keyboard is opened so the user can keep typing after the
                    // mention.
                    LiveRoomMessageSender.getInstance().setAtUser(tag);
                    inputEdit.setText(tag);
                    inputEdit.setSelection(tag.length());
                    showInputKeyboard();
                }

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // Cast to LinearLayoutManager; this holds only if the list's layout in XML uses a linear
        // manager.
        layoutManager = ((LinearLayoutManager) powerfulRecyclerView.getLayoutManager());

        //监听直播消息列表的滚动
        powerfulRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //停止滚动且已到底部时隐藏新消息提示
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !powerfulRecyclerView.canScrollVertically(1)
                        && newMessageLayout.getVisibility() == View.VISIBLE) {
                    newMessageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        liveMsgView = new OnlineUserAdapter(getActivity());
        horizontalList.setAdapter(liveMsgView);

        // The guard panel is kept hidden at start but brought in front of its siblings, so it
        // draws on top when it is later shown.
        guardView = (LinearLayout) rootLayout.findViewById(R.id.include2);

        bottomMenuView = (RelativeLayout) rootLayout.findViewById(R.id.layout_bottom_menu);
        // Moves the bottom menu to the top of the z-order so later siblings do not cover it.
        bottomMenuView.bringToFront();
        cleanScreenView = (RelativeRootView) rootLayout.findViewById(R.id.activity_main);
        // The root clean-screen view also routes its taps to onClick.
        cleanScreenView.setOnClickListener(this);

        img_live_share.setOnClickListener(this);
        ivIcon1.setOnClickListener(this);
        ivIcon2.setOnClickListener(this);
        txt_send_msg.setOnClickListener(this);
        ivIcon4.setOnClickListener(this);
        chatText.setOnClickListener(this);
        inviteAnchorImage.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        guardView.setVisibility(View.GONE);
        bottomMenuView.setVisibility(View.VISIBLE);
        guardView.bringToFront();

        horizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The clicked member is read back from the adapter by position. A cast failure
                    // or an index out of range is caught and printed, so a bad tap only does
                    // nothing.
                    LiveOnlineMemberEntity bean = (LiveOnlineMemberEntity) liveMsgView.getMembers().get(i);
                    if (bean.getUserId().equals(UserSession.getUserid())) {
                        showAnchorInfoDialog();
                    } else {
                        showMemberDialog(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //拦截点赞布局的点击，不让点击穿透
        heartLayout.setOnClickListener(new View.OnClickListener() {
            // An empty listener consumes taps on the heart layout, so they do not reach the views
            // beneath it.
            @Override
            public void onClick(View v) {
            }
        });

        // These setup calls run after all the views above have been bound, because they use those
        // fields.
        initInputListeners();

        hideLinkCountdown();

        initDanmaku();

        initCheckPointClick();

        initTouchHandlers();

        initKeyboardWatcher();

        initPkStatusViews();

        ((ZegoLiveActivity) getActivity()).refreshRoomView();

        // Audience members see the chat entry. The anchor's own room hides follow, gift, link
        // request, chat, luck and shop, and shows invite-to-link and the menu button instead.
        if (!LiveConstants.isAnchor) {//观众
            chatText.setVisibility(View.VISIBLE);
        } else {//主播自己的直播
            followLayout.setVisibility(View.GONE);
            ivIcon1.setVisibility(View.GONE);//礼物
            anchorLinkLayout.setVisibility(View.GONE);
            chatText.setVisibility(View.GONE);
            ivIcon5.setVisibility(View.GONE);
            ivIcon6.setVisibility(View.GONE);

            inviteAnchorImage.setVisibility(View.VISIBLE);//邀请连麦
            flRight.setVisibility(View.VISIBLE);

            //调整图标左边距
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) inviteAnchorImage.getLayoutParams();
            // Sets a fixed 10dp left margin; on a density-3 screen dp2px turns 10dp into 30px.
            params1.leftMargin = DensityUtil.dp2px(mContext, 10.0F);
            inviteAnchorImage.setLayoutParams(params1);

            LinearLayout.LayoutParams paramsRoom = (LinearLayout.LayoutParams) flTop.getLayoutParams();
            paramsRoom.leftMargin = DensityUtil.dp2px(mContext, 10.0F);
            flTop.setLayoutParams(paramsRoom);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) img_live_share.getLayoutParams();
            params2.leftMargin = DensityUtil.dp2px(mContext, 10.0F);
            img_live_share.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) flRight.getLayoutParams();
            params3.leftMargin = DensityUtil.dp2px(mContext, 10.0F);
            flRight.setLayoutParams(params3);

            //设置收到消息的文字大小
            float liveSize = UserSession.getAnchorSize();
            // Applies the anchor's saved chat text size only when it is not 14; for example, a
            // saved 16 calls setTextSize(16), while 14 leaves the adapter as it is.
            if (chatAdapter != null && liveSize != 14.0F) {
                chatAdapter.setTextSize(liveSize);
            }

            //菜单有新版本时显示未读提示
            if (UserSession.getLiveMenuVersion() < AppInstallChecker.getVersionCode(mContext)) {
                menuHintText.setVisibility(View.VISIBLE);
            }

            ivPrivateMsgIcon.setImageResource(R.drawable.live_messages_icon_new);
        }

        //初始化礼物动画队列管理
        interactionManager = new GiftAnimationQueue(mContext, iv_svg, giftAnimation);
        // setupCallback is called right after construction, before any gift can be queued, so the
        // queue is wired to its views first.
        interactionManager.setupCallback();

        //读取缓存的系统参数
        String sysPam = new PrefStore(PrefsNames.SYSTEM).getString(ConfigKeys.SpKey.SYS_PARAM, "");
        // Parses the cached system parameters, falling back to an empty string when nothing is
        // stored; the result may be null, and later code checks for that.
        sysParam = SysParamBean.paseSysPamData(sysPam);

        // Without current room info, the fragment stops here: anchor_id, room_id, activity info,
        // quick replies and the drawer list are all skipped.
        if (LiveConstants.currentLiveInfo == null)
            return;

        if (!LiveConstants.isAnchor) {

            // Only the audience branch copies the anchor and room ids out of the current room
            // info.
            anchor_id = LiveConstants.currentLiveInfo.anchor;
            room_id = LiveConstants.currentLiveInfo.room_id;

            loadActivityInfo();

            // Each level of the parsed config is null-checked, so missing quick-reply data simply
            // skips showing the quick messages.
            if (sysParam != null && sysParam.config != null && sysParam.config.quick_reply != null) {
                //快捷回复
                showQuickMessages(sysParam.config.quick_reply.getTop());
            }

            initDrawerList();
        } else {//主播自己直播界面时
            // The anchor's own room always calls showQuickMessages with null instead of reading
            // the configured replies.
            showQuickMessages(null);
        }
    }
}
