/*
 * Builds and drives the overlay of a live room screen: the host avatar and nickname, chat input,
 * emoticon panel, quick greeting chips, PK status views, the right-hand drawer of other live rooms
 * and the clear-screen gesture layer. lazyLoad fills the host header from the session when the
 * user is the anchor, or from LiveConstants.liveInfo when watching, and registers itself with
 * LiveRoomMessageSender. A global layout listener works out the soft keyboard height and swaps the
 * overlay between typing and normal layouts. Paging in the host activity is turned off or on
 * through setSidebarState as the drawer, keyboard and link state change. The chat list, chat
 * entries, online members and PK params are static, so they are shared by every instance and
 * outlive any one fragment.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView.EmoticonsFuncListener;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView.EmoticonsToolBarListener;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import tyrantgit.widget.HeartLayout;

import unnamed.BannerViewHolder;
import unnamed.DensityUtil;
import unnamed.FileLogger;
import unnamed.GuideChangeCallback;
import unnamed.GuideControl;
import unnamed.GuideHelper;
import unnamed.GuideLayoutCallback;
import unnamed.GuidePageSpec;
import unnamed.KeyboardUtils;
import unnamed.LiveListAdapter;
import unnamed.LiveRoomMessageSender;
import unnamed.LiveUiUtils;
import unnamed.Logger;
import unnamed.RecyclerListAdapter;
import unnamed.Refreshable;
import unnamed.SideClearOverlay;
import unnamed.StringUtils4;
import unnamed.TextChangeListener;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.ZegoRoomEventListener;
import unnamed.ClearListener;
import unnamed.ClickListener;

public class RoomFragment extends MichatBaseFragment implements
        View.OnClickListener, EmoticonsFuncListener, EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {

    ChatGiftAnimation giftAnimation;
    private DrawerLayout drawerLayout;   //侧边栏
    CircleImageView avatarImage;  //头像
    RelativeRootView cleanScreenView;
    RelativeLayout anchorLinkLayout;
    RelativeLayout envelopeLayout;
    public CheckPointView checkPointView;
    ImageView inviteAnchorImage;
    ImageView actionIconImage;
    private LinearLayout boxLayout;
    public RelativeLayout pkLayout;
    TextView hostNicknameText;    //头像旁主播昵称
    TextView anchorInfoText;
    TextView anchorTimeText;
    TextView followText;
    TextView chatText;
    public TextView pkTimeText;          //pk时间
    public TextView punishStopText;      //结束惩罚
    TextView hintView;
    FrameLayout bottomPanel;
    LinearLayout layoutTop;
    LinearLayout anchorLayout;
    private LinearLayout layoutShare;
    private LinearLayout layoutEmoticon;
    private LinearLayout quickHiLayout;
    public LinearLayout newMessageLayout; //新消息
    private LinearLayout inputBarLayout;
    private LinearLayout inputPanelLayout;
    private FrameLayout flRight;
    private SVGAImageView iv_svg;
    /**
     * Taken from the runtime class name, so subclasses log and label their guide page under their
     * own name.
     */
    String TAG = getClass().getSimpleName();
    public ImageView ivAvatarLeft, ivAvatarRight;
    HeartLayout heartLayout;   //点赞
    private HorizontialListView horizontalList;
    /**
     * Static, so whichever RoomFragment is built last holds the chat list other code reaches
     * through this class.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;
    private EditText inputEdit;   //输入聊天框
    LinearLayout audienceLayout;
    public static PkParamEntiry pkParam = null;  //PK相关
    private RelativeLayout contentLayout;
    /**
     * Stays 0 unless set elsewhere; afterTextChanged compares the input length to it.
     */
    int listSize = 0;      //最大消息长度
    private LinearLayout anchorMedalLayout;
    private GuardMarqueeView guardMarqueeView;
    private MZBannerView bannerView;
    int screenHeight;
    View guardView;
    TextView txt_send_msg;
    private ImageView iv_emoticon;
    private RelativeLayout rl_emoticon;
    /**
     * Set by the layout listener to the keyboard height plus the input box height while the
     * keyboard is up, and to 0 once it is hidden; the touch handler reads it to tell whether the
     * emoticon panel is sitting over the keyboard space.
     */
    private int keyboardHeight;
    /**
     * Each entry is told of every text change in inputEdit; null means no one is told.
     */
    private List<TextChangeListener> emoticonPageList;

    private String anchor_id;
    private String anchor_head;
    private String anchorNickname;
    private String room_id;
    private Timer timer;
    private Timer countdownTimer;

    /**
     * Static and created only when null in lazyLoad, so earlier messages stay when the fragment is
     * rebuilt.
     */
    public static ArrayList<ChatEntity> chatEntities = null;
    public static ArrayList<LiveOnlineMemberEntity> onlineMembers = null;
    private List<LiveListInfo> liveList;
    private LiveListAdapter drawerAdapter;
    /**
     * The value 1 blocks switching rooms from the drawer and keeps paging enabled after the
     * keyboard hides.
     */
    public  int linkStatus;
    /**
     * True from onDrawerOpened to onDrawerClosed; stops the keyboard-hidden path from turning
     * paging off while the drawer is open.
     */
    private boolean drawerOpened ;   // drawer显示时，true，，隐藏时false
    private boolean exitConfirmed;
    /**
     * Set when a drawer item is picked and cleared in onDrawerClosed after the switch, so the
     * switch only happens once the drawer has fully closed.
     */
    private boolean isCameraOpen;  //确认切换直播间
    /**
     * Tracks whether the quick greeting bar is shown expanded; set in showQuickMessages from the
     * user's saved preference and read by the screen touch handler.
     */
    private boolean isPkRunning;  //快捷一句话是否展开
    /**
     * Anchor id taken from the picked drawer item, handed to switchToAnchor on close and then
     * reset to an empty string.
     */
    private String pendingAnchorId;//将要切换的直播间（userid）
    /**
     * Holds the views that the clear-screen swipe hides; the keyboard listener clears and rebinds
     * them.
     */
    private SideClearOverlay bannerManager;  //清屏
    Handler mHandler;
    private String fans_medal_level;
    private String fans_medal_name;
    private String first_pay_medal;
    private String guard_id;
    /**
     * Time of the last quick greeting sent, in milliseconds, used for a 5 second throttle.
     */
    private long lastUpdateTime;  //点击快捷一句话间隔

    @Override
    protected void initData() {
    }
    /**
     * Runs when the page is first shown, not in initData, so the views it touches must already be
     * bound by then.
     */
    @Override
    protected void lazyLoad() {
        // Every step sits in one try, so a failure part way through, such as a missing liveInfo,
        // leaves the later steps undone and is only logged.
        try {
            LiveRoomMessageSender.getInstance().setListener(this);
            LiveConstants.currentJoin = new LiveMemberJoin();
            bottomPanel.setVisibility(View.GONE);
            anchorLinkLayout.setVisibility(View.GONE);
            anchorTimeText.setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
            actionIconImage.setVisibility(View.GONE);

            // The anchor takes its own id, head photo and nickname from the session; a viewer
            // takes them from the room info and also registers this fragment with
            // ZegoLiveActivity, so that activity cast holds only for viewers.
            if (LiveConstants.isAnchorRole) {
                anchor_id = UserSession.getUserid();
                anchor_head = UserSession.getHeadpho();
                anchorNickname = UserSession.getNickname();
            } else {
                anchor_id = LiveConstants.liveInfo.anchor;
                anchorNickname = LiveConstants.liveInfo.nick_name;
                room_id = LiveConstants.liveInfo.room_id;
                anchor_head = LiveConstants.liveInfo.header;

                ((ZegoLiveActivity) getActivity()).setRoomFragment(this);
            }

            // The gift list is made sure of before it is loaded.
            ensureGiftsList();
            loadGiftsList();
            // Created lazily and only once, since these lists are static and shared.
            if (chatEntities == null) {
                chatEntities = new ArrayList<>();
            }
            if (onlineMembers == null) {
                onlineMembers = new ArrayList<>();
            }

            Logger.debug(TAG, "lazyFetchData liveOnlineMemberEntities = " + onlineMembers);
            // Header text falls back to the user name for the anchor, or to usernum for a viewer,
            // when the nickname is empty.
            if (LiveConstants.isAnchorRole) {
                //设置顶部头像
                LiveUiUtils.loadHeadImage(UserSession.getHeadpho(), avatarImage);
                if (!StringUtils4.isEmpty(UserSession.getNickname())) {
                    hostNicknameText.setText(UserSession.getNickname());
                }
                else {
                    hostNicknameText.setText(UserSession.getUserName());
                }
            } else {
                if (!StringUtils4.isEmpty(LiveConstants.liveInfo.nick_name)) {
                    hostNicknameText.setText(LiveConstants.liveInfo.nick_name);
                }
                else {
                    hostNicknameText.setText(LiveConstants.liveInfo.usernum);
                }
                LiveUiUtils.loadHeadImage(LiveConstants.liveInfo.header, avatarImage);
            }

            // The hint stays visible only while LiveConstants.hintCount is positive; zero or
            // negative hides it.
            if (LiveConstants.hintCount > 0) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }

            initAlphaAnimations();
            if (iv_svg != null) {
                iv_svg.bringToFront();
            }
            buildUrls();

        } catch (Exception e){
            // Errors are printed and logged, never rethrown, so the page still shows with
            // defaults.
            e.printStackTrace();
            Logger.debug(TAG, "lazyFetchData Exception  = "+e.toString());
        }
    }



    /**
     * 初始化侧边栏
     */
    private void initDrawerList() {
        // Sets up the right-hand drawer: a vertical list of liveList backed by drawerAdapter with
        // a footer, plus listeners that tie opening, closing and item picks to paging and room
        // switching.
        RecyclerView recyclerView = rootLayout.findViewById(R.id.recycle_view);
        drawerLayout = rootLayout.findViewById(R.id.drawer_layout);

        // init recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is given the liveList reference itself, so later changes to that list show
        // up once the adapter is notified.
        drawerAdapter = new LiveListAdapter(R.layout.item_live_normal_list_drawer, liveList);
        recyclerView.setAdapter(drawerAdapter);
        // Inflated with the drawer as parent but not attached, so the footer gets the drawer's
        // layout params while the adapter decides where it goes.
        drawerAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.footer_live_right_drawer, drawerLayout, false));
        drawerLayout.a(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Paging is enabled while the drawer is open, and when mMirrorView is set the
                // other anchor's view is hidden so it does not show over the drawer.
                drawerOpened = true;
                setSidebarState(true);
                if(mContext!=null){
                    ZegoLiveActivity zegoLiveActivity = (ZegoLiveActivity)mContext;
                    if(zegoLiveActivity.mMirrorView)
                        zegoLiveActivity.setOtherAnchorVisible(false);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpened = false;
                setSidebarState(false);
                if(mContext!=null){
                    ZegoLiveActivity zegoLiveActivity = (ZegoLiveActivity)mContext;
                    if(zegoLiveActivity.mMirrorView)
                        zegoLiveActivity.setOtherAnchorVisible(true);
                    // The switch is deferred to this point; pendingAnchorId is reset and paging
                    // turned off again so the new room starts in the normal state.
                    if (isCameraOpen){
                        zegoLiveActivity.switchToAnchor(pendingAnchorId);
                        pendingAnchorId = "";
                        isCameraOpen = false;
                        setSidebarState(false);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        drawerAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerListAdapter adapter, View view, int position) {
                // While linkStatus is 1 the pick is refused with a toast; otherwise closing the
                // drawer sets off the switch in onDrawerClosed.
                if (linkStatus != 1 ){
                    if (liveList != null && liveList.size() != 0) {
                        // The position is used directly as a list index, so it relies on the
                        // footer never reaching this listener.
                        LiveListInfo liveInfo = liveList.get(position);
                        if(mContext!=null){
                            isCameraOpen = true;
                            pendingAnchorId = liveInfo.anchor;
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        }

                    }
                } else {
                    ToastUtil.showToast("连麦中无法切换直播间");
                }

            }
        });
    }

    /**
     * Passes the quick greeting state on to the clear-screen view; does nothing before that view
     * exists.
     */
    private void updateLayoutState(boolean showTitle) {

        if (cleanScreenView != null){
            cleanScreenView.setQuickHiVisible(showTitle);
        }

    }

    /**
     * Casts the host to BaseSubLiveActivity; true lets the user page between rooms, false stops
     * it.
     */
    private void setSidebarState(boolean flag) {
        BaseSubLiveActivity liveActivity = (BaseSubLiveActivity)getActivity();
        if(liveActivity != null) liveActivity.setPagingEnabled(flag);
    }



    /**
     * 显示新手引导
     */
    public void showGuideMask() {
        // The guide is shown at most once for this label and can only be dismissed by tapping
        // ll_guide; any exception is swallowed so a failed guide never breaks the room.
        try {
            if (activity != null && !activity.isFinishing()) {
                GuideHelper.with(activity).setLabel(TAG).setShowCount(1).addPage(GuidePageSpec.create().setCancelableAnywhere(false).setLayout(R.layout.live_guide, new int[] { R.id.ll_guide }).setOnInflatedListener(new GuideLayoutCallback() {
                    @Override
                    public void onInflated(View paramView, final GuideControl paramGuideController) {
                        LinearLayout guideLayout = (LinearLayout) paramView.findViewById(R.id.ll_guide);
                        guideLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                                // The only way to close the guide, since cancel-anywhere is off.
                                paramGuideController.remove();
                            }
                        });
                    }
                })).setOnChangedListener(new GuideChangeCallback() {
                    @Override
                    public void onShowed(GuideControl guideController) {
                        Logger.debug(TAG, "initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved(GuideControl guideController) {
                        Logger.debug(TAG, "initMaskView  onRemoved ");
                    }
                }).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Links the chat box to the emoticon pages, the length notice and the IME send key.
     */
    void initInputListeners() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change is forwarded to each emoticon page so they can react to the
                // new text.
                if (emoticonPageList != null) {
                    for (TextChangeListener pageView : emoticonPageList) {
                        pageView.onTextChange(inputEdit, s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit; with listSize at 0 any length, even an empty box, meets
                // the check.
                if (s.length() >= listSize) {
                    ToastUtil.showToast("最大消息长度" + listSize);
                }
            }
        });

        //编辑框改变监听
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 只处理发送聊天
                boolean handled = false;
                // Only the send action sends chat; IME_NULL, as from a hardware Enter, is consumed
                // without sending so no newline is added; any other action is left to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage();
                    handled = true;
                }else if(actionId==EditorInfo.IME_NULL){
                    handled = true;

                }
                return handled;
            }
        });

    }


    /**
     * Binds the PK banner views; the stop-punishment text sends its clicks to this fragment's
     * onClick.
     */
    private void initPkStatusViews(){
        pkLayout = (RelativeLayout)rootLayout.findViewById(R.id.layout_pk_status);
        ivAvatarLeft = (ImageView)rootLayout.findViewById(R.id.img_pking);
        ivAvatarRight = (ImageView)rootLayout.findViewById(R.id.img_punishing);
        pkTimeText = (TextView)rootLayout.findViewById(R.id.txt_pk_time);
        punishStopText = (TextView)rootLayout.findViewById(R.id.img_punishing_stop);
        punishStopText.setOnClickListener(this);//停止惩罚
    }





    /**
     * Creates the clear-screen manager over the overlay views and wires taps on empty screen to
     * close the keyboard or emoticon panel, the anchor's beauty panel and the quick greeting bar.
     */
    void initTouchHandlers() {
        bannerManager = new SideClearOverlay(getActivity(), cleanScreenView);
        // This view list is repeated in the keyboard listener; both must change together or
        // rebinding after the keyboard hides will differ.
        bannerManager.bindViews(anchorInfoText, layoutTop, chatText, heartLayout, powerfulRecyclerView,
                bottomPanel, anchorLinkLayout, inviteAnchorImage, newMessageLayout, checkPointView,
                flRight, boxLayout, audienceLayout, anchorLayout, horizontalList, contentLayout,
                guardMarqueeView);
        bannerManager.setIClearEvent(new ClearListener() {
            @Override
            public void onClearStart() {
            }

            @Override
            public void onClearEnd() {
            }
        });
        // The views listed after the listener are handed over with it, presumably as areas the tap
        // handler treats apart from the bare screen.
        cleanScreenView.setTouchScreenEvent(new ClickListener() {
            @Override
            public void onClick(MotionEvent event) {
                // The emoticon panel counts as open only when it is visible and keyboardHeight is
                // above 0; either case sends message 2 to mHandler.
                if (KeyboardUtils.isKeyboardShowing(inputEdit)
                        ||(rl_emoticon.getVisibility()==View.VISIBLE && keyboardHeight >0)) {
                    mHandler.sendEmptyMessage(2);
                }
                // For the anchor the activity is cast to ZegoLiveActivity, and the beauty panel is
                // hidden only when mSkipSetup is set and the activity is a BaseLiveActivity.
                if (LiveConstants.isAnchorRole) {
                    if (((ZegoLiveActivity)getActivity()).mSkipSetup){
                        if (getActivity() instanceof BaseLiveActivity) {
                            BaseLiveActivity livingActivity = (BaseLiveActivity) getActivity();
                            livingActivity.hideBeautyPanel();
                        }
                    }
                }
                // A tap collapses the quick greeting bar only when it is expanded.
                if (isPkRunning)
                    toggleQuickHi(false);
            }
        }, inputBarLayout, inputPanelLayout, inputEdit, txt_send_msg, iv_emoticon, rl_emoticon, anchorMedalLayout,layoutEmoticon,quickHiLayout);

    }






    /**
     * Senses the soft keyboard from layout changes; this must run after the views are bound and
     * the keyboard watcher needs the decor view's height.
     */
    void initKeyboardWatcher() {

        try {
            // Read once, so a later change of window height such as rotation is not picked up
            // here.
            screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        /*
        获取当前界面可视部分
         */
            cleanScreenView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes can arrive while the activity is closing; then nothing is
                    // done.
                    if(getActivity()==null || getActivity().isFinishing())
                        return;

                    //获取当前界面可视部分
                    Rect r = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取软件盘的高度
                    keyboardHeight = screenHeight - r.bottom;

                    // Open when the gap passes a fifth of the screen, e.g. screenHeight 2000 and
                    // r.bottom 1200 gives 800 > 400, so open; r.bottom 1950 gives 50 < 400, so
                    // closed.
                    if (Math.abs(keyboardHeight) > screenHeight / 5) {// 如果软件盘的高度超过screenHeight的1/5,说明键盘弹起
                        if (iv_emoticon != null) {
                            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                        }
                        // The input box height is added so keyboardHeight covers both the keyboard
                        // and the input row above it.
                        keyboardHeight += inputEdit.getHeight(); // 加上输入框高度
                        // While typing, the swipe-to-clear views are unbound so the swipe cannot
                        // hide the input, the link and banner views are hidden, paging is enabled
                        // and the greeting bar collapses.
                        if (bannerManager.hasViews())
                            bannerManager.clearViews();
                        anchorLinkLayout.setVisibility(View.GONE);
                        bannerView.setVisibility(View.GONE);
                        setSidebarState(true);
                        toggleQuickHi(false);

                    } else { // 当键盘隐藏
                        // On close the views are rebound only when they were cleared, which
                        // prevents binding the banner twice on repeated layout passes.
                        keyboardHeight = 0;
                        if (!bannerManager.hasViews()) {
                            bannerManager.bindViews(anchorInfoText, layoutTop, chatText, heartLayout, powerfulRecyclerView,
                                    bottomPanel, anchorLinkLayout, inviteAnchorImage, newMessageLayout, checkPointView,
                                    flRight, boxLayout, audienceLayout, anchorLayout, horizontalList, contentLayout,
                                    guardMarqueeView);
                            if (bannerView != null) {
                                bannerManager.addBannerView(bannerView);
                                // The banner comes back only while the anchor medal layout is not
                                // visible, so the two never show together.
                                if (anchorMedalLayout.getVisibility() != View.VISIBLE) {
                                    bannerView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Only for viewers not leaving the room, with guardView gone and a known
                        // link switch; "1" shows the link entry only when the bottom panel is
                        // hidden, any other value hides it.
                        if (!LiveConstants.isAnchorRole && !exitConfirmed && guardView.getVisibility() == View.GONE && LiveConstants.currentJoin!=null && LiveConstants.currentJoin.getAnchorLinkSwitch()!=null) {
                            if (LiveConstants.currentJoin.getAnchorLinkSwitch().equals("1")) {
                                if (bottomPanel.getVisibility()==View.GONE)
                                    anchorLinkLayout.setVisibility(View.VISIBLE);
                                else
                                    anchorLinkLayout.setVisibility(View.GONE);

                            } else {
                                //不允许连麦
                                anchorLinkLayout.setVisibility(View.GONE);
                            }
                        }
                        // Paging is turned off again only when there is no link (linkStatus not 1)
                        // and the drawer is closed.
                        if (linkStatus != 1 && !drawerOpened)
                            setSidebarState(false);
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Banner page for a float window entry: one plain ImageView per page, with the image loaded
     * only when its url is not empty, so an empty url leaves the recycled view's old image.
     */
    public class FloatWindowHolder implements BannerViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //返回页面布局
            imageView = new ImageView(context);

            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            //数据绑定
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }

        }
    }

    /**
     * Fills layoutShare with one tappable chip per message; null or an empty list hides both the
     * greeting bar and the emoticon layout and stops.
     */
    private void showQuickMessages(List<String> messages) {
        if (messages == null || messages.size() == 0) {
            quickHiLayout.setVisibility(View.GONE);
            layoutEmoticon.setVisibility(View.GONE);
            return;
        }

        quickHiLayout.setVisibility(View.VISIBLE);
        // Old chips are removed first so calling this again replaces the set rather than adding to
        // it.
        layoutShare.removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final String content = messages.get(i);
            View item = View.inflate(mContext, R.layout.item_quick_hi, null);
            TextView tv = (TextView)item;
            tv.setText(content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dpToPx(mContext,5f);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An is_say value of "2" blocks sending with a mute notice.
                    if (LiveConstants.currentJoin != null && LiveConstants.currentJoin.getIs_say() != null && LiveConstants.currentJoin.getIs_say().equals("2")) {
                        ToastUtil.showToast("你已被禁言,禁言期间无法发送消息");
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // Throttles sends to one per 5 seconds, e.g. last send at 10000 ms and a
                        // tap at 13000 ms gives 3000 < 5000, so only the rest notice shows.
                        if(currentTime - lastUpdateTime < 5000) {
                            ToastUtil.showToast("休息一下吧~");
                        } else {
                            LiveRoomMessageSender.getInstance().sendRoomMessage(content, guard_id, first_pay_medal,
                                    fans_medal_name, fans_medal_level, 4096);
                            toggleQuickHi(false);
                            // The time is stored only on a real send, so a blocked tap does not
                            // restart the 5 second wait.
                            lastUpdateTime = currentTime;
                        }
                    }
                }
            });
            layoutShare.addView(item, layoutParams);
        }
        // The user's saved close setting decides the start state: collapsed moves the bar 60dp
        // right and the emoticon layout 245dp left, expanded puts both back at 0, then the
        // clear-screen view is told the result.
        if (UserSession.isCloseQuickHi()) {
            isPkRunning = false;
            quickHiLayout.setTranslationX(DensityUtil.dpToPx(mContext,60));
            layoutEmoticon.setTranslationX(-DensityUtil.dpToPx(mContext,245));
        } else {
            isPkRunning = true;
            quickHiLayout.setTranslationX(0);
            layoutEmoticon.setTranslationX(0);
        }
        updateLayoutState(isPkRunning);
    }

    /**
     * 设置PK对方主播的头像、昵称和关注
     */
    public void setPkFollowInfoForAnchor(AnchorLinkMsgEntity linkInfo) {
        // Errors, such as the activity not being ZegoLiveActivity, are only logged to file.
        try {
            if (linkInfo != null) {
                LiveUiUtils.loadHeadImage(linkInfo.getHeadpho(),((ZegoLiveActivity)getActivity()).mPkFollowHead);
                ((ZegoLiveActivity)getActivity()).mPkFollowNickname.setText(linkInfo.getNickname());
                String toUserId = "";
                // The opponent is whichever side of the invite is not the current user: invite
                // when someone else invited, beInvite when the current user invited.
                if (linkInfo.getInvite().equals(UserSession.getUserid())) {
                    toUserId = linkInfo.getBeInvite();
                } else {
                    toUserId = linkInfo.getInvite();
                }
                checkFollowStatus(toUserId);
                ((ZegoLiveActivity)getActivity()).mPkFollowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Worked out again on each tap from the same linkInfo, so it always
                        // follows the same rule as the check above.
                        if (linkInfo.getInvite().equals(UserSession.getUserid())) {
                            followUser(linkInfo.getBeInvite());
                        } else {
                            followUser(linkInfo.getInvite());
                        }
                    }
                });
            }
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled(TAG,"设置对方主播信息报错setPkFollowInfoForAnchor____"+ e.getMessage());
        }
    }

    /**
     * 观众端设置连麦用户的头像、昵称和关注
     */
    public void setPkFollowInfoForAudience(LiveMemberJoin liveMemberJoin) {
        // Assumes getLinkUser is not null; its user id is also stored in LiveConstants.linkUserId
        // for use elsewhere.
        if (liveMemberJoin != null) {
            FileLogger.writeDebugLog(TAG,"setPkFollowInfoForAudience nickname = "+liveMemberJoin.getLinkUser().getNickname()+" userId= "+liveMemberJoin.getLinkUser().getUserid());
            String toUserId = liveMemberJoin.getLinkUser().getUserid();
            LiveConstants.linkUserId = toUserId;
            LiveUiUtils.loadHeadImage(liveMemberJoin.getLinkUser().getHeadpho(),((ZegoLiveActivity)getActivity()).mPkFollowHead);
            ((ZegoLiveActivity)getActivity()).mPkFollowNickname.setText(liveMemberJoin.getLinkUser().getNickname());
            ((ZegoLiveActivity)getActivity()).mPkFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUser(toUserId);
                }
            });

            // The follow state is checked after the click listener is set, so the follow button is
            // ready before the status comes back.
            checkFollowStatus(toUserId);
        }
    }
}
