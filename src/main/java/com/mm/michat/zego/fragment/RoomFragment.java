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
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.RoundImageView;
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
import unnamed.RoomEventHelper;
import unnamed.TextChangeListener;
import unnamed.ActivityHolder;
import unnamed.BannerViewHolder;
import unnamed.GiftApi;
import unnamed.LiveChatAdapter;
import unnamed.LiveListAdapter;
import unnamed.LiveMsgView;
import unnamed.LiveUiUtils;
import unnamed.StringUtils4;
import unnamed.Refreshable;
import unnamed.ZegoRoomEventListener;
import unnamed.BeautyDialog;
import unnamed.LinkRequestDialog;
import unnamed.RoomController;
import unnamed.TagDanmakuCacheStuffer;
import unnamed.GiftAnimationQueue;
import unnamed.CountdownTextTimer;
import unnamed.SideClearOverlay;

/**
 * Implementing these interfaces lets the fragment itself be the click, emoticon-page, toolbar,
 * refresh and room-event callback, so every such event arrives on this one instance and works on
 * its shared fields.
 */
public class RoomFragment extends MichatBaseFragment implements View.OnClickListener, EmoticonsFuncView.EmoticonsFuncListener, EmoticonsToolBarView.EmoticonsToolBarListener, Refreshable, ZegoRoomEventListener {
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
     * Flags declared without initializers start false, and the int and long counters further down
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
    private LiveMsgView liveMsgView;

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
    private ActivityHolder activityHolder;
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
    CircleImageView avatarImage;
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
     * The only preset string field: edition starts as "0" rather than null.
     */
    private String edition = "0";
    /**
     * A blank final: with no initializer here, Java requires every constructor to assign it
     * exactly once, and it cannot change afterwards; maxRetryCount, maxBullets, goldGuardId and
     * maxGuardDays follow the same rule.
     */
    private final String arrivedText;
    private GiftsListsInfo giftsListsInfo;
    private GiftApi giftApi;
    BeautyDialog beautyDialog;
    RoomController roomController;
    Random random;
    public ShareInfo shareInfo;
    String anchorName;
    String anchorAvatar;
    int self_current_order;
    int listSize;
    private Timer countdownTimer;
    private int bulletCount;
    private int countdownSeconds;
    private boolean frontCamera;
    private long idleIntervalMs;
    private boolean boxOpening;
    private boolean isPkMode;
    private LiveListReqParam liveListParam;
    private int keyboardHeight;
    int screenHeight;
    int heartbeatTick;
    public AnchorLinkMsgEntity anchorLinkMsg;
    private Timer pkTimer;
    private int pkScore;
    private int linkedCountA;
    private int boxIndex;
    private int boxCount;
    private Timer delayTimer;
    int bannerIndex;
    public int linkStatus;
    private long elapsedMs;
    private long lastTimeC;
    private final int maxRetryCount;
    private boolean autoScroll;
    private boolean danmakuEnabled;
    private int guardLevel;
    private String guard_id;
    private String first_pay_medal;
    private final int maxBullets;
    private final int goldGuardId;
    private final int maxGuardDays;
    private String contributionRankTitle;
    private String forceOfflineReason;
    private boolean isFirstLoad;
    private List<LiveListInfo> liveList;
    private long lastUpdateTime;
    private boolean isPkRunning;
    /**
     * An Android Handler runs posted Runnables on the thread of the Looper it is bound to; keeping
     * pendingTask in a field is what allows that same Runnable to be removed later with
     * removeCallbacks.
     */
    Handler handler;
    Runnable pendingTask;
    private boolean giftDoubleHint;

    Handler mHandler;

    Handler mMsgHandler;
    private RedEnvelopesEntity redEnvelopesEntity;
    RoomEventHelper roomEventHelper;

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
