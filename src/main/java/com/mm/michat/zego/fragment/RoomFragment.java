/*
 * Holds the state of a room screen in one fragment: references to its views, dialogs, timers,
 * handlers and helper objects, plus counters and identifiers. Several fields are static, so every
 * instance and any other class share one copy, which outlives a single fragment. The class
 * registers itself for click, emoticon, toolbar, refresh and room-event callbacks, so all those
 * events reach the same object and read the same fields. The nested FloatWindowHolder supplies
 * banner pages: it first creates an ImageView, then binds an entry's image URL into that same
 * view.
 */
package com.mm.michat.zego.fragment;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.RankDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import tyrantgit.widget.HeartLayout;
import unnamed.TextChangeListener;
import unnamed.BannerViewHolder;
import unnamed.GiftApi;
import unnamed.LiveChatAdapter;
import unnamed.LiveListAdapter;
import unnamed.OnlineUserAdapter;
import unnamed.LiveUiUtils;
import unnamed.StringUtils4;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.BeautyDialog;
import unnamed.LinkRequestDialog;
import unnamed.TagDanmakuCacheStuffer;
import unnamed.GiftAnimationQueue;
import unnamed.CountdownTextTimer;
import unnamed.SideClearOverlay;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import com.mm.michat.zego.dialog.OpenRedEnvelopesDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.model.GuardMarqueeEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.ui.widget.DanmakuView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import unnamed.ActionMenuDialog;
import unnamed.AdminChangeEvent;
import unnamed.AnalyticsEvent;
import unnamed.AnchorInfoDialog;
import unnamed.AnimUtils;
import unnamed.AppInstallChecker;
import unnamed.AuthNavigator;
import unnamed.BackgroundEvent;
import unnamed.BarrageManager;
import unnamed.BaseRecyclerAdapter;
import unnamed.BeautyFilterDialog;
import unnamed.BulletChatEvent;
import unnamed.ChatItemClickListener;
import unnamed.ChatMessageCallback;
import unnamed.ChatUser;
import unnamed.ClearListener;
import unnamed.ClickListener;
import unnamed.CommonDialog;
import unnamed.ConfigKeys;
import unnamed.DensityUtil;
import unnamed.EmoticonConstants;
import unnamed.EmoticonEntity;
import unnamed.EmoticonHelper;
import unnamed.EmoticonTextWatcher;
import unnamed.EmoticonPageSetAdapter;
import unnamed.FileLogger;
import unnamed.FollowConfirmDialog;
import unnamed.GiftAnimationEvent;
import unnamed.GiftDialogEvent;
import unnamed.GuideChangeCallback;
import unnamed.GuideControl;
import unnamed.GuideHelper;
import unnamed.GuideLayoutCallback;
import unnamed.GuidePageSpec;
import unnamed.HolderCreator;
import unnamed.HostExceptionOfflineEvent;
import unnamed.IntroduceIdEvent;
import unnamed.JsonParser2;
import unnamed.KeyboardUtils;
import unnamed.KeywordFilter;
import unnamed.LinkHelpDialog;
import unnamed.LiveAcceptCallEvent;
import unnamed.LiveAuditManager;
import unnamed.LiveExitEvent;
import unnamed.LiveForceOfflineEvent;
import unnamed.LiveListLoadedEvent;
import unnamed.LiveModeSwitchEvent;
import unnamed.LiveNoSpeakEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveRoomMessageHelper;
import unnamed.LiveRoomMessageSender;
import unnamed.LiveRoomNavigator;
import unnamed.Logger;
import unnamed.LoginMode;
import unnamed.MessageReceiptDao;
import unnamed.NewChatEvent;
import unnamed.OnEmoticonClickListener;
import unnamed.PayGuardSuccessEvent;
import unnamed.PickerStyle;
import unnamed.PkInfoEvent;
import unnamed.PkLoadingEvent;
import unnamed.PkStartEvent;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.PrivateMsgListDialog;
import unnamed.PrivateMsgSendDialog;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import unnamed.SchemeRouter;
import unnamed.SendMessageCallback;
import unnamed.SendMsgEvent;
import unnamed.ShareCallback;
import unnamed.ShowWarningEvent;
import unnamed.SingleButtonDialog;
import unnamed.ToastUtil;
import unnamed.UserInfoDialog;
import unnamed.UserProfileNavigator;
import unnamed.UserRelationApi;
import unnamed.UserSession;
import unnamed.WarnDialog;
import unnamed.WarnMsgEvent;

/**
 * Implementing these interfaces lets the fragment itself be the click, emoticon-page, toolbar,
 * refresh and room-event callback, so every such event arrives on this one instance and works on
 * its shared fields.
 */
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener, Refreshable, ZegoRoomEventListener {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name; it is an
     * instance field, not a constant, and is computed again for every instance.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Static: one list view and one adapter are shared by every instance and reachable from other
     * classes without a fragment reference, so a new instance that assigns them replaces what an
     * earlier one stored.
     */
    public static PowerfulRecyclerView powerfulRecyclerView;
    public static LiveChatAdapter chatAdapter;
    /**
     * Both start empty, pkParam as null and pkId as 0, so any reader sees null and 0 until
     * something assigns them; being static, they keep their last values after the fragment itself
     * is gone.
     */
    public static PkParamEntiry pkParam = null;
    public static long pkId = 0L;
    /**
     * Flags declared without initializers start false, and the int and long counters without one
     * start at 0, because Java zeroes instance fields that are not assigned.
     */
    private boolean exitConfirmed;
    private boolean drawerOpened;
    private boolean isCameraOpen;
    private String baseUrl;
    private String fullUrl;
    private String anotherFullUrl;
    private String anotherBaseUrl;
    private String balance;
    private String pendingAnchorId;
    private String anchorNickname;
    String inputText;
    private AlphaAnimation alphaAnimation;
    private SysParamBean sysParam;
    public CheckPointView checkPointView;
    private GuardMarqueeView guardMarqueeView;
    private UserApproachView userApproachView;
    RelativeRootView cleanScreenView;
    private GiftRootLayout giftRootLayout;
    private LiveListAdapter drawerAdapter;
    private OnlineUserAdapter liveMsgView;

    /**
     * Static and null until assigned, so code that reads it must handle null; the same holds for
     * onlineMembers below.
     */
    public static ArrayList<ChatEntity> chatEntities = null;

    private TagDanmakuCacheStuffer danmakuCacheStuffer;
    private GiftAnimationQueue interactionManager;
    private CountdownTextTimer chatMessageHelper;
    private SideClearOverlay bannerManager;
    public static ArrayList<LiveOnlineMemberEntity> onlineMembers = null;
    /**
     * The danmaku view, context and parser come from the DanmakuFlameMaster library: the context
     * carries display settings and the parser supplies items for the view to draw.
     */
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private BaseDanmakuParser danmakuParser;
    HeartLayout heartLayout;
    private int giftTotalPrice;
    private int giftTotalNum;
    private int giftCount;
    private int comboCount;
    LinearLayout layoutTop;
    LinearLayout layoutBottom;
    public LinearLayout newMessageLayout;
    LinearLayout audienceLayout;
    LinearLayout anchorLayout;
    LinearLayout followLayout;
    private LinearLayout anchorMedalLayout;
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
    RoundButton btnPrimary;
    RoundButton btnSecondary;
    private LinearLayout boxLayout;
    private String anchor_head;
    private String anchor_id;
    RelativeLayout envelopeLayout;
    RelativeLayout anchorLinkLayout;
    public RelativeLayout pkLayout;
    private RelativeLayout contentLayout;
    private AlphaAnimation fadeAnimation;
    private MZBannerView bannerView;
    RoundImageView hostAvatar;
    private ChatEntity.GiftdataBean giftData;
    private HorizontialListView horizontalList;
    private LiveActivityEntity.EnvelopesInfo envelopesInfo;
    private LinkRequestDialog pkDialog;
    /**
     * DrawerLayout slides a side panel over the content; drawerOpened above is a separate field,
     * and the layout does not change it by itself.
     */
    private DrawerLayout drawerLayout;
    private EditText inputEdit;
    private FirstPunchDialog firstPunchDialog;
    private RankDialog rankDialog;
    private WeekStarDialog weekStarDialog;
    private List<TextChangeListener> emoticonPageList;
    TextView chatTitleView;

    ImageView ivIcon1;
    ImageView ivIcon2;
    ImageView inviteAnchorImage;
    ImageView ivIcon4;
    ImageView ivIcon5;
    ImageView ivIcon6;
    ImageView ivIcon7;
    ImageView animationIcon;
    public ImageView ivAvatarLeft;
    public ImageView ivAvatarRight;
    private ImageView ivBadge1;
    private ImageView fansMedalChatImage;
    private ImageView danImage;
    private ImageView boxImage;
    ChatGiftAnimation giftAnimation;
    private GivingGifDialog givingGifDialog;
    private OnLiveBoxDialog liveBoxDialog;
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
    private RoundButton countDownButton;
    public TextView pkTimeText;
    public TextView punishStopText;
    TextView hintText;
    /**
     * A java.util.Timer runs all of its scheduled tasks on one background thread, not the main
     * thread, and each Timer field here gets its own thread once created.
     */
    private Timer timer;
    private List<OnlineBoxContentEntity> boxContents;
    private TextView fansMedalCountText;
    private TextView medalDescText;
    private TextView danNormalText;
    private TextView danDazzleText;
    private TextView boxCountText;
    private TextView menuHintText;
    private String fans_medal_level;
    private String fans_medal_name;
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;
    private LinearLayoutManager layoutManager;
    View guardView;
    private View fansMedalBackground;
    private View fansMedalCountBackground;
    ImageView img_live_share;
    private ImageView iv_emoticon;
    private ImageView iv_fans_medal;
    /**
     * SVGAImageView from the SVGAPlayer library plays SVGA animation files inside a view.
     */
    private SVGAImageView iv_svg;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    private int online_count_down;
    CircleImageView avatarImage = null;
    private RelativeLayout rl_bulletchat;
    private RelativeLayout rl_emoticon;
    private String room_id;
    FrameLayout flTop;
    private String total_online_member;
    private List<String> treasure_chest_mark;
    private TextView tv_fans_name;
    TextView tv_ranking;
    TextView txt_send_msg;
    FrameLayout bottomPanel;
    private FrameLayout fansMedalFrame;
    /**
     * clockTimer, countdownTimer, pkTimer and delayTimer are further java.util.Timer fields; a
     * Timer cannot be scheduled again after cancel, so a cancelled one must be replaced by a new
     * instance before reuse.
     */
    private Timer clockTimer;
    private FrameLayout fansMedalChatFrame;
    private FrameLayout flRight;
    private boolean isManager;
    private boolean guideShown;
    /**
     * edition starts as "0" rather than null.
     */
    private String edition = "0";
    /**
     * A final: its initializer assigns it once, and it cannot change afterwards; maxRetryCount,
     * maxBullets, goldGuardId and maxGuardDays follow the same rule.
     */
    private final String arrivedText = "来了";
    /**
     * Stays null until gift data is assigned.
     */
    private GiftsListsInfo giftsListsInfo = null;//礼物数据
    private GiftApi giftApi = new GiftApi();
    BeautyDialog beautyDialog = null;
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
    private boolean isFirstLoad = true;
    private List<LiveListInfo> liveList = new ArrayList<>();
    private long lastUpdateTime = 0;
    private boolean isPkRunning = true;
    /**
     * An Android Handler runs posted Runnables on the thread of the Looper it is bound to; keeping
     * pendingTask in a field is what allows that same Runnable to be removed later with
     * removeCallbacks.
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
    private boolean giftDoubleHint = false;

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
                            showGiftAnimation(entity.getGiftdata(), nickname, entity.getHeadurl(), false);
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
                                showApproachUser(userid, !TextUtils.isEmpty(rawNickname) ? rawNickname : usernum,
                                        user_level, guard_id, fans_medal_name, fans_medal_level);
                            }
                            String mountUrl = TextUtils.isEmpty(mount_url) ? "" : mount_url;
                            playEnterSvga(mountUrl, entity.getMounts_name(), userid, rawNickname, usernum, user_level,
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
                            showOnlyButtonDialog(getActivity(), "提示", "你已被禁言");
                            LiveConstants.liveMemberJoin.setIs_say("2");
                            break;
                        }
                        LiveRoomMessageHelper.getInstance().addChatMessage(entity);
                    }
                    break;
                    // Unmute for the current user sets is_say back to "1" after a null check on
                    // roomInfo. For other users the message only goes into the chat.
                    case 4104: {
                        if (entity.getPointid().equals(UserSession.getUserid())) {
                            showOnlyButtonDialog(getActivity(), "提示", "你已被解除禁言");
                            if (LiveConstants.liveMemberJoin != null) {
                                LiveConstants.liveMemberJoin.setIs_say("1");
                            }
                            if (LiveConstants.liveMemberJoin != null) {
                                LiveConstants.liveMemberJoin.setIs_say("1");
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
                            reportAndLeaveRoom(close_liveroom);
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
                                    if (anchorLinkLayout != null && LiveConstants.liveMemberJoin != null) {
                                        anchorLinkLayout.setVisibility(View.GONE);
                                        LiveConstants.liveMemberJoin.setAnchorLinkSwitch(("2"));
                                    }
                                } else { // 显示主播连麦
                                    if (anchorLinkLayout != null && LiveConstants.liveMemberJoin != null) {
                                        anchorLinkLayout.setVisibility(View.VISIBLE);
                                        LiveConstants.liveMemberJoin.setAnchorLinkSwitch(("1"));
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
    private RedEnvelopesEntity redEnvelopesEntity = new RedEnvelopesEntity();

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

    BeautyFilterDialog beautyFilterDialog = null;
    /**
     * Emoticon clicks: the delete button removes from the input box, image-type clicks are
     * ignored, and text emoticons have their text inserted into the input.
     */
    OnEmoticonClickListener emoticonClickListener = new OnEmoticonClickListener() {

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
                    if (o instanceof EmoticonEntity) {
                        // 表情
                    }
                } else {
                    String content = null;
                    if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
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

    private LinearLayout fansMedalChatLayout;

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
        LiveRoomMessageSender.getInstance().setRoomMessageListener(null);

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

        // Registers this fragment with the EventBus as the first step, before any view
        // is bound.
        EventBus.getDefault().register(this);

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
        anchorMedalLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_anchor_medal);//主播勋章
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

        chatAdapter.setListener(new ChatItemClickListener<ChatEntity>() {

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
        chatAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {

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
                    LiveRoomMessageSender.getInstance().setStripPrefix(tag);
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
                    LiveOnlineMemberEntity bean = liveMsgView.getMembers().get(i);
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

    /*
     * Builds and drives the overlay of a live room screen: the host avatar and nickname, chat input,
     * emoticon panel, quick greeting chips, PK status views, the right-hand drawer of other live rooms
     * and the clear-screen gesture layer. lazyLoad fills the host header from the session when the
     * user is the anchor, or from LiveConstants.currentLiveInfo when watching, and registers itself with
     * LiveRoomMessageSender. A global layout listener works out the soft keyboard height and swaps the
     * overlay between typing and normal layouts. Paging in the host activity is turned off or on
     * through setSidebarState as the drawer, keyboard and link state change. The chat list, chat
     * entries, online members and PK params are static, so they are shared by every instance and
     * outlive any one fragment.
     */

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
            LiveRoomMessageSender.getInstance().setRoomListener(this);
            LiveConstants.liveMemberJoin = new LiveMemberJoin();
            bottomPanel.setVisibility(View.GONE);
            anchorLinkLayout.setVisibility(View.GONE);
            anchorTimeText.setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
            animationIcon.setVisibility(View.GONE);

            // The anchor takes its own id, head photo and nickname from the session; a viewer
            // takes them from the room info and also registers this fragment with
            // ZegoLiveActivity, so that activity cast holds only for viewers.
            if (LiveConstants.isAnchor) {
                anchor_id = UserSession.getUserid();
                anchor_head = UserSession.getHeadpho();
                anchorNickname = UserSession.getNickname();
            } else {
                anchor_id = LiveConstants.currentLiveInfo.anchor;
                anchorNickname = LiveConstants.currentLiveInfo.nick_name;
                room_id = LiveConstants.currentLiveInfo.room_id;
                anchor_head = LiveConstants.currentLiveInfo.header;

                ((ZegoLiveActivity) getActivity()).setRoomListener(this);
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
            if (LiveConstants.isAnchor) {
                //设置顶部头像
                LiveUiUtils.loadHeadImage(UserSession.getHeadpho(), avatarImage);
                if (!StringUtils4.isEmpty(UserSession.getNickname())) {
                    hostNicknameText.setText(UserSession.getNickname());
                }
                else {
                    hostNicknameText.setText(UserSession.getUserName());
                }
            } else {
                if (!StringUtils4.isEmpty(LiveConstants.currentLiveInfo.nick_name)) {
                    hostNicknameText.setText(LiveConstants.currentLiveInfo.nick_name);
                }
                else {
                    hostNicknameText.setText(LiveConstants.currentLiveInfo.usernum);
                }
                LiveUiUtils.loadHeadImage(LiveConstants.currentLiveInfo.header, avatarImage);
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
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Paging is held while the drawer is open, and when mMirrorView is set the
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
                    // The switch is deferred to this point; pendingAnchorId is reset and the
                    // pager freed again so the new room starts in the normal state.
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

        drawerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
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
        // true holds the room pager still (drawer or keyboard open, a link's countdown), false frees it
        if(liveActivity != null) liveActivity.setPagerScrollable(!flag);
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
                        pageView.onTextChanged(inputEdit, s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit; a length of listSize (50) or more shows the limit.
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
                    sendInputMessage();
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
        bannerManager.addViews(anchorInfoText, layoutTop, chatText, heartLayout, powerfulRecyclerView,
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
                if (LiveConstants.isAnchor) {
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
        }, chatLayout, chooseDanLayout, inputEdit, txt_send_msg, iv_emoticon, rl_emoticon, anchorMedalLayout,layoutEmoticon,quickHiLayout);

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
                        // hide the input, the link and banner views are hidden, paging is held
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
                            bannerManager.addViews(anchorInfoText, layoutTop, chatText, heartLayout, powerfulRecyclerView,
                                    bottomPanel, anchorLinkLayout, inviteAnchorImage, newMessageLayout, checkPointView,
                                    flRight, boxLayout, audienceLayout, anchorLayout, horizontalList, contentLayout,
                                    guardMarqueeView);
                            if (bannerView != null) {
                                bannerManager.addViews(bannerView);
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
                        if (!LiveConstants.isAnchor && !exitConfirmed && guardView.getVisibility() == View.GONE && LiveConstants.liveMemberJoin!=null && LiveConstants.liveMemberJoin.getAnchorLinkSwitch()!=null) {
                            if (LiveConstants.liveMemberJoin.getAnchorLinkSwitch().equals("1")) {
                                if (bottomPanel.getVisibility()==View.GONE)
                                    anchorLinkLayout.setVisibility(View.VISIBLE);
                                else
                                    anchorLinkLayout.setVisibility(View.GONE);

                            } else {
                                //不允许连麦
                                anchorLinkLayout.setVisibility(View.GONE);
                            }
                        }
                        // The pager is freed again only when there is no link (linkStatus not 1)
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
                    if (LiveConstants.liveMemberJoin != null && LiveConstants.liveMemberJoin.getIs_say() != null && LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                        ToastUtil.showToast("你已被禁言,禁言期间无法发送消息");
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // Throttles sends to one per 5 seconds, e.g. last send at 10000 ms and a
                        // tap at 13000 ms gives 3000 < 5000, so only the rest notice shows.
                        if(currentTime - lastUpdateTime < 5000) {
                            ToastUtil.showToast("休息一下吧~");
                        } else {
                            LiveRoomMessageSender.getInstance().sendMedalMessage(content, guard_id, first_pay_medal,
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

    /*
     * Drives the on-screen controls of a live room: it shows and times the link (co-host) panel, fills
     * in the PK opponent's header, routes taps on the room's buttons to dialogs and actions, and sends
     * link and PK end or invite requests through LiveRoomApi. Most state lives outside the instance:
     * LiveConstants supplies room, link and anchor data, static fields here share the chat list and PK
     * id, and the host ZegoLiveActivity owns the PK views and the live and stream ids, so the fragment
     * must be attached to that activity before these methods run. Every "show link" method follows one
     * sequence: default bannerIndex, print it, start the countdown, swap anchorLinkLayout for bottomPanel,
     * then updateBannerMargin. hideLinkInfo undoes that sequence. Server results are only logged or
     * toasted.
     */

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
            LiveUiUtils.loadHeadImage(bean.getHeadpho(), ((ZegoLiveActivity) getActivity()).mPkFollowHead);
            // An empty nickname clears the text so that the previous opponent's name does not stay
            // on screen.
            if (!StringUtils4.isEmpty(bean.getNickname())) {
                ((ZegoLiveActivity) getActivity()).mPkFollowNickname.setText(bean.getNickname());
            } else {
                ((ZegoLiveActivity) getActivity()).mPkFollowNickname.setText("");
            }
            // An opponent who is not yet followed gets a click handler that follows them. When
            // is_follow is 1, the follow layout is hidden instead.
            if (bean.getIs_follow() != 1) {
                ((ZegoLiveActivity) getActivity()).mPkFollowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoomFragment.this.followUser(pkUserId);
                    }
                });
            } else {
                ((ZegoLiveActivity) getActivity()).mPkFollowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Anchor-side link panel, filled from LiveConstants.currentLiveInfo and the room setting's link
     * time.
     */
    public void showAnchorLinkInfo(boolean isShow) {
        if (isShow) {
            bottomPanel.setVisibility(View.VISIBLE);
            anchorTimeText.setVisibility(View.VISIBLE);
            btnSecondary.setVisibility(View.VISIBLE);
            loadLinkBackground(LiveConstants.currentLiveInfo.header);
            LiveUiUtils.loadHeadImage(LiveConstants.currentLiveInfo.header, hostAvatar);
            bannerIndex = LiveConstants.linkSetting.getLinkTime();
            // Example: a room setting of 0 becomes 600, and the timer starts at formatTime(600 *
            // 1000), that is 600000 ms.
            if (bannerIndex <= 0) {
                bannerIndex = 600;
            }
            anchorTimeText.setText(StringUtils4.formatTime(bannerIndex * 1000));
            // Falls back to the user number when the nickname is empty.
            if (!StringUtils4.isEmpty(LiveConstants.currentLiveInfo.nick_name)) {
                linkNameText.setText(LiveConstants.currentLiveInfo.nick_name);
            } else {
                linkNameText.setText(LiveConstants.currentLiveInfo.usernum);
            }
            // The full duration is written before the countdown starts, so the panel first shows
            // the whole time rather than a blank field.
            startPunishCountdown();
            anchorLinkLayout.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the view from the join status. "1" hands the join to the activity's PK display and
     * adds the linked user if there is one. "2" builds the link panel with followText. A null
     * join or any other status changes nothing.
     */
    public void showLinkInfoAfterJoin(LiveMemberJoin join) {
        Logger.info(TAG, "showLinkInfoAfterJoin");
        if (join != null) {
            // getStatus() must not be null here, because equals is called on it.
            if (join.getStatus().equals("1")) {
                ((ZegoLiveActivity) getActivity()).afterJoinMemberStreamUpdate(join);
                if (join.getLinkUser() != null) {
                    setPkFollowInfoForAudience(join);
                }
            } else if (join.getStatus().equals("2")) {
                // On this path the end button stays hidden and followText carries the timer
                // instead of anchorTimeText.
                btnSecondary.setVisibility(View.GONE);
                followText.setVisibility(View.VISIBLE);
                bannerIndex = join.getLinkTime();
                if (bannerIndex <= 0) {
                    bannerIndex = 600;
                }
                followText.setText(StringUtils4.formatTime(bannerIndex * 1000));
                startPunishCountdown();
                anchorLinkLayout.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                animationIcon.setVisibility(View.VISIBLE);
                ((AnimationDrawable) animationIcon.getBackground()).start();
                // Avatar, background and name are filled only when the join carries a link user.
                // Otherwise the timer and the animation still show.
                if (join.getLinkUser() != null) {
                    LiveUiUtils.loadHeadImage(join.getLinkUser().getHeadpho(), hostAvatar);
                    loadLinkBackground(join.getLinkUser().getHeadpho());
                    if (!StringUtils4.isEmpty(join.getLinkUser().getNickname())) {
                        linkNameText.setText(join.getLinkUser().getNickname());
                    } else {
                        linkNameText.setText(join.getLinkUser().getUsernum());
                    }
                }
                // Runs after all views are updated, so the refresh sees the final visibility.
                updateBannerMargin();
            }
        }
    }

    /**
     * Reverses every show path: both timers are hidden, the room info comes back, the icon
     * animation stops and the countdown ends before the link state is refreshed.
     */
    public void hideLinkInfo() {
        bottomPanel.setVisibility(View.GONE);
        anchorLinkLayout.setVisibility(View.VISIBLE);
        anchorTimeText.setVisibility(View.GONE);
        followText.setVisibility(View.GONE);
        // The instanceof check skips stopping when the background is not an AnimationDrawable.
        if (animationIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animationIcon.getBackground()).stop();
        }
        animationIcon.setVisibility(View.GONE);
        stopPunishCountdown();
        updateBannerMargin();
    }

    /**
     * Builds the link panel from a LinkMemberInfo. It is ignored when info is null or has an empty
     * userId.
     */
    public void showLinkMemberInfo(LinkMemberInfo info) {
        if (info != null && !TextUtils.isEmpty(info.userId)) {
            btnSecondary.setVisibility(View.GONE);
            followText.setVisibility(View.VISIBLE);
            bannerIndex = info.getLinkTime();
            if (bannerIndex <= 0) {
                bannerIndex = 600;
            }
            followText.setText(StringUtils4.formatTime(bannerIndex * 1000));
            startPunishCountdown();
            bottomPanel.setVisibility(View.VISIBLE);
            anchorLinkLayout.setVisibility(View.GONE);
            animationIcon.setVisibility(View.VISIBLE);
            if (animationIcon.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) animationIcon.getBackground()).start();
            }
            // The background and avatar both use the head url, and the user number replaces an
            // empty nickname.
            loadLinkBackground(info.getHeadurl());
            LiveUiUtils.loadHeadImage(info.getHeadurl(), hostAvatar);
            if (!StringUtils4.isEmpty(info.getNickname())) {
                linkNameText.setText(info.getNickname());
            } else {
                linkNameText.setText(info.getUserNum());
            }
            updateBannerMargin();
        }
    }

    /**
     * Starts the link timer from LiveConstants.linkSetting, then loads the linked user's profile.
     * When the profile arrives, it fills the panel and sends that user's details to the room as a
     * custom message.
     */
    public void showLinkUserInfo(boolean isShow, String userId) {
        if (isShow) {
            bottomPanel.setVisibility(View.VISIBLE);
            bannerIndex = LiveConstants.linkSetting.getLinkTime();
            if (bannerIndex <= 0) {
                bannerIndex = 600;
            }
            anchorTimeText.setVisibility(View.VISIBLE);
            anchorTimeText.setText(StringUtils4.formatTime(bannerIndex * 1000));
            startPunishCountdown();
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
                            LiveUiUtils.loadHeadImage(userInfo.smallheadpho, RoomFragment.this.hostAvatar);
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
                            info.setStreamid(((ZegoLiveActivity) RoomFragment.this.getActivity()).mPublishStreamId);
                            info.setUserId(userInfo.userid);
                            info.setUserNum(userInfo.usernum);
                            // Reads the bannerIndex field when the callback runs, not when the
                            // request was made.
                            info.setLinkTime(RoomFragment.this.bannerIndex);
                            RoomFragment.this.loadLinkBackground(userInfo.smallheadpho);
                            // The outcome of the send is ignored on success and on error.
                            LiveRoomMessageSender.getInstance().sendLinkMemberInfo(10002, info, new ResultCallback2<LinkMemberInfo>() {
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
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two 300 ms fades. fillAfter keeps the final alpha after each one ends.
     */
    private void initAlphaAnimations() {
        alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(300L);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // After the fade-out, envelopeLayout is set to GONE, so it no longer takes up layout space
            // or receives touches.
            @Override
            public void onAnimationEnd(Animation animation) {
                RoomFragment.this.envelopeLayout.setVisibility(View.GONE);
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
                guardView.setVisibility(View.GONE);
                bottomMenuView.setVisibility(View.VISIBLE);
            } else if (id == R.id.img_live_exit) {//退出直播间
                exitLiveRoom();
            } else if (id == R.id.layout_follow) {//关注主播
                followAnchor(LiveConstants.currentLiveInfo.anchor, true);
            } else if (id == R.id.img_live_gift) {//礼物打赏
                showGivingGiftDialog();
            } else if (id == R.id.iv_luck) {//幸运转盘
                LiveUiUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(), fullUrl,
                        anchor_id, room_id);
            } else if (id == R.id.rl_online_box) { //在线宝箱
                // The box dialog opens only after the room setting has loaded; until then the tap
                // does nothing.
                if (LiveConstants.linkSetting != null) {
                    liveBoxDialog = LiveUiUtils.showOnLiveBoxDialog(getActivity().getSupportFragmentManager(),
                            "" + giftCount, boxContents, online_count_down);
                }
            } else if (id == R.id.iv_shop) {//商城
                LiveUiUtils.startMountsShopActivity(this.mContext);
            } else if (id == R.id.fl_private) {//私聊列表
                PrivateMsgListDialog.getInstance(getActivity(), R.style.BottomDialogEx, LiveConstants.isAnchor,
                        LiveConstants.currentLiveInfo).show();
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
        new CommonDialog(getActivity(), R.style.CustomDialog, tip, new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    RoomFragment.this.cancelLink();
                } else
                    dialog.dismiss();

            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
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
                stream_id = LiveConstants.currentLiveInfo.room_id;
                inviteid = LiveConstants.currentLiveInfo.anchor;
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

    /*
     * Runs the viewer and anchor overlay of a live room: chat input with optional danmaku, member and
     * anchor info dialogs, gift lists and gift animations, the host list in the side drawer, sharing,
     * beauty dialogs and the exit flow. Much of the room state lives in static fields of LiveConstants
     * (anchor flag, user and anchor info, room list, prompt counter), which this fragment both reads
     * and changes. Network results come back through ResponseCallback and are applied only while the
     * hosting activity is alive and not finishing. Several methods cast getActivity() to
     * ZegoLiveActivity, so the fragment must be hosted by that activity.
     */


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
            if (!LiveConstants.isAnchor && LiveConstants.liveMemberJoin != null && LiveConstants.liveMemberJoin.getIs_say() != null && LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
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
                    LiveRoomMessageSender.getInstance().sendDazzleMessage(guardLevel, guard_id, first_pay_medal, inputText, fans_medal_name, fans_medal_level, 4096);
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
                            setPkFollowInfo(resp.getData());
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
                    new CommonDialog(getActivity(), R.style.BottomDialogEx, "正在进行直播连屏对战，暂时不能退出直播间", "", new CommonDialog.ClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    }).setOutsideCancelable(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21").show();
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
                if (LiveConstants.currentLiveInfo != null) {
                    // An empty anchor nickname falls back to the anchor field of anchorInfo as the
                    // shown name.
                    if (StringUtils4.isEmpty(LiveConstants.currentLiveInfo.nick_name)) {
                        showExitDialog("关注主播,精彩直播不再错过", LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.header);
                    } else {
                        showExitDialog("关注主播,精彩直播不再错过", LiveConstants.currentLiveInfo.nick_name, LiveConstants.currentLiveInfo.header);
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
        return Color.rgb(red, green, blue);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only a prepared view keeps it in step with the resume check in onResume.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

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
                giftApi.getGiftList("0", PickerStyle.LIVE_TAG, anchor_id, new ResponseCallback<GiftsListsInfo>() {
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
                Logger.info(TAG, "onRefresh getHostListToSlide onSuccess data = " + ((resp == null || resp.alldataList == null) ? 0 : resp.alldataList.size()));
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
                    ((ZegoLiveActivity) getActivity()).refreshRooms();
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
        if (LiveConstants.currentLiveInfo != null) {
            LiveOnlineMemberEntity memberEntity = new LiveOnlineMemberEntity();
            memberEntity.setNickName(LiveConstants.currentLiveInfo.nick_name);
            memberEntity.setUserId(LiveConstants.currentLiveInfo.anchor);
            memberEntity.setSex(LiveConstants.currentLiveInfo.sex);
            memberEntity.setAge(LiveConstants.currentLiveInfo.age);
            memberEntity.setHeadUrl(LiveConstants.currentLiveInfo.header);
            memberEntity.setIs_follow(LiveConstants.currentLiveInfo.isfollow);
            memberEntity.setUsernum(LiveConstants.currentLiveInfo.usernum);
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
                        MessageReceiptDao.markRead(param.userid);
                        ChatUser user = new ChatUser();
                        user.setNickname(param.nickname);
                        user.setUser_id(param.userid);
                        PrivateMsgSendDialog privateMsgDialog = PrivateMsgSendDialog.getInstance(getActivity(), R.style.BottomDialogEx, user);
                        privateMsgDialog.show();
                    } else if (type.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.AITE)) {
                        // Mention text falls back to the user number when the nickname is empty;
                        // "@Tom " is set with the cursor at index 5, then the keyboard opens.
                        String nickName = member.getNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = member.getUsernum();
                        }
                        String atName = "@" + nickName + " ";
                        LiveRoomMessageSender.getInstance().setStripPrefix(atName);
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
        new CommonDialog(getActivity(), R.style.CustomDialog, message, new CommonDialog.ClickListener() {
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
        new CommonDialog(getActivity(), R.style.CustomDialog, message, new CommonDialog.ClickListener() {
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

    /*
     * Runs the in-room screen of a live stream for both anchor and viewer, mostly through dialogs,
     * follow requests, timers and teardown. Member taps lead to a menu, then a reason sheet, then a
     * confirm dialog that sends a room command. Follow actions call the relation API and update the
     * follow views and the shared follow flag in LiveConstants. Timers run on background threads and
     * only post numbered messages to mHandler for the real work. releaseRes stops everything and
     * always clears the static room state, so callers must expect the shared chat and member lists to
     * become null.
     */

    void showExitDialog(final String uid, final String headImageUrl, final String nickName) {
        try {

            // Only an explicit "0" asks the viewer to follow before leaving; any other value exits
            // at once. A null roomInfo throws here, the catch below swallows it, and then no
            // dialog is shown and nothing is released.
            if (LiveConstants.currentLiveInfo.isfollow.equals("0")) {
                FollowConfirmDialog exitRoomAndFollowHostDialog = new FollowConfirmDialog(getActivity(), R.style.CustomDialog,
                        uid, headImageUrl, nickName, new FollowConfirmDialog.Listener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        Logger.d(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);
                        if (confirm) {
                            // This follow call is asynchronous and releaseRes below runs first and
                            // clears roomInfo, which is why followAnchor checks roomInfo for null
                            // again in its callback.
                            if (LiveConstants.currentLiveInfo != null && LiveConstants.currentLiveInfo.anchor != null) {
                                followAnchor(LiveConstants.currentLiveInfo.anchor, true);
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
        CommonDialog dialog = new CommonDialog(getActivity(), R.style.CustomDialog, prompt,
                new CommonDialog.ClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            if (type == 1) {

                                LiveRoomMessageSender.getInstance().sendRemoveMemberMessage(4101, anchor_id, room_id, userId, nickName, type, reason);

                            } else if (type == 2) {

                                LiveRoomMessageSender.getInstance().sendRemoveMemberMessage(4100, anchor_id, room_id, userId, nickName, type, reason);
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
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
                new UserRelationApi().followUser("live", member.getUserId(), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // Hidden before the result toast; a failure shows it again only in the
                        // follow-after-exit case.
                        followLayout.setVisibility(View.GONE);
                        ToastUtil.show("关注成功");
                        member.setIs_follow("1");
                        if (isFollowedAfterExit) {
                            sendChatMessage("关注了主播", 4106);

                            LiveConstants.currentLiveInfo.isfollow = "1";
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
                new UserRelationApi().followUser("live", uid, new ResponseCallback<String>() {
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
                new UserRelationApi().followUser("live", anchorId, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String t) {
                        if (followLayout != null) {
                            followLayout.setVisibility(View.GONE);
                        }
                        ToastUtil.show("关注成功");
                        if (isFollowedAfterExit) {
                            sendChatMessage("关注了主播", 4106);
                            if (LiveConstants.currentLiveInfo != null) {
                                LiveConstants.currentLiveInfo.isfollow = "1";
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
            LiveConstants.currentLiveInfo = null;
            LiveConstants.currentLiveInfo = null;
            // Calls O(this) on EventBus.getDefault() only when that is non-null.
            if (EventBus.getDefault() != null)
                EventBus.getDefault().unregister(this);
            if (LiveConstants.liveRoomList != null) {
                LiveConstants.liveRoomList.clear();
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

    /*
     * The fragment keeps the in-room state of a live stream. It runs PK and punishment countdowns on
     * java.util.Timer threads, and those threads report each tick to mHandler as numbered messages. It
     * also reacts to a set of onEventBus handlers for gifts, forced offline, a lost host, audit mode,
     * incoming calls, warnings and mutes. Countdown progress lives in shared fields (linkedCountA,
     * boxIndex, bannerIndex, static pkId), which stopPkTimer and stopPunishCountdown reset. Many
     * handlers cast getActivity() to ZegoLiveActivity to read roomId, so they expect that host
     * activity and swallow any exception raised.
     */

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

    @Subscribe(threadMode = ThreadMode.MAIN)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginMode.LoginModeStub setInfoFinishEvent) {
        try {
            // Acts only in audit mode. It posts a LiveExitEvent with the host activity's roomId,
            // releases resources and then requests the live list.
            if (LiveAuditManager.getInstance().isAuditMode()) {
                EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).roomId));
                releaseRes(false);
                requestLiveList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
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

    @Subscribe(threadMode = ThreadMode.MAIN)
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
                    LiveRoomMessageSender.getInstance().sendLiveCloseMessage(
                            4113, "1", reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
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
                        EventBus.getDefault().postSticky(new LiveListLoadedEvent(alldataList));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveNoSpeakEvent liveUnSpeak) {//禁言
        Logger.log(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (null != liveUnSpeak) {
            try {
                // Sends message 4104 carrying this room's anchor and room ids plus the muted
                // member's id and nickname.
                LiveRoomMessageSender.getInstance().sendRemoveMemberMessage(
                        4104, anchor_id, room_id, liveUnSpeak.member.userid, liveUnSpeak.member.nickname, 3, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftAnimationEvent liveSendGiftEvent) {
        Logger.log(TAG, "onEventBus LiveSendGiftEvent");
        // Incremented for every event, before the null check.
        LiveConstants.giftCount++;
        if (null != liveSendGiftEvent) {
            try {
                // The luck dialog is considered only while isLiveStateOn reports false (no luck
                // dialog pending), and enterLiveState marks one pending. It also needs an attached activity, a winning
                // event with the expected mark and the is_show_luck preference, which defaults to
                // true.
                if (!LiveUiUtils.isLiveStateOn()) {
                    PrefStore ps = new PrefStore(PrefStore.PREF_NAME);
                    boolean isLuck = ps.getBoolean("is_show_luck", true);
                    //满足条件就允许显示
                    if (getActivity() != null
                            && liveSendGiftEvent.luckWin
                            && ("100zhongjiang".equals(liveSendGiftEvent.mark))
                            && (isLuck)) {
                        LiveUiUtils.enterLiveState();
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
                if (null != liveSendGiftEvent.price) {
                    bal = liveSendGiftEvent.price.money;
                    giftsListsInfo.money = bal;
                    this.balance = bal;
                    if (null != this.givingGifDialog) {
                        this.givingGifDialog.setMoneyData(bal);
                    }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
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
                    if (LiveConstants.currentLiveInfo.anchor.equals(hostId) && LiveConstants.currentLiveInfo.room_id.equals(inviterRoomId)) {
                        releaseRes(false);
                        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).roomId));
                        requestLiveList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Drives the PK and member overlay of a live room. Handlers for PkInfoEvent, WarnMsgEvent and
     * BulletChatEvent turn incoming messages into dialogs, timer calls and calls on the hosting
     * activity, which every PK path casts getActivity() to ZegoLiveActivity to reach. PK messages are
     * routed by a numeric type and filtered by the static pkId. The last accepted PK message is kept
     * in anchorLinkMsg so that a later end signal can be matched against it.
     * requestOnlineTopMemberList fetches the online members and PK status, then updates the member
     * strip, the online count, the ranking text, the treasure progress and the PK progress.
     */

    //双方接受PK请求 开始推流  //双方取消PK
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PkInfoEvent auchorLinkEvent) {
        // Each message is written to the file log before parsing. Any exception from parsing or
        // handling, including a failed cast of getActivity(), is caught and only logged, so a bad
        // message ends the handler quietly.
        if (auchorLinkEvent != null) {
            FileLogger.writeLog("PK消息",auchorLinkEvent.json);

            try {
                // This local shadows the field of the same name; only the type 10 branch copies it
                // into the field, through this.
                AnchorLinkMsgEntity anchorLinkMsg = new Gson().fromJson(auchorLinkEvent.json, AnchorLinkMsgEntity.class);
                if (anchorLinkMsg != null) {
                    // A message is dropped only when both ids are non-zero and differ. Example:
                    // tracking 5 and receiving 7 is dropped; receiving 5, receiving 0, or tracking
                    // 0 all pass.
                    if (!(anchorLinkMsg.getPkId() == 0L || pkId == 0L || pkId == anchorLinkMsg.getPkId())) {
                        FileLogger.writeLog(TAG, "不是同一场PK不处理___当前pkId____" + pkId + "____接收到的pkId____" + anchorLinkMsg.getPkId()+"____json数据___"+auchorLinkEvent.json);
                        return;
                    }
                    // Type 0 is an incoming invitation; it adopts the message's pkId, so later
                    // messages from other PKs are filtered out.
                    if (anchorLinkMsg.getType() == 0) {
                        pkId = anchorLinkMsg.getPkId();
                        // Kept in pkDialog so that a type 6 cancel can disable its accept button
                        // while the dialog is still open.
                        pkDialog = new LinkRequestDialog(mContext, R.style.BottomDialogEx, 3, anchorLinkMsg);
                        pkDialog.show();

                    } else if(anchorLinkMsg.getType() == 1){
                        // Type 1 hands a new PkLoadingEvent to EventBus.getDefault().Y_2, then passes the
                        // message to LiveRoomMessageHelper.startAnchorPk.
                        EventBus.getDefault().post( new PkLoadingEvent(  ) );
                        LiveRoomMessageHelper.getInstance().startAnchorPk(anchorLinkMsg);
                    }
                    else if(anchorLinkMsg.getType()==10){//对方接受了请求后发送的消息
                        // Stored first so that a type 3 end can be matched to this PK. Then the
                        // activity gets the peer's to_stream_id, the timer starts with true, a
                        // toast shows and follow info is set; each step is file-logged so a crash
                        // can be placed between steps.
                        this.anchorLinkMsg=anchorLinkMsg;
                        ((ZegoLiveActivity) getActivity()).acceptPkRequest( anchorLinkMsg.getTo_stream_id());
                        FileLogger.writeLog("PK闪退", "第一步：acceptPkReq");
                        startPkTimer( true );
                        FileLogger.writeLog("PK闪退","第二步：startPkTimerForAnchor");
                        ToastUtil.showToast( "对方接受了你的邀请" );
                        FileLogger.writeLog("PK闪退","第三步：弹吐司");
                        setPkFollowInfoForAnchor( anchorLinkMsg );
                        FileLogger.writeLog("PK闪退","最后一步：setPkFollowInfoForAnchor");
                    }
                        else if (anchorLinkMsg.getType() == 2) {
                        // Type 2 is a refusal: the timer stops, a loading event is sent, and a
                        // one-button tip is shown.
                        stopPkTimer( false );
                        EventBus.getDefault().post( new PkLoadingEvent(  ) );
                        showPkToast( "对方拒绝与你连屏对战", null );
                        } else if(anchorLinkMsg.getType() == 6){
                                 // Type 6 is a cancel: the open invitation dialog, if any, can no
                                 // longer be accepted.
                                 if(pkDialog!=null){
                            pkDialog.disableAccept();
                        }
                        EventBus.getDefault().post( new PkLoadingEvent(  ) );
                        showPkToast( "对方取消了与你连屏对战",anchorLinkMsg );
                        // Teardown waits 1000 ms and runs only when this side holds a non-zero
                        // pkId equal to the message's. With pkId 0 the tip still shows, but
                        // nothing is ended.
                        if (pkId != 0&&pkId == anchorLinkMsg.getPkId()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ZegoLiveActivity) getActivity()).endPk( anchorLinkMsg ,true);
                                    stopPkTimer( false );
                                }
                            },1000L);
                        }
                    } else if (anchorLinkMsg.getType() == 3) { //PK时间到等待时间到自动结束PK
                        // Type 3 is the automatic end once PK and waiting time have run out; the
                        // start time is kept to log how long handling takes.
                        long pkEndTimer = System.currentTimeMillis();
                        FileLogger.writeLog(TAG, "onEventBus AuchorLinkEvent pkEndTimer = " + pkEndTimer);
                        // msgTime is compared in seconds. Example: now 1,000,020 s and msgTime
                        // 1,000,000 gives 20 > 12, so the signal is ignored as stale.
                        if((System.currentTimeMillis()/1000-anchorLinkMsg.getMsgTime())>12L){
                            FileLogger.writeLog(TAG,"无效的pk结束信令 无效时间");
                            return;
                        }
                            // Matched against the PK stored by type 10; a different id is only
                            // logged, and the PK keeps running.
                            if(this.anchorLinkMsg.getPkId()!=anchorLinkMsg.getPkId()){
                            FileLogger.writeLog(TAG,"无效的pk结束信令 currId = "+this.anchorLinkMsg.getPkId()+"|lastId="+anchorLinkMsg.getPkId());
                        } else {
                            // The timer is stopped before the activity ends the PK with false, the
                            // only end path here that passes false.
                            EventBus.getDefault().post( new PkLoadingEvent(  ) );
                            stopPkTimer(false);
                            ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg,false);
                            FileLogger.writeLog(TAG, "PK正常结束");
                        }

                        FileLogger.writeLog(TAG, "onEventBus AuchorLinkEvent 耗时 = " + (System.currentTimeMillis() - pkEndTimer));
                        Logger.log(TAG, "onEventBus AuchorLinkEvent 耗时 =" + (System.currentTimeMillis() - pkEndTimer));

                    } else if(anchorLinkMsg.getType()==7){//对方申请结束直播连屏对战
                        // The user's answer is chosen in showCancelPkDialog, which replies with
                        // type 8 or 9.
                        showCancelPkDialog(anchorLinkMsg);
                    } else if (anchorLinkMsg.getType() == 8) {//对方同意退出
                        // The timer stops before endPk(…, true) and hideAllPkView, and the whole
                        // teardown is timed into the file log.
                        showPkToast( "对方同意结束连屏对战", null);
                        stopPkTimer(false);
                        long pkEndTimer = System.currentTimeMillis();
                        FileLogger.writeLog(TAG, "REQ_ACCEPT_CANCEL_PUBISH START");
                        ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg,true);
                       ((ZegoLiveActivity) getActivity()).hideAllPkView();
                        FileLogger.writeLog(TAG, "REQ_ACCEPT_CANCEL_PUBISH TIME = " + (System.currentTimeMillis() - pkEndTimer));
                        Logger.log(TAG,"对方同意结束连屏对战");
                    }
                    else if (anchorLinkMsg.getType() == 9) {//主动方收到对方拒绝退出
                        // Only a tip is shown; the PK and its timer are left as they are.
                        showPkToast( "对方拒绝结束连屏对战", null );
                    }
                }
            } catch (Exception e) {
                Logger.log(TAG,"onEventBus auchorLinkEvent exception = "+e.toString());
            }
        }
    }

    /**
     * Both buttons dismiss the dialog first, then answer with the same message: confirm sends type
     * 8 and cancel sends type 9, the codes the asking side handles above. Local teardown happens
     * only in the type 8 onMessage callback, so a failed send leaves the PK running here.
     * Exceptions while building or showing the dialog are printed and swallowed.
     */
    void showCancelPkDialog(AnchorLinkMsgEntity anchorLinkMsg) {
        try{
            CommonDialog dialog=new CommonDialog(getActivity(), R.style.CustomDialog, "对方申请结束直播连屏对战,是否同意退出", new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm){
                    if (confirm) {
                        dialog.dismiss();
                        LiveRoomMessageSender.getInstance().sendAnchorLinkMessage(anchorLinkMsg, 8, new ChatMessageCallback() {
                            @Override
                            public void onMessage(ChatMessage message) {
                                stopPkTimer(false);
                                long pkEndTimer = System.currentTimeMillis();
                                FileLogger.writeLog(TAG, "applyCancelPublishDialog start ");
                                ((ZegoLiveActivity) getActivity()).endPk(anchorLinkMsg,true);
                                ((ZegoLiveActivity) getActivity()).hideAllPkView();
                                // Runs after the activity has ended the PK and hidden its views,
                                // so both the activity and the fragment end the PK on every
                                // accepted exit.
                                endPk(anchorLinkMsg,5);
                                FileLogger.writeLog(TAG, " applyCancelPublishDialog = " + (System.currentTimeMillis() - pkEndTimer));
                            }
                            @Override
                            public void onFail(int error, String message) {
                            }
                        });
                    }else{
                        dialog.dismiss();
                        LiveRoomMessageSender.getInstance().sendAnchorLinkMessage(anchorLinkMsg, 9, new ChatMessageCallback() {
                            @Override
                            public void onMessage(ChatMessage message) {
                            }
                            @Override
                            public void onFail(int error, String message) {
                            }
                        });
                    }
                }
            }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21");
                dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }







    /**
     * 接收警告消息，主播端弹窗提示
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WarnMsgEvent event) {
        try {
            // On API 18 and above, a detached fragment drops the event; below that the check is
            // skipped and the event is handled.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                if (isDetached()){
                    return;
                }
            }
            if (event==null)return;
            WarnMsgBean warnMsgBean = event.getWarnMsg();
            // Only the anchor side reacts; on the audience side the event is ignored.
            if(LiveConstants.isAnchor){
                // When show_user is "1", the user-facing fields are copied into a WarningMsgBean
                // and sent as local message 4112. The anchor's dialog below is shown either way.
                if("1".equals( warnMsgBean.getText().getShow_user() )){
                    ChatEntity.WarningMsgBean bean=new ChatEntity.WarningMsgBean();
                    bean.setUsertitle( warnMsgBean.getText().getUsertitle() );
                    bean.setUsertitlecolor( warnMsgBean.getText().getUsertitlecolor() );
                    bean.setUserdescribe( warnMsgBean.getText().getUserdescribe() );
                    bean.setUserdescribecolor( warnMsgBean.getText().getUserdescribecolor() );
                    bean.setUserbutton( warnMsgBean.getText().getUserbutton() );
                    bean.setUserbuttoncolor( warnMsgBean.getText().getUserbuttoncolor() );
                    bean.setUserbuttonbackgroundcolor( warnMsgBean.getText().getUserbuttonbackgroundcolor() );
                    LiveRoomMessageSender.getInstance().sendWarningMessage(4112,bean);
                }

                // All title, description and button text and colors come straight from the
                // warning's text block; the single button only cancels the dialog.
                WarnDialog warnDialog=new WarnDialog(getActivity(), R.style.CustomDialog, new WarnDialog.ClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.cancel();
                    }
                }).setTitle(warnMsgBean.getText().getTitle())
                        .setTitleColor(warnMsgBean.getText().getTitlecolor())
                        .setDescribe(warnMsgBean.getText().getDescribe())
                        .setDescribeColor(warnMsgBean.getText().getDescribecolor())
                        .setButtonText(warnMsgBean.getText().getButton())
                        .setButtonColor(warnMsgBean.getText().getButtoncolor())
                        .setButtonBackgroundColor(warnMsgBean.getText().getButtonbackgroundcolor());
                warnDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 接收弹幕消息
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BulletChatEvent event) {
        try {
            // Same detach gate as the warning handler; a null event is skipped, otherwise its text
            // block is queued in the BarrageManager singleton.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                if (isDetached()){
                    return;
                }
            }
            if (event!=null){
                BullectChatBean.TextBean textBean = event.getBulletChat().getText();
                BarrageManager.getInstance().addBullet( textBean );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fires one asynchronous request. The result is applied in handleOnlineMembers, and an error
     * code of -9 calls stopTimer.
     */
    void requestOnlineTopMemberList() {
        try {
            String myUserId;
            String myRoomId;
            //主播用自己的房间，观众用当前直播间主播的用户id和房间号
            if (LiveConstants.isAnchor) {
                myUserId = UserSession.getUserid();
                myRoomId = ((ZegoLiveActivity) getActivity()).mSelfStreamId;
            }
            else {
                myUserId = LiveConstants.currentLiveInfo.anchor;
                myRoomId = LiveConstants.currentLiveInfo.room_id;
            }
                FileLogger.printLog(TAG, "send getOnlineTopMemberList req");
            // Captured so the asynchronous reply can tell whether the activity's stream id changed
            // while the request was in flight.
            final String roomIdSnapshot=myRoomId;
                // The helper's shared onlineMemberReqParam is passed in, and the display code
                // below later reads its fields back.
                LiveRoomApi.getInstance().getLiveOnlineMembers(LiveRoomMessageHelper.getInstance().onlineMemberReqParam, "2", myUserId, myRoomId, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleOnlineMembers((LiveOnlineMemberEntityReqParam) response);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                            Logger.log(TAG,"getOnlineTopMemberList onFail error = "+errCode+"|mesage|"+message);

                        // Only -9 stops the timer; every other error is just logged, so later
                        // requests keep running.
                        if (errCode == -9) {
                            stopTimer();
                        }
                    }

                    public void handleOnlineMembers(final LiveOnlineMemberEntityReqParam data) {
                            // Replies with no member list, or arriving after the activity is gone
                            // or finishing, are ignored.
                            if (data != null && data.alldataList != null && getActivity()!=null && !getActivity().isFinishing()) {
                                // If mSelfStreamId no longer equals the room id that was
                                // requested, the PK views are hidden and the reply is not used.
                                if(!((ZegoLiveActivity)getActivity()).mSelfStreamId.equals(roomIdSnapshot)){
                                    ((ZegoLiveActivity)getActivity()).hideAllPkView();
                                    return;
                                }
                                Logger.log(TAG,"data.pkStatus = "+data.pkStatus+" |pkPrize = "+data.pkPrize+" |data.otherPkPrize = "+data.otherPkPrize+"|pk_time_punish_countdown = "+boxIndex+"|pk_time_countdown = "+linkedCountA);

                                // pkStatus 1 shows the PK layout and picks a state from the
                                // countdowns. linkedCountA > 0 selects mPkStateStart; otherwise
                                // boxIndex > 0 selects mPkStateProgress; with both at 0, neither
                                // progress nor boxCount changes.
                                if (data.pkStatus == 1) {
                                    if (pkLayout.getVisibility() == View.GONE) {
                                        pkLayout.setVisibility(View.VISIBLE);
                                    }
                                    if(linkedCountA>0){
                                        boxCount=((ZegoLiveActivity) getActivity()).mPkStateStart;
                                        ((ZegoLiveActivity) getActivity()).updatePkProgress( data.pkPrize, data.otherPkPrize,((ZegoLiveActivity) getActivity()).mPkStateStart);

                                    }else if(boxIndex>0&&linkedCountA<=0){
                                        boxCount=((ZegoLiveActivity) getActivity()).mPkStateProgress;
                                        ((ZegoLiveActivity) getActivity()).updatePkProgress( data.pkPrize, data.otherPkPrize,((ZegoLiveActivity) getActivity()).mPkStateProgress);

                                    }
                                }else if(data.pkStatus == 3){
                                    // Status 3 shows the layout and always uses mPkStateEnd,
                                    // whatever the countdowns are.
                                    if (pkLayout.getVisibility() == View.GONE) {
                                        pkLayout.setVisibility(View.VISIBLE);
                                    }
                                    boxCount=((ZegoLiveActivity) getActivity()).mPkStateEnd;
                                    ((ZegoLiveActivity) getActivity()).updatePkProgress( data.pkPrize, data.otherPkPrize,((ZegoLiveActivity) getActivity()).mPkStateEnd);
                                }
                                // Status 0 means no PK: gift totals reset and the activity hides
                                // its PK views.
                                if(data.pkStatus==0){
                                    giftTotalPrice=0;
                                    giftTotalNum=0;
                                    FileLogger.writeLog(TAG,"getOnlineTopMemberList PK END ---"+data.pkStatus);
                                    ((BaseLiveActivity)getActivity()).hidePkViews();
                                }
                                // Status 2 stops the PK timer, sends empty message 6 to mHandler
                                // and resets the gift totals; the layout is not hidden here.
                                if (data.pkStatus == 2) {
                                    stopPkTimer(false);
                                    mHandler.sendEmptyMessage( 6 );
                                    giftTotalPrice=0;
                                    giftTotalNum=0;
                                }
                                // An empty count hides the label; "0" also clears the member
                                // strip. Example: "150" shows "99+" and "42" shows "42".
                                if(StringUtils4.isEmpty(LiveRoomMessageHelper.getInstance().onlineMemberReqParam.total_online_member)){
                                    anchorInfoText.setVisibility(View.GONE);
                                }else if(LiveRoomMessageHelper.getInstance().onlineMemberReqParam.total_online_member.equals("0")){
                                    anchorInfoText.setVisibility(View.GONE);
                                    liveMsgView.clear();
                                }else{
                                    anchorInfoText.setVisibility(View.VISIBLE);
                                    total_online_member=LiveRoomMessageHelper.getInstance().onlineMemberReqParam.total_online_member;
                                    if(!TextUtils.isEmpty(total_online_member)&&Integer.parseInt(total_online_member)>99){
                                        anchorInfoText.setText("99+");
                                    }else{
                                        anchorInfoText.setText(total_online_member);
                                    }

                                }
                                // These values come from the helper's shared onlineMemberReqParam,
                                // not from data, so they reflect whatever the request left in that
                                // object.
                                anchorName=LiveRoomMessageHelper.getInstance().onlineMemberReqParam.look_num;
                                anchorAvatar=LiveRoomMessageHelper.getInstance().onlineMemberReqParam.get_prize;
                                self_current_order= LiveRoomMessageHelper.getInstance().onlineMemberReqParam.self_current_order;
                                tv_ranking.setText( contributionRankTitle+LiveUiUtils.formatCountToWan(LiveRoomMessageHelper.getInstance().onlineMemberReqParam.get_prize));

                                // Progress is an integer percent and is skipped when vitality_end
                                // is 0, which avoids division by zero. Example: sum 30 and end 120
                                // gives 3000/120 = 25.
                                if(data.vitality_end>0){
                                        updateCheckPoint(data.treasure_chest_level,(data.vitality_sum*100)/data.vitality_end,data.treasure_chest_arr);
                                    }
                                setupTreasureBox( data );
                                // An empty list keeps the current members. A non-empty list
                                // replaces the helper's list and rebuilds liveMsgView from it.
                                if(data.alldataList.size()!=0){

                                    // clear() empties the old list object before the reference is
                                    // swapped, so any other holder of that old list also sees it
                                    // emptied.
                                    LiveRoomMessageHelper.getInstance().onlineMembers.clear();
                                    if (data != null && data.alldataList != null && data.alldataList.size()!=0) {

                                        LiveRoomMessageHelper.getInstance().onlineMembers=data.alldataList;
                                        liveMsgView.clear();
                                        liveMsgView.addMembers( LiveRoomMessageHelper.getInstance().onlineMembers);
                                }
                                    }
                            }

                    }
                });

        } catch (Exception e) {
            // Exceptions raised while building or sending the request are printed and file-logged,
            // and no retry follows.
            e.printStackTrace();
            FileLogger.writeLog(TAG,"getOnlineTopMemberList exception +"+e.toString());
        }

    }

    /**
     * Confirm calls cancelPublishRequest and then dismisses; cancel only dismisses. The note text
     * warns that ending a PK midway affects official recommendation.
     */
    public void showEndPkConfirmDialog() {
        CommonDialog dialog = new CommonDialog(getActivity(), R.style.CustomDialog, "结束连屏对战，需要对方同意。确定向对方申请", new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    cancelPublishRequest();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setNoteText("注意: 中途结束连麦对战,将会影响您的官方推荐");
        dialog.show();
    }


    /**
     * 弹出只有一个确认按钮的提示框
     * @param tips 提示内容
     * @param anchorLinkMsgEntity 对应的PK消息，可为空
     */
    void showPkToast(String tips,AnchorLinkMsgEntity anchorLinkMsgEntity){
        // One confirm button that only dismisses the dialog; tapping it triggers no other action.
        CommonDialog tipDialog=new CommonDialog(getActivity(), R.style.BottomDialogEx, tips, "", new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        }).setOneButton(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21");
        tipDialog.show();
    }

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
                    LiveConstants.liveStartTime = System.currentTimeMillis();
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
                        LiveConstants.linkSetting = JsonParser2.fromJson(jsonObject.getString("data"), LiveConstants.LinkSetting.class);
                        if (LiveConstants.anchorCreateRoomInfo != null) {
                            // Integer.parseInt throws on null or non-numeric switch strings; the
                            // catch below then skips everything after it, including the share data
                            // and barrage binding.
                            LiveConstants.anchorPkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorPkSwitch());
                            LiveConstants.anchorLinkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorLinkSwitch());
                            LiveRoomMessageHelper.getInstance().addNoticeMessage(LiveConstants.anchorCreateRoomInfo.getOfficial_say());
                            EventBus.getDefault().post(new IntroduceIdEvent(LiveConstants.anchorCreateRoomInfo.getIntroduce_id(), false));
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
                                    LiveConstants.linkSetting = JsonParser2.fromJson(jsonObject.getString("data"), LiveConstants.LinkSetting.class);
                                    if (LiveConstants.liveMemberJoin != null) {
                                        // An is_out value of "2" shows the notice, releases
                                        // resources and stops here without filling the rest of
                                        // the UI.
                                        if ("2".equals(LiveConstants.liveMemberJoin.getIs_out())) {
                                            showTipsDialog(getActivity(), "提示", LiveConstants.liveMemberJoin.getOut_prompt(), true);
                                            releaseRes(false);
                                            return;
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
                                        EventBus.getDefault().post(new IntroduceIdEvent(LiveConstants.liveMemberJoin.getIntroduce_id(), false));
                                        FileLogger.writeLogIfEnabled(TAG, "连麦状态:" + LiveConstants.liveMemberJoin.getStatus());
                                        showLinkInfoAfterJoin(LiveConstants.liveMemberJoin);

                                        // On reconnect, a notice with type 4096 is sent using the
                                        // current room's number, nickname and anchor.
                                        if (isReconnect) {
                                            LiveRoomMessageSender.getInstance().sendUserMessage("主播暂时离开，稍后回来", LiveConstants.currentLiveInfo.usernum, LiveConstants.currentLiveInfo.nick_name, LiveConstants.currentLiveInfo.anchor, "", 4096);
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
                                        LiveRoomMessageSender.getInstance().sendMountCommand(4098, UserSession.getUserid(), UserSession.getLevel(), guard_id,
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
                                        if (LiveConstants.currentLiveInfo != null) {
                                            if ("1".equals(LiveConstants.liveMemberJoin.getIs_follow())) {
                                                followLayout.setVisibility(View.GONE);
                                                LiveConstants.currentLiveInfo.isfollow = "1";
                                                guideShown = true;
                                            } else {
                                                followLayout.setVisibility(View.VISIBLE);
                                                LiveConstants.currentLiveInfo.isfollow = "0";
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
                            EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mSelfStreamId));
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
                String anchor = LiveConstants.currentLiveInfo.anchor;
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

    /*
     * Drives a live-room screen fragment hosted by ZegoLiveActivity: tearing down a mic link,
     * announcing arriving users with an optional mount effect, scrolling danmaku comments, the anchor
     * challenge checkpoint widget, room activity settings and red-envelope countdowns. Most paths read
     * room_id and anchor_id from fields and report back through LiveRoomMessageHelper or dialogs on
     * the activity's fragment manager. initDanmaku must run before showDanmaku, because it creates
     * danmakuContext. applyActivityInfo fills the URL fields that later click handlers read.
     * requestRedEnvelope expects redEnvelopesEntity to already hold an instance, and it sets the
     * CountdownTextTimer statics before startEnvelopeCountdown reads them.
     */


    /**
     * Ends an active mic link, resetting local UI before telling the server, so the screen is
     * cleared even if the request fails. Any exception, including the cast of getActivity to
     * ZegoLiveActivity, is caught and only printed.
     */
    public void cancelLink() {
        try {
            bottomPanel.setVisibility(View.GONE);
            anchorTimeText.setVisibility(View.GONE);
            followText.setVisibility(View.GONE);
            animationIcon.setVisibility(View.GONE);
            AnimationDrawable animationDrawable;
            // The icon's background is stopped only when it is a frame animation; other drawables
            // are just hidden.
            if (animationIcon.getBackground() instanceof AnimationDrawable) {
                animationDrawable = (AnimationDrawable) animationIcon.getBackground();
                animationDrawable.stop();
            }
            stopPunishCountdown();
            String room_id;
            String liveId;
            String userA;
            String userB;
            // The two user ids are ordered by role: on the anchor side userA is the linked guest
            // and userB is the current user, while on the audience side userA is the current user
            // and userB is the anchor.
            if (LiveConstants.isAnchor) {
                room_id = ((ZegoLiveActivity) getActivity()).roomId;
                liveId = ((ZegoLiveActivity) getActivity()).liveId;
                userA = ((ZegoLiveActivity) getActivity()).linkUserId;
                userB = UserSession.getUserid();
                ((ZegoLiveActivity) getActivity()).anchorEndLink();
            } else {
                // A viewer reads room and anchor from the static LiveConstants rather than from
                // the activity.
                room_id = LiveConstants.currentLiveInfo.room_id;
                liveId = LiveConstants.liveId;
                userA = UserSession.getUserid();
                userB = LiveConstants.currentLiveInfo.anchor;
                anchorLinkLayout.setVisibility(View.VISIBLE);
                ((ZegoLiveActivity) getActivity()).audienceEndLink();

                // A viewer is returned to the not-linked state and the sidebar is closed; the
                // anchor branch leaves both alone.
                linkStatus = 0;
                setSidebarState(false);
            }
            // The request uses type code 2. Success is only logged, while failure is logged and
            // its message shown as a toast; no local state is rolled back.
            LiveRoomApi.getInstance().kickLinkMic(room_id, liveId, userA, userB, 2, new ResponseCallback<String>() {
                @Override
                public void onSuccess( String data) {
                    Logger.log(TAG, "cancelLinkReq onSuccess data =  "+data);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.log(TAG, "cancelLinkReq onFail error =  "+code+" message = "+msg);
                    ToastUtil.show(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放用户进入直播间svga
     */
    private void playEnterSvga(final String svga_url, final String userHead, final String user_id, final String user_card_number, final String gab_image, final String nickname, final String wealthLevel, final String charmLevel, final String medal, final String nameColor) {

        // Local effect path: a value starting with http keeps only the part after the last slash,
        // so a URL ending in /mount.svga becomes SVGA_DIR + "mount.svga". A bare name such as
        // horse becomes SVGA_DIR + "horse.svga". The http prefix already covers https.
        String svgaPath;
        if (svga_url.startsWith("http") || svga_url.startsWith("https")) {
            String subSvgStr = svga_url.substring(svga_url.lastIndexOf("/") + 1);
            svgaPath = FileUtil.SVGA_DIR + subSvgStr;
        } else {
            svgaPath = FileUtil.SVGA_DIR + svga_url + ".svga";
        }
        boolean fileIsExists = FileUtil.isFileExists(svgaPath);

        // With no effect or no local file, the entry message goes out at once with an empty
        // avatar. Only a missing file for a non-empty URL is written to the file log.
        if (TextUtils.isEmpty(svga_url) || !fileIsExists) {
            //若坐骑链接为空 或者本地文件不存在  发进场消息
            LiveRoomMessageHelper.getInstance().addFullChatMessage("", user_id, user_card_number, gab_image, nickname, wealthLevel, charmLevel, "进入直播间", medal, nameColor, 100);
            if (!TextUtils.isEmpty(svga_url) && !fileIsExists) {
                FileLogger.write(TAG, "坐骑加载失败___本地无特效文件___user_id: " + user_id + "______svga_url: " + svga_url);
            }
        } else {
            // The listener is replaced on the shared queue before enqueueing. Both ready and error
            // post the entry message with the avatar, so the entry message follows the effect's
            // outcome instead of racing it.
            interactionManager.setListener(new GiftAnimationQueue.AnimationListener() {
                @Override
                public void onReady() {
                    FileLogger.write(TAG, "坐骑加载完成______user_id: " + user_id + "______svga_url: " + svga_url);
                    //只有坐骑加载完成 再发进场消息
                    LiveRoomMessageHelper.getInstance().addFullChatMessage(userHead, user_id, user_card_number, gab_image, nickname, wealthLevel, charmLevel, "进入直播间", medal, nameColor, 100);
                }

                @Override
                public void onError() {
                    FileLogger.write(TAG, "坐骑加载失败______user_id: " + user_id + "______svga_url: " + svga_url);
                    //坐骑解析失败，也发进场消息
                    LiveRoomMessageHelper.getInstance().addFullChatMessage(userHead, user_id, user_card_number, gab_image, nickname, wealthLevel, charmLevel, "进入直播间", medal, nameColor, 100);
                }
            });
            interactionManager.enqueueSvga(user_id, svgaPath);
        }

    }

    // 处理管理员任免消息
    private void handleManagerChange(ChatEntity chatEntity, boolean isManager, boolean type) {
        // The online member list is refreshed first, even if the fragment is already detached and
        // the rest is skipped.
        requestOnlineTopMemberList();
        if (getActivity() == null) {
            return;
        }
        // type false is a room broadcast about some user; type true is a confirmation to the user
        // who performed the change.
        if (!type) {
            // When the change targets the current user, the local isManager flag is updated and a
            // dialog is shown; otherwise the change is announced on the public chat with the given
            // entity.
            if (chatEntity.getPointid().equals(UserSession.getUserid())) {
                String text;
                if (isManager) {
                    text = "恭喜，你已经被主播任命为管理员，可点击观众资料进行秩序管理";
                    this.isManager = true;
                } else {
                    text = "你已被主播撤销管理权限";
                    this.isManager = false;
                }
                showTipDialog(text);
            } else {
                chatEntity.setMsgContent(isManager ? " 被任命为管理员" : " 被撤销管理员");
                LiveRoomMessageHelper.getInstance().addChatMessage(chatEntity);//在公屏提示
            }
        } else {
            showTipDialog(isManager ? "你已成功任命管理员！管理员可以处罚直播间用户禁言、移出直播间" : "你已撤销该用户的管理权限");
        }
    }

    /**
     * Configures the danmaku view once; if danmakuView is null nothing is set up, and
     * danmakuContext stays null.
     */
    private void initDanmaku() {
        if (danmakuView!=null){
            // 设置最大显示行数
            Map<Integer, Integer> maxLinesPair = new HashMap<>();
            // Right-to-left scrolling comments are capped at 3 lines. Overlap is disabled for
            // scrolling and top-fixed types, with a 40 margin between items.
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
            // 设置是否禁止重叠
            Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
            overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);

            danmakuCacheStuffer = new TagDanmakuCacheStuffer(getActivity());
            danmakuContext = DanmakuContext.create();
            // Comments are drawn with a stroke style of width 3 and a 1.2 speed and text scale.
            // Duplicate merging is off, so identical comments each appear.
            danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                    .setCacheStuffer(danmakuCacheStuffer, null).setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                // Playback starts only once the view reports it is prepared, since prepare below
                // runs before the view can draw.
                @Override
                public void prepared() {
                    danmakuView.start();
                }
            });
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    boolean result = false;
                    // Only the most recent comment under the touch is used. Its tag was stored as
                    // a map whose user_id value is a String, so the unchecked cast reads it
                    // correctly.
                    BaseDanmaku latest = danmakus.last();
                    if (latest != null) {
                        Map<String, String> dataMap = (Map<String, String>) latest.tag;
                        if (dataMap != null) {

                            String userId = dataMap.get("user_id");
                            // Tapping your own comment opens the anchor info dialog; tapping
                            // anyone else's looks that user up.
                            if (UserSession.getUserid().equals(userId)) {
                                showAnchorInfoDialog();
                            } else {
                                queryOnlineUser(userId, false);
                            }
                        }
                        // The click counts as handled whenever a comment was hit, even one without
                        // a tag map.
                        result = true;
                    }
                    return result;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            danmakuParser = createDanmakuParser();
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);

            // 定义一个包含淡入和垂直滑动动画的动画集合
            AnimationSet shopCarAnimation1s = new AnimationSet(true);
            // 透明度从0到1，从全透明到完全不透明
            Animation alphaAnimation1 = AnimUtils.createFadeAnimation(700L, 0.0f, 1.0f);
            shopCarAnimation1s.addAnimation(alphaAnimation1);
            //再添加一个滑动效果的动画
            Animation translateAnimation1 = AnimUtils.createVerticalSlide(300L, 1.0f, 0.0f);
            shopCarAnimation1s.addAnimation(translateAnimation1);
            //设置动画执行的监听
            shopCarAnimation1s.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The picker becomes visible as the show animation starts, so it is seen while
                    // fading in.
                    chooseDanLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // 定义一个包含淡出和垂直滑动动画的动画集合
            AnimationSet shopCarAnimation1e = new AnimationSet(true);
            // 透明度从1到0，从完全不透明到全透明
            Animation alphaAnimation2 = AnimUtils.createFadeAnimation(700L, 1.0f, 0.0f);
            shopCarAnimation1e.addAnimation(alphaAnimation2);
            //再添加一个滑动效果的动画
            Animation translateAnimation2 = AnimUtils.createVerticalSlide(300L, 0.0f, 1.0f);
            shopCarAnimation1e.addAnimation(translateAnimation2);
            //设置动画执行的监听
            shopCarAnimation1e.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE rather than GONE, so the picker keeps its layout space after
                    // hiding.
                    chooseDanLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The level is parsed once here, so later level changes are not seen by the click
            // handler; a non-numeric level throws before the listener is attached.
            int level = Integer.parseInt(UserSession.getLevel());
            danImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (danmakuEnabled) {
                        danImage.setImageResource(R.drawable.dan_false);
                        chooseDanLayout.startAnimation(shopCarAnimation1e);
                        danmakuEnabled = false;
                    } else {
                        // Below level 17 with no guard, the mode stays off; the user sees the
                        // requirement, the guard panel is swapped for the bottom menu and the
                        // keyboard is raised instead.
                        if (level < 17 && !hasGuard() ) {
                            showTipDialog("用户等级达到17级或开通白银/黄金守护即可开启炫彩弹幕功能");
                            guardView.setVisibility(View.GONE);
                            bottomMenuView.setVisibility(View.VISIBLE);
                            KeyboardUtils.showSoftInput(inputEdit);
                        } else {
                            danImage.setImageResource(R.drawable.dan_true);
                            chooseDanLayout.startAnimation(shopCarAnimation1s);
                            danmakuEnabled = true;
                        }
                    }
                }
            });
        }

    }

    /**
     * Supplies an empty comment set, so the view starts with nothing preloaded and only gets items
     * through addDanmaku.
     */
    public BaseDanmakuParser createDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }


    /**
     * Adds one scrolling comment at the view's current time so it appears immediately. Content
     * containing blocked text is dropped entirely, while other content goes through maskBadWords.
     */
    private void showDanmaku(int contentType, String userId, String userName, String content) {
        // danmakuContext must already exist from initDanmaku, since it is used before any null
        // check.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        boolean hasSensitiveWords = KeywordFilter.getInstance().containsBlockedText(content);
        if (hasSensitiveWords) {
            return;
        }
        String newContent = KeywordFilter.getInstance().maskBadWords(content, content);

        Drawable drawable;
        // contentType 1 picks the colourful background; every other value gets the normal one.
        if (contentType == 1) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_dazzle);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_normal);
        }
        // The shown text and background travel in the tag map, with empty text and zero text size
        // on the item itself. The same map supplies user_id to the click handler.
        Map<String, Object> dataMap = new HashMap<>(16);
        dataMap.put("user_id", userId);
        dataMap.put("content", userName + "：" + newContent);
        dataMap.put("danmabg", drawable);
        danmaku.tag = dataMap;
        danmaku.textSize = 0;
        danmaku.padding = 10;
        danmaku.text = "";
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(danmakuView.getCurrentTime());
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Brings the checkpoint widget above its siblings so it receives taps. anotherFullUrl is read
     * at tap time, so it reflects the latest applyActivityInfo.
     */
    private void initCheckPointClick() {
        if ((ZegoLiveActivity) mContext != null && checkPointView != null) {
            checkPointView.bringToFront();
            checkPointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        LiveUiUtils.showAnchorChallengeDialog(getActivity().getSupportFragmentManager(), anotherFullUrl);
                    }
                }
            });
        }
    }




    /**
     * Updates the challenge widget. The success dialog needs a non-empty new-point list and a new
     * checkpoint that is non-empty, not "0" and different from a non-"0" old one; for example, old
     * "3" and new "4" show it, while old "0" and new "1" do not.
     */
    private void updateCheckPoint(String checkpoint, int point, List<String> receiveNewPoint) {
        if (checkPointView == null || getActivity() == null) {
            return;
        }

        if (!checkPointView.isSwitchHost()) {
            String old_checkpoint = checkPointView.getCurrentCheckPoint();
            if (receiveNewPoint != null && receiveNewPoint.size() != 0 && !TextUtils.isEmpty(checkpoint) && !"0".equals(checkpoint) && !"0".equals(old_checkpoint) && !checkpoint.equals(old_checkpoint)) {
                LiveUiUtils.showChallengeSuccessDialog(((FragmentActivity) mContext).getSupportFragmentManager(),checkpoint);
            }
        } else {
            // Right after a host switch, the first update is absorbed without a dialog, and the
            // flag is cleared so the next update is compared normally.
            checkPointView.setSwitchHost(false);
        }

        // A checkpoint of "-1" hides the challenge display, but the count and progress are still
        // written.
        if ("-1".equals(checkpoint)) {
            checkPointView.setChallengeVisible(false);
        } else {
            checkPointView.setChallengeVisible(true);
        }

        checkPointView.setCheckPointCount(checkpoint);
        checkPointView.setCheckPointProgress(point);

    }

    // 显示提示dialog
    private void showTipDialog(String content) {
        // Needs an attached activity. The message text is also the dialog's tag, so identical
        // messages share a tag.
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        bundle.putString(CenterTipsDialog.KEY_DESCRIBE, content);
        CenterTipsDialog tipDialog = new CenterTipsDialog();
        tipDialog.setArguments(bundle);
        tipDialog.showDialog(getActivity().getSupportFragmentManager(), content);
    }

    /**
     * 获取活动信息
     */
    private void loadActivityInfo() {
        // When isCacheValid returns true, cached JSON is parsed instead of calling the
        // server. Gson returns null for a null string, and applyActivityInfo ignores null.
        if (LiveUiUtils.isCacheValid("query_activity_time")) {
            Gson gs = new Gson();
            String jsonData = LiveUiUtils.getCachedString(LiveUiUtils.ACTIVITY_JSON_KEY);
            LiveActivityEntity data = gs.fromJson(jsonData, LiveActivityEntity.class);
            applyActivityInfo(data);
        } else {
            // A failed request is ignored, leaving the previous settings and URLs in place.
            LiveRoomApi.getInstance().getLiveActivity(room_id, anchor_id, edition, new ResponseCallback<LiveActivityEntity>() {
                @Override
                public void onSuccess( LiveActivityEntity data) {
                    applyActivityInfo(data);

                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
    }

    private void applyActivityInfo(LiveActivityEntity data) {
        // Responses with a non-zero errno, or arriving after the fragment detached, change
        // nothing.
        if (data == null || getActivity() == null || data.getErrno() != 0) return;

        LiveActivityEntity.DataBean dataBean = data.getData();

        int isShowEmotion = dataBean.getIs_emoticon();
        if (iv_emoticon != null) {
            // The emoticon button appears only when is_emoticon is exactly 1.
            if (1 == isShowEmotion) {
                iv_emoticon.setVisibility(View.VISIBLE);
            } else {
                iv_emoticon.setVisibility(View.GONE);
            }
        }

        int is_luck_menu = dataBean.getIs_luck_menu();
        if (ivIcon5 != null) {
            // The luck menu icon is shown only to viewers, never to the anchor.
            if (is_luck_menu == 1 && !LiveConstants.isAnchor) {
                ivIcon5.setVisibility(View.VISIBLE);
            } else {
                ivIcon5.setVisibility(View.GONE);
            }
        }

        // 运气转盘活动数据
        baseUrl = dataBean.getLunck_whell();
        anotherBaseUrl = dataBean.getTreasure_chest_url();
        treasure_chest_mark = dataBean.getTreasure_chest_mark();
        first_punch_list = data.getFirst_punch_list();

        // Runs only after the base URLs, chest marks and punch list above are stored.
        buildUrls();

        List<LiveActivityEntity.DataBean.FloatWindowBean> banners = dataBean.getFloat_window();
        setupBannerWindows(banners);

        PrefStore ps = new PrefStore(PrefStore.SETTING_FILE);
        // The luck prompt defaults to shown when the setting has never been saved.
        boolean isShowLuck = ps.getBoolean("is_show_luck", true);

        // goLuck dialog
        int waitTimes = dataBean.getLuck_nums();
        // The prompt appears only for viewers with a positive wait count. Its confirm action reads
        // fullUrl when tapped, not when the prompt was built.
        if (!LiveConstants.isAnchor && isShowLuck && waitTimes > 0) {
            LiveUiUtils.showGoLuckDialog(getActivity().getSupportFragmentManager(), waitTimes + "", new GoLuckDialog.LuckListener() {
                @Override
                public void onConfirm() {
                    LiveUiUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(), fullUrl, anchor_id, room_id);
                }
            });
        }

        envelopesInfo = data.getEnvelopesInfo();
    }

    /**
     * 请求红包信息
     */
    private void requestRedEnvelope(String envelopesId) {
        // Mutates the entity kept from the previous response and reuses it as the request. A null
        // id keeps the envelope id from the last response.
        redEnvelopesEntity.setUser_id(UserSession.getUserid());
        redEnvelopesEntity.setRoom_id(room_id);
        if (envelopesId != null) {
            redEnvelopesEntity.setEnvelopes_id(envelopesId);
        }
        LiveRoomApi.getInstance().getRedEnvelopes(redEnvelopesEntity, new ResponseCallback<RedEnvelopesEntity>() {
            @Override
            public void onSuccess( RedEnvelopesEntity data) {
                if (data == null) {
                    FileLogger.write("envelopes","data == null");
                    return;
                }
                if (getActivity() == null) return;
                redEnvelopesEntity = data;
                // A missing or empty envelope list hides the envelope area.
                if (data.getData() == null || data.getData().getHongbao() == null || data.getData().getHongbao().size() == 0) {
                    envelopeLayout.setVisibility(View.GONE);
                } else {
                    List<RedEnvelopesEntity.DataBean.HongbaoBean> hongbao = data.getData().getHongbao();
                    // Only the first envelope is examined; a value of 1 hides the area, otherwise
                    // the countdown starts.
                    if (hongbao.get(0).getGethongbao() == 1) {
                        envelopeLayout.setVisibility(View.GONE);
                    } else {
                        // Both times arrive in seconds and are scaled to milliseconds, so
                        // keep_time 30 gives 30000.
                        long keepTime = hongbao.get(0).getKeep_time() * 1000;
                        long inherent_time = hongbao.get(0).getInherent_time() * 1000;

                        showEnvelopesLayout();
                        btnPrimary.setVisibility(View.VISIBLE);
                        if (chatMessageHelper != null) {
                            chatMessageHelper.resetCountdown();
                        }
                        // These statics must be set before startEnvelopeCountdown, because
                        // getInstance reads finishTimeMillis.
                        unnamed.CountdownTextTimer.finishTimeMillis = keepTime;
                        unnamed.CountdownTextTimer.offsetMillis = inherent_time;
                        startEnvelopeCountdown();

                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void startEnvelopeCountdown(){
        // Replaces the held timer with one for the current finish time and binds it to the
        // envelope layout and button before starting.
        chatMessageHelper = unnamed.CountdownTextTimer.getInstance(unnamed.CountdownTextTimer.finishTimeMillis);
        chatMessageHelper.setLayoutAndButton(envelopeLayout, btnPrimary);
        chatMessageHelper.startCountdown(true);
    }

    private void showSendEnvelopesDialog(){
        try {
            // Throttled by the click interval check, so rapid taps open only one dialog; any
            // exception while showing it is only printed.
            if (LiveUiUtils.isClickIntervalPassed()) {
                SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", envelopesInfo);
                bundle.putString("room_id", room_id);
                dialog.setArguments(bundle);
                dialog.showDialog(getActivity().getSupportFragmentManager(), "send_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
                if (!LiveConstants.isAnchor) {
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
     * Shows the anchor's card only while LiveConstants.currentLiveInfo exists. The follow button checks
     * anchorInfo and its anchor id again at tap time, so a null or empty value at that moment
     * sends no follow.
     */
    private void showFollowDialog() {
        try {
            if (LiveConstants.currentLiveInfo != null) {
                UserInfoDialog userInfoDialog = new UserInfoDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.currentLiveInfo.nick_name, LiveConstants.currentLiveInfo.header);
                userInfoDialog.show();
                userInfoDialog.setListener(new UserInfoDialog.Listener() {
                    @Override
                    public void onFollowClick() {
                        if (LiveConstants.currentLiveInfo != null && !TextUtils.isEmpty(LiveConstants.currentLiveInfo.anchor)) {
                            followAnchor(LiveConstants.currentLiveInfo.anchor, true);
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
        LiveRoomMessageSender.getInstance().operateAdmin(sendCmdType, userId, headPho, anchor_id, followType);
    }

    /**
     * 守护窗口
     */
    private void showGuardDialog() {
        // is_host is read from the global LiveConstants.isAnchor rather than passed in as a
        // parameter, unlike in showRankDialog.
        try {
            if (LiveUiUtils.isClickIntervalPassed()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_host", LiveConstants.isAnchor);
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
    @Subscribe(threadMode = ThreadMode.MAIN)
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
                    LiveUiUtils.showBuyFirstPunchDialog(activity.getSupportFragmentManager(), first_punch_list);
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
                    LiveRoomMessageSender.getInstance().sendRedEnvelopeMessage(4109, guard_id, fans_medal_name, fans_medal_level);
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
                            giftCount = data.getOnline_treasuer_id();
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
                    LiveRoomMessageSender.getInstance().sendGuardMessage(message, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 4096);
                    break;
                case "gift_message_by_double"://翻倍送礼通知
                    // Stores the double-hint flag first and then sends the stored gift; with no
                    // stored gift, only the flag changes.
                    giftDoubleHint = analyticsEvent.isDoubleHint() ;
                    sendDoubleGift();
                    break;
                case "open_private_msg":
                    PrivateMsgListDialog.getInstance(activity, R.style.BottomDialogEx, LiveConstants.isAnchor, LiveConstants.currentLiveInfo).show();
                    break;
                case "refresh_anchor_follow":
                    // anchorInfo is assumed non-null; if it is null, the catch drops the event.
                    // Only the exact value "1" counts as followed: it hides the follow layout and
                    // sends the followed notice as type 4106. Any other value shows the layout
                    // again.
                    LiveConstants.currentLiveInfo.isfollow = analyticsEvent.getIsFollow();
                    guideShown = "1".equals(LiveConstants.currentLiveInfo.isfollow) ? true : false;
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
                    if (LiveConstants.liveMemberJoin != null) {
                        if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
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
                    if (drawerLayout != null && !LiveConstants.isAnchor) {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                    break;
                case "open_luck":
                    LiveUiUtils.showLuckTurntableDialog(activity.getSupportFragmentManager(), fullUrl, anchor_id, room_id);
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
     * Sends the stored gift once, using comboCount as both its count and its double-hint count;
     * comboCount 3 sends count 3. giftData and comboCount are then cleared, so a second call
     * sends nothing until new gift data is stored.
     */
    private void sendDoubleGift(){
        if (giftData != null){
            giftData.setCount(comboCount);
            giftData.setDoubleHintCount(comboCount);
            LiveRoomMessageSender.getInstance().sendGiftMessage(anchor_id, anchorNickname, giftData, guard_id, "", "", comboCount);
            giftData = null;
            comboCount = 0 ;
        }
    }

    /**
     * Type 4096 goes out as a text message. Every other type goes out as a custom message carrying
     * the same guard and medal fields.
     */
    private void sendChatMessage(String msg, int type) {
        if (type == 4096) {
            LiveRoomMessageSender.getInstance().sendMedalMessage(msg, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, type);
        } else {
            LiveRoomMessageSender.getInstance().sendGuardMessage(msg, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, type);
        }
    }

    /**
     * Announces a newly bought guard. It stores the new guard_id, builds a ChatEntity for the
     * session user aimed at the anchor, adds it to the local chat, sends it, and adds the buyer to
     * the guard marquee. This body has no try/catch, unlike the other handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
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
     * Shows admin-change tips through handleManagerChange, always passing true as its third argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AdminChangeEvent showDialogTipsEven) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (showDialogTipsEven == null) {
                return;
            }
            handleManagerChange(showDialogTipsEven.getTips(), showDialogTipsEven.getExtra(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prefills the input box with the event's message and puts the cursor at its end, so "hello"
     * leaves the cursor at 5. An empty message or a missing input box leaves the box untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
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
    @Subscribe(threadMode = ThreadMode.MAIN)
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
                LiveRoomMessageSender.getInstance().sendEnvelopesMessage(hongbao_id);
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

    /*
     * Runs the overlay of a live room screen. It receives room callbacks from the live SDK for
     * messages, stream changes, user changes and connection problems, and passes room messages to
     * LiveRoomMessageSender together with mMsgHandler. It also drives the emoticon panel, the
     * floating-window banner, the guard marquee and the link background. Static fields hold the chat
     * list, online members and PK state where other code can reach them, and releaseResources clears
     * them and resets LiveConstants. Most failure callbacks call releaseRes(false) and then either
     * show a tips dialog or call requestLiveList, which opens another screen and finishes the host
     * activity.
     */

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        // Highlights the toolbar button that matches the selected page set, matched by its uuid.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onPageSelected(int pageSetIndex, PageSetEntity pageSetEntity) {
        // Moves the page indicator when the func view switches to another page or page set.
        mEmoticonsIndicatorView.setPage(pageSetIndex, pageSetEntity);
    }

    @Override
    public void onPageChanged(final int pageSetIndex, int page, PageSetEntity pageSetEntity) {
        // Rebuilds the indicator dots when a page set reports a different page count.
        mEmoticonsIndicatorView.changePage(pageSetIndex, page, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // Used when the toolbar picks a page set, so the func view shows the same set the toolbar
        // selected.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

/**
 * Looks up views in rootLayout, so it must run after rootLayout has been inflated, and it reads
 * emoticonClickListener, which must already be set for the adapter to use it.
 */
private void initEmoticons() {
    if (emoticonPageList == null){
        emoticonPageList = new ArrayList<>();
    }
    emoticonPageList.add(new EmoticonTextWatcher());

    //初始化表情主面板
    iv_emoticon = (ImageView) rootLayout.findViewById(R.id.iv_emoticon);
    rl_emoticon = (RelativeLayout) rootLayout.findViewById(R.id.rl_emoticon);
    mEmoticonsFuncView = (EmoticonsFuncView) rootLayout.findViewById(R.id.view_epv);
    mEmoticonsIndicatorView = (EmoticonsIndicatorView) rootLayout.findViewById(R.id.view_eiv);
    mEmoticonsToolBarView = (QqEmoticonsToolBarView) rootLayout.findViewById(R.id.view_etv);

    //初始化表情点击事件
    iv_emoticon.setOnClickListener(this);
    mEmoticonsFuncView.setOnIndicatorListener(this);
    mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

    // The adapter may be null; the toolbar only gets page sets when both the adapter and its list
    // exist, but the func view is given the adapter either way.
    EmoticonPageSetAdapter pageSetAdapter1 = EmoticonHelper.createPageSetAdapter(mContext,emoticonClickListener);

    if(pageSetAdapter1!=null)
    {
        ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter1.getPageSetEntityList();
        if( pageSetEntities!=null)
        {
            for (PageSetEntity pageSetEntity : pageSetEntities)
            {
                    mEmoticonsToolBarView.addToolItem(pageSetEntity);
            }
        }
    }

    mEmoticonsFuncView.setAdapter(pageSetAdapter1);
}

    /**
     * 处理房间消息回调
     *
     * @param roomID  房间号
     * @param listMsg 消息列表
     */
    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] listMsg) {
        // Routes each message by messageType: 10000, 10002 and 10003 each have their own dispatch
        // method, 10001 is dropped, and every other type goes to the generic dispatch. Any
        // exception is caught and logged, which also stops the rest of that batch from being
        // handled.
        try {
            // Start time for the elapsed-time log written after the loop.
            long startTime = System.currentTimeMillis();
            if (listMsg == null || listMsg.length == 0 ) {
                return;
            } else {
                for (ZegoRoomMessage msg : listMsg) {

                    Logger.d(TAG, "onRecvRoomMessage type  = " + msg.messageType + " conteng = " + msg.content);
                    // The batch size is written with every message, so a batch of 3 logs "msg_num
                    // = 3" three times.
                    FileLogger.writeLogIfEnabled(TAG, "onRecvRoomMessage msg content = " + msg.content + " msg_num = " + listMsg.length);
                    if (msg.messageType == 10000) {
                        LiveRoomMessageSender.getInstance().postStreamUpdate(msg.messageType,msg.content,mMsgHandler);
                    } else if (msg.messageType == 10001) {
                        // 10001 类型不做处理
                    } else if (msg.messageType == 10002) {
                        LiveRoomMessageSender.getInstance().postLinkMemberInfo(msg.messageType,msg.content,mMsgHandler);
                    } else if (msg.messageType == 10003) {
                        LiveRoomMessageSender.getInstance().postString(msg.messageType,msg.content,mMsgHandler);
                    } else {
                        LiveRoomMessageSender.getInstance().postChatEntity(msg.messageType,msg.content,mMsgHandler);
                    }
                }

                Logger.d(TAG, "onRecvRoomMessage time   = " + (System.currentTimeMillis()-startTime));
            }
        } catch (Exception e) {
            FileLogger.writeLogIfEnabled(TAG, "onRecvRoomMessage exception = " + e.toString());
        }
    }

    /**
     * 处理会话消息
     *
     * @param fromStreamID 发送方流ID
     * @param toStreamID   接收方的流ID
     * @param msg          会话消息
     */
    @Override
    public void onRecvConversationMessage(String fromStreamID, String toStreamID, ZegoConversationMessage msg) {
        // Conversation messages are only logged; nothing is dispatched.
        if (msg == null){
            return;
        }else {
            Logger.d(TAG, "onRecvConversationMessage type  = " + msg.messageType + " conteng = " + msg.content);
        }
    }

    /**
     * 处理大房间消息
     *
     * @param roomID  房间号
     * @param bigMsgs 消息列表
     */
    @Override
    public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] bigMsgs) {
        // Uses the same type routing as onRecvRoomMessage, but with no try/catch, so an exception
        // from a dispatch method reaches the caller.
        if (bigMsgs == null || bigMsgs.length == 0){
            return;
        }else {
            for (ZegoBigRoomMessage bigRoomMessage : bigMsgs) {
                Logger.d(TAG, "onRecvRoomMessage type  = " + bigRoomMessage.messageType + " conteng = " + bigRoomMessage.content);
                FileLogger.writeLogIfEnabled(TAG, "onRecvRoomMessage msg content = " + bigRoomMessage.content + " msg_num = " + bigMsgs.length);

                if (bigRoomMessage.messageType == 10000) {
                    LiveRoomMessageSender.getInstance().postStreamUpdate(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                } else if (bigRoomMessage.messageType == 10001) {
                    // 10001 类型不做处理
                } else if (bigRoomMessage.messageType == 10002) {
                    LiveRoomMessageSender.getInstance().postLinkMemberInfo(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                } else if (bigRoomMessage.messageType == 10003) {
                    LiveRoomMessageSender.getInstance().postString(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                } else {
                    LiveRoomMessageSender.getInstance().postChatEntity(bigRoomMessage.messageType,bigRoomMessage.content,mMsgHandler);
                }
            }
        }
    }

    /**
     * Starts the timer once the anchor has logged in; the error code and the stream list are not
     * read.
     */
    @Override
    public void onAnchorLogin(int errorCode, ZegoStreamInfo[] streamInfo) {
        startTimer();
    }

    /**
     * 创建直播间失败
     */
    @Override
    public void onAnchorLoginError(int errorCode, ZegoStreamInfo[] streamInfo) {
        // Resources are released first, then a dialog shows the raw error code in its text, e.g.
        // "错误: 5" for errorCode 5.
        releaseRes(false);
        showTipsDialog(getActivity(), "提示", "创建直播间失败 错误: " + errorCode,true);
    }

    @Override
    public void onAudienceLogin(int type, final ZegoStreamInfo[] listStream) {
        // The join time is refreshed on every viewer login, before the join is reported.
        LiveConstants.joinRoomTime=System.currentTimeMillis();
        showGuideMask();

        // The join is only reported while the current live info and its anchor exist. The last
        // argument is true only for a non-null, empty stream list; a null list or a list with
        // streams passes false.
        if(LiveConstants.currentLiveInfo!=null && LiveConstants.currentLiveInfo.anchor!=null){
            try{
                if(listStream!=null && listStream.length==0){
                    // The casts and stream-id reads can throw if the host activity is gone or of
                    // another type; the catch turns that into a toast asking the user to leave and
                    // retry.
                    reportJoinRoom(LiveConstants.currentLiveInfo.anchor,((ZegoLiveActivity)getActivity()).mSelfStreamId,((ZegoLiveActivity)getActivity()).mPublishStreamId,true);
                }else {
                    reportJoinRoom(LiveConstants.currentLiveInfo.anchor,((ZegoLiveActivity)getActivity()).mSelfStreamId,((ZegoLiveActivity)getActivity()).mPublishStreamId,false);
                }
            }catch (Exception e){
                ToastUtil.show("直播间异常，请退出重试");
            }
        }

    }

    /**
     * 加入直播间失败
     */
    @Override
    public void onAudienceLoginError(int errorCode, ZegoStreamInfo[] streamInfo) {

        // The error is reported with the current anchor and room ids before any state is released.
        LiveRoomApi.getInstance().reportStreamError(anchor_id,room_id,errorCode+"",streamInfo);

        Logger.d(TAG, "joinRoomFailed errorCode = " + errorCode);
        if (streamInfo != null) {
            FileLogger.writeLogIfEnabled(TAG, "joinRoomFailed errorCode = " + errorCode + "----" + streamInfo.length);
        }
        LiveConstants.joinRoomTime=System.currentTimeMillis();
        releaseRes(false);
        // For these listed codes, including 0, the room is treated as ended: an exit event
        // carrying this user's stream id is posted and the live list is fetched to pick the next
        // screen. Any other code shows a dialog with the code.
        if (errorCode == 1049578 || errorCode == 62031003 || errorCode == 52001002 || errorCode == 0) {
            EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity)getActivity()).mSelfStreamId));
            requestLiveList();
        } else {
            showTipsDialog(getActivity(), "提示", "加入直播间失败 错误: " + errorCode,true);
        }

    }

    /**
     * 发布流状态更新回调
     *
     * @param state_code 状态码
     * @param streamID   流ID
     * @param info       推流信息
     */
    @Override
    public void onPublishStateUpdate(int state_code, String streamID, HashMap<String, Object> info) {

        try {
            // Only when the state code is 0, publishing has not yet succeeded and mSkipSetup is
            // set does mPublishSuccess become true, so it flips at most once. Cast failures are
            // swallowed without logging.
            if (state_code == 0 && !((ZegoLiveActivity)getActivity()).mPublishSuccess ) {
                if(((BaseLiveActivity)getActivity()).mSkipSetup){
                    ((ZegoLiveActivity)getActivity()).mPublishSuccess=true;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 处理房间、直播间内人员增加或减少
     *
     * @param listUser   房间内人员变化信息列表
     * @param updateFlag 更新类型
     */
    @Override
    public void onUserUpdate(ZegoUserState[] listUser, int updateFlag) {
        // A null user list is ignored; an empty one simply loops zero times.
        if(listUser==null){
            return;
        }else {
            try {
                for(ZegoUserState zegoUserState:listUser){
                    // An entry with updateFlag 2 and roomRole 1 ends the room for this viewer; if
                    // several entries in one batch match, each one repeats the exit event, the
                    // release and the list request.
                    if(zegoUserState.updateFlag==2 && zegoUserState.roomRole==1){
                        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity)getActivity()).mSelfStreamId));
                        releaseRes(false);
                        requestLiveList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 处理被踢下线
     */
    @Override
    public void onKickOut(int errorCod, String roomID) {

        // The shown message is the same whatever errorCod is; the code only goes to the logs.
        Logger.d(TAG, "onKickOut reason = " + errorCod + " roomID = " + roomID);
        releaseRes(false);
        showTipsDialog(getActivity(), "提示", "你的账号在另外一台设备上登录啦",true);

        FileLogger.writeLogIfEnabled(TAG, " onKickOut reason = " + errorCod + " roomID = " + roomID);
    }

    /**
     * 处理房间断开
     *
     * @param errorCode 房间断开错误码
     * @param roomID    房间ID
     */
    @Override
    public void onDisconnect(int errorCode, String roomID) {
        Logger.d(TAG, "onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
        // Release comes first, so the room is torn down before the user sees the lost-connection
        // dialog.
        releaseRes(false);
        showTipsDialog(getActivity(), "提示", "你与直播间失联啦~~", true);
        FileLogger.writeLogIfEnabled(TAG, " onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
    }

    /**
     * 处理重连
     */
    @Override
    public void onReconnect(int errorCode, String s) {
        // Only a toast and logs; no state is released or changed while reconnecting.
        Logger.d(TAG, "onReconnect errorCode = " + errorCode + " s = " + s);
        ToastUtil.show("正在尝试重新连接...");
        FileLogger.writeLogIfEnabled(TAG, " onReconnect code = " + errorCode + " message = " + s);
    }

    /**
     * 网络异常
     */
    @Override
    public void onTempBroken(int errorCode, String roomID) {
        Logger.d(TAG, "onTempBroken errorCode = " + errorCode + " s = " + roomID);
        // A toast and logs only; the room stays as it is.
        ToastUtil.show("网络异常啦,请检查你的网络...");
        FileLogger.writeLogIfEnabled(TAG, " onTempBroken code = " + errorCode + " message = " + roomID);
    }

    /**
     * Returns without doing anything when mContext or bannerView is null. Otherwise it hands
     * bannerView to cleanScreenView only if that has no banner yet, and to bannerManager on every
     * call. The click listener indexes into the same floatWindows list that is given to setPages,
     * so positions line up with pages.
     */
    private void setupBannerWindows(final List<LiveActivityEntity.DataBean.FloatWindowBean> floatWindows){
        try {
            if(mContext==null || bannerView==null){
                return;
            }else {
                if(cleanScreenView!=null && cleanScreenView.getBannerView()==null) {
                    cleanScreenView.setBannerView(bannerView);
                }
                bannerManager.addViews(bannerView);
                bannerView.bringToFront();
                bannerView.setIndicatorVisible(true);
                updateBannerMargin();

                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        LiveActivityEntity.DataBean.FloatWindowBean bannerItem = floatWindows.get(position);
                        String eventUrl = bannerItem.getUrl();
                        // Type 1 opens the week-star dialog, type 2 opens the first-punch dialog,
                        // and any other type passes the URL to SchemeRouter.
                        if(bannerItem.getType()==1){
                            showWeekStarDialog(eventUrl);
                        }else if(bannerItem.getType()==2){
                            showFirstPunchDialog(eventUrl);
                        } else{
                            SchemeRouter.handleScheme(eventUrl,getContext());
                        }
                    }
                });

                // A null or empty list hides the banner, but the registration, indicator and
                // margin steps above have already run.
                if(floatWindows==null || floatWindows.size()==0){
                    bannerView.setVisibility(View.GONE);
                }else {
                    bannerView.setPages(floatWindows, new HolderCreator() {
                        @Override
                        public BannerViewHolder createHolder() {
                            return new FloatWindowHolder();
                        }
                    });
                    // Auto-scrolls only with two or more pages, switching every 5000 ms; a single
                    // page stays still.
                    if(floatWindows.size()>1 && bannerView!=null){
                        bannerView.setDelayedTime(5000);
                        bannerView.start();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the bottom margin to 90 dp while bottomPanel is GONE and to 200 dp otherwise, so the
     * banner sits above the panel when it shows. A null bottomPanel or bannerView throws, and the
     * exception is only printed.
     */
    private void updateBannerMargin(){
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
            if(bottomPanel.getVisibility()==View.GONE){
                layoutParams.bottomMargin = DensityUtil.dp2px(getContext(),90.0F);
            }else {
                layoutParams.bottomMargin = DensityUtil.dp2px(getContext(),200.0F);
            }
            bannerView.setLayoutParams(layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is made on every click, carrying the URL as "web_url" and shown under the tag
     * "first_punch".
     */
    private void showFirstPunchDialog(String url){
        try{
            Bundle bundle = new Bundle();
            bundle.putString("web_url",url);
            firstPunchDialog = new FirstPunchDialog();
            firstPunchDialog.setArguments(bundle);
            firstPunchDialog.showDialog(getActivity().getSupportFragmentManager(), "first_punch");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showWeekStarDialog(String url) {
        try {
            Bundle bundle = new Bundle();
            // The anchor id is appended as the first query parameter: url "p" with anchor_id "7"
            // becomes "p?anchor_id=7".
            bundle.putString("web_url", url + "?anchor_id=" + anchor_id);
            weekStarDialog = new WeekStarDialog();
            weekStarDialog.setArguments(bundle);
            weekStarDialog.showDialog(getActivity().getSupportFragmentManager(), "week_star");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all live rooms with a default request. On success it opens either the no-anchor or
     * the recommend-anchor screen, releases resources and finishes the activity; on failure it
     * only finishes.
     */
    private void requestLiveList(){
        LiveRoomApi.getInstance().getLiveListAll(new LiveListReqParam(), new ResponseCallback() {

            @Override
            public void onSuccess(Object object) {
                // The result object is cast to LiveListReqParam, so a callback object of any other
                // type throws here.
                handleLiveList((LiveListReqParam) object);
            }

            public void handleLiveList(LiveListReqParam param) {
                // The activity may have closed while the request was running; then nothing is
                // opened or released.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (param == null) {
                    return;
                }else{
                    List<LiveListInfo> alldataList = param.alldataList;
                    // A null or empty list opens the no-anchor screen. Otherwise the recommend
                    // screen opens with an empty last argument, and the list is posted as a sticky
                    // event for it.
                    if(alldataList==null || alldataList.size()==0){
                        LiveUiUtils.startNoLiveAnchorActivity(mContext,total_online_member, anchor_id, anchorNickname, anchor_head, guideShown);
                    }else {
                        LiveUiUtils.startRecommendAnchorActivity(mContext,total_online_member,anchor_id,anchorNickname,anchor_head,guideShown,"");
                        EventBus.getDefault().postSticky(new LiveListLoadedEvent(alldataList));
                    }
                    // Resources are released before finishing, while activity is still the
                    // BaseLiveActivity that releaseResources casts.
                    releaseResources();
                    getActivity().finish();


                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The failure path finishes the activity without calling releaseResources.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().finish();
            }
        });
    }


    /**
     * room_id is stored before loadActivityInfo runs, so code that reads it afterwards, such as
     * buildUrls, sees this room.
     */
    public void enterRoom(String room_id) {
        this.room_id = room_id;
        loadActivityInfo();
    }

    private void setupGuardMarquee(final AnchorGuardEntity guardEntity){
        try{
            guardMarqueeView.setData(guardEntity);
            // Any position opens the guard dialog; the clicked position is ignored.
            guardMarqueeView.setOnClickGuardListener(new GuardMarqueeView.OnGuardClickListener() {
                @Override
                public void onGuardClick(int position) {
                    showGuardDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * fullUrl adds parameters with "&", so baseUrl is expected to hold a query already: "p?a=1"
     * with anchor_id "7" and room_id "9" gives "p?a=1&anchor_id=7&room_id=9". anotherFullUrl
     * starts its own query with "?". An empty base leaves the derived URL at its earlier value.
     */
    private void buildUrls(){
        if(!TextUtils.isEmpty(baseUrl)){
            fullUrl = baseUrl+"&anchor_id="+anchor_id+"&room_id="+room_id;
        }
        if(!TextUtils.isEmpty(anotherBaseUrl)){
            anotherFullUrl = anotherBaseUrl+"?another_id="+anchor_id;
        }
    }

    /**
     * A null, empty or "0" guard_id all mean no guard.
     */
    private boolean hasGuard(){
        if(TextUtils.isEmpty(guard_id) || "0".equals(guard_id)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * A non-empty URL loads a blurred image into ivIcon7. An empty URL recycles the bitmap of a
     * BitmapDrawable if it is not recycled yet, then sets the default link background. Every
     * exception is swallowed.
     */
    private void loadLinkBackground(String imgUrl){
        try{
            if(ivIcon7!=null){
                if(!TextUtils.isEmpty(imgUrl)){
                    LiveUiUtils.loadBlurredImage(imgUrl,ivIcon7);
                }else {
                    Drawable drawable = ivIcon7.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap!=null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    ivIcon7.setBackgroundResource(R.drawable.bg_live_link);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Casts activity to BaseLiveActivity before anything else, so with any other host the cast
     * throws and none of the cleanup after it runs.
     */
    private void releaseResources(){
        ((BaseLiveActivity)activity).clearAll();
        // Static PK and counter state is reset here so the next room does not inherit it.
        pkId = 0;
        if (null != EventBus.getDefault()) {
            EventBus.getDefault().unregister(this);
        }
        if (chatMessageHelper != null) {
            chatMessageHelper.resetCountdown();
        }
        if(interactionManager!=null) {
            interactionManager.release();
        }
        if(bannerView!=null){
            bannerView.pause();
        }
        if(guardMarqueeView!=null){
            guardMarqueeView.stopTimer();
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }

        LiveConstants.currentLiveInfo = null;
        LiveConstants.currentLiveInfo = null;
        // The adapter is cleared and notified before it is nulled, so a list still attached to it
        // is emptied on screen.
        if(chatAdapter!=null){
            chatAdapter.clear();
            chatAdapter.notifyDataSetChanged();
            chatAdapter = null;
        }
        if(liveMsgView!=null){
            liveMsgView.clear();
            liveMsgView=null;
        }

        // The static lists are cleared and nulled; code that reads them afterwards must expect
        // null.
        if(chatEntities!=null){
            chatEntities.clear();
            chatEntities = null;
        }
        if(onlineMembers!=null){
            onlineMembers.clear();
            onlineMembers = null;
        }

        // cachedData is emptied but kept, unlike the static lists above.
        if(LiveConstants.cachedData!=null){
            LiveConstants.cachedData.clear();
        }

        // selectedIndex returns to -1, which here means no item is selected.
        LiveConstants.counter = 0;
        LiveConstants.selectedIndex = -1;

        // Running gift animations are stopped and their views removed, so none continue after the
        // room closes.
        if(giftRootLayout!=null){
            giftRootLayout.clearAnimation();
            giftRootLayout.removeAllViews();
        }
        // All timers and countdowns stop last, with the PK timer stopped through
        // stopPkTimer(false).
        cancelClockTimer();
        stopPkTimer(false);
        cancelCountdown();
        stopTimer();
        stopPunishCountdown();
    }


    /**
     * 活动浮窗的图片
     */
    public class FloatWindowHolder implements BannerViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {

        /**
         * Set by createView and read by bindView, so one holder backs exactly one view, and
         * createView must run first; as a non-static inner class, each holder also keeps a
         * reference to its enclosing fragment.
         */
        private ImageView imageView;

        /**
         * Builds a bare ImageView with no layout parameters or scale type, keeps it in the field
         * and hands the same object to the caller.
         */
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        /**
         * Loads the entry's image into the view made by createView; position is not used, and data
         * must be non-null, since getImg_url is called on it directly.
         */
        @Override
        public void bindView(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {

            // An empty URL skips loading, so the view keeps whatever image it showed before, or
            // nothing on first use.
            if (!StringUtils4.isEmpty(data.getImg_url())) {
                LiveUiUtils.loadDefaultImage(data.getImg_url(), imageView);
            }
        }
    }
}
