/*
 * Hosts the home screen: a pager of tab fragments under a bottom tab bar, both built from system
 * parameters and kept in step with bus events. initView first applies the cached parameters so the
 * tabs can appear at once, then fetches fresh ones and applies them again with isFresh set. The
 * first apply that reaches the full branch builds HomePagerAdapter, whose constructor fills the
 * shared tab lists, key-to-position map and icon arrays; setupTabs then reads them to bind the
 * indicator. Those positions feed badge updates, tab lookups and the static startTabKey, which
 * tracks the visible tab. Startup also requests one location fix, sends the push token, reports
 * the login, syncs messages and checks live mount effect files.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.CommonTabLayout.MyCommonTabLayout;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.HallFragment;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment2;
import com.mm.michat.home.ui.fragment.RankFragment;
import com.mm.michat.impush.PushBean;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.model.LiveMountsEntity;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.OneKeyLoginManager;
import unnamed.YoungModeDialog;
import unnamed.ChatIntentHelper;
import unnamed.TabDoubleClickEvent;
import unnamed.ConfigKeys;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.LoginResultEvent;
import unnamed.ThirdLaunchUrlEvent;
import unnamed.HomeTabEntity;
import unnamed.PushTokenEvent;
import unnamed.UserProfileNavigator;
import unnamed.LiveRefreshEvent;
import unnamed.GetUserConfigEvent;
import unnamed.ActivityVisibilityEvent;
import unnamed.UserInfoRefreshEvent;
import unnamed.AnalyticsEvent;
import unnamed.PushHelper;
import unnamed.MainTabEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.RegisterSuccessEvent;
import unnamed.LoginMode;
import unnamed.AuthNavigator;
import unnamed.PrefsNames;
import unnamed.NewFriendGroup;
import unnamed.YoungModeEvent;
import unnamed.SysParamRepository;
import unnamed.RegisterApi;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.DensityUtil;
import unnamed.LiveListConfig;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.DateFormatter;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.MixStreamManager;
import unnamed.SdkConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.AsyncExecutor;

public class HomeActivity extends MichatBaseActivity implements TencentLocationListener {
    String TAG = getClass().getSimpleName();
    @BindView(R.id.bottomCommonTabsIndicator)
    public MyCommonTabLayout bottomCommonTabsIndicator;
    @BindView(R.id.viewPger)
    public ViewPager viewPger;
    /**
     * Static, so it outlives this activity within the process. It is set only when
     * reportLoginInfo's upload succeeds, and any later call, from this or a new instance, then
     * skips the upload.
     */
    public static boolean loginReported = false;
    /**
     * Key of the tab to show or the one currently shown. It is set from the intent's "location"
     * extra and may be null. The config's default_bottom_select overrides it when the pager is
     * first built, and onPageSelected overwrites it on each page change. onResume posts it and
     * onTabReselect compares against it.
     */
    public static String startTabKey = "first";
    /**
     * Position of the "me" tab, written by setupTabs. It stays 0 when no "me" tab exists, because
     * tabPositionOf falls back to 0.
     */
    public static int profileTabIndex = 0;
    /**
     * JSON of the current parameters with their upgrade entry removed. checkUpgrade writes it to
     * the primary cache.
     */
    String sysParamJson;
    @BindView(R.id.ll_bindphonehint)
    public LinearLayout llBindphonehint;
    @BindView(R.id.rl_errorcontent)
    public RelativeLayout rlErrorcontent;
    @BindView(R.id.iv_error)
    public ImageView ivError;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.rb_closeyoungmode)
    public RoundButton rbCloseyoungmode;
    @BindView(R.id.rl_homecontent)
    public RelativeLayout rlHomecontent;
    @BindView(R.id.tv_hint)
    public AppCompatTextView tvhint;
    /**
     * Set when an "update_effects" event starts a mounts check. It lets updateLiveMounts show the
     * "already latest" toast only for that check, and it is cleared after the toast.
     */
    private boolean effectsUpdating;
    /**
     * Menu entries that drive the pager. They come from the config's bottomMenuList or a
     * four-entry fallback, and only the adapter constructor reads them.
     */
    private ArrayList<BottomMenuBean> bottomMenus = new ArrayList<>();
    /**
     * Initial titles only. The adapter constructor replaces this array with one name per
     * recognised menu entry, and setupTabs and the offscreen page limit use that rebuilt length.
     */
    private String[] tabTitles = {"首页", "动态", "榜单", "消息", "我的"};
    /**
     * These three structures stay parallel to the adapter's fragment list: index i of tabNames and
     * tabKeys describes page i, and tabPositions maps each key back to that index.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private ArrayList<String> tabKeys = new ArrayList<String>();
    private Map<String, Integer> tabPositions = new HashMap<>();
    /**
     * One colour per possible tab, eight in all, matching the eight menu keys the adapter
     * recognises. setupTabs reads them by tab index.
     */
    private String[] unselectedTabColors = {"#767676", "#767676", "#767676",
            "#767676", "#767676", "#767676",
            "#767676", "#767676"};

    private String[] selectedTabColors = {"#43d4f1", "#43d4f1", "#43d4f1",
            "#43d4f1", "#43d4f1", "#43d4f1",
            "#43d4f1", "#43d4f1"};

    /**
     * Placeholder icons. The adapter constructor replaces normalIconIds and selectedIconIds with
     * arrays built from normalIconIdList and selectedIconIdList, one entry per tab.
     */
    private int normalIconIds[] = {R.drawable.ya_bottomtab_home_normal, R.drawable.ya_bottomtab_hall_normal, R.drawable.ya_bottomtab_rank_normal, R.drawable.ya_bottomtab_recentchat_normal, R.drawable.ya_bottomtab_moreset_normal};
    private ArrayList<Integer> normalIconIdList = new ArrayList<>();
    private int selectedIconIds[] = {R.drawable.ya_bottomtab_home_selected, R.drawable.ya_bottomtab_hall_selected, R.drawable.ya_bottomtab_rank_selected, R.drawable.ya_bottomtab_recentchat_selected, R.drawable.ya_bottomtab_moreset_selected};
    private ArrayList<Integer> selectedIconIdList = new ArrayList<>();
    private ArrayList<HomeTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<String> iconUrls = new ArrayList<>();
    private ArrayList<String> grayIconUrls = new ArrayList<>();
    /**
     * Empty until the adapter constructor fills it. While it is empty, setupTabs gives every tab
     * an empty URL and falls back to the drawable ids.
     */
    private String[] iconUrlArray = new String[]{};
    private String[] grayIconUrlArray = new String[]{};
    /**
     * Filled in beforeCreate and passed to most tab fragments when they are created, so it must be
     * known before the adapter is built.
     */
    private int statusBarHeight = 0;
    /**
     * Default positions. The adapter constructor overwrites them when the matching key is present,
     * and badge updates target meTabPosition and messageTabPosition.
     */
    private int meTabPosition = 4;
    private int liveTabPosition = 2;
    private int firstTabPosition = 0;
    private int messageTabPosition = 3;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    SysParamBean sysParam = new SysParamBean();
    RegisterApi userApi = new RegisterApi();
    /**
     * Delays for posted navigation: 2000 ms on a cold start or a push, and 200 ms when onNewIntent
     * reopens the chat.
     */
    int longDelayMs = 2000;
    int shortDelayMs = 200;
    /**
     * Read from the "background" intent extra. A value of 1 sends the task to the back once
     * initView has started the setup.
     */
    int background = 0;
    /**
     * Times of the previous and the latest reselect of the current tab, used to detect a double
     * tap.
     */
    long mLastTime = 0;
    long tapTime = 0;
    HomeActivity.HomePagerAdapter pagerAdapter;
    PushBean pushBean;
    /**
     * Gate for setTabBadge. Badge changes asked for before the tabs exist, or before a cached
     * apply confirms the state, are ignored.
     */
    boolean tabsReady = false;
    /**
     * Makes sure the push token is sent at most once per instance. It is shared by
     * registerPushToken and the PushTokenEvent handler.
     */
    public boolean pushTokenSent = false;
    /**
     * Runs on the main looper so that UI work can be started from network callbacks. What 1 starts
     * the stream manager; loadUserInfo posts it 2000 ms after the profile arrives.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "start initzego");
                MixStreamManager.getInstance().initZego();
            }

            // What 3 carries the PersonalInfo in obj and opens profile editing with the copied
            // head photo, sex, nickname, area and invite count.
            if (msg.what == 3) {
                PersonalInfo personInfo = (PersonalInfo) msg.obj;
                NewUserInfo userInfo = new NewUserInfo(personInfo.headpho, personInfo.sex, personInfo.nickname, personInfo.area, personInfo.invite_num);
                UserProfileNavigator.navToEditUserInfo(HomeActivity.this, userInfo);
            }
        }
    };

    @Override
    protected void getIntentData() {
        // May be null when the extra is absent. tabPositionOf then returns 0 and the first tab is
        // shown.
        startTabKey = getIntent().getStringExtra("location");
        background = getIntent().getIntExtra("background", 0);
        pushBean = getIntent().getParcelableExtra(PushHelper.EXTRA_PUSH_BEAN);
        // The fields are filled before super runs, so whatever the base class does next already
        // sees them.
        super.getIntentData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Masking both flags with only the translucent flag set clears fullscreen while turning
        // on a translucent status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Reads the platform's status_bar_height dimension. If the resource is missing or yields 0
        // or less, it falls back to 20 dp converted by DensityUtil. Any exception is only logged,
        // which can leave the height at 0.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for every @Subscribe handler below to receive events. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        Logger.d(TAG, "HomeActivity-------onCreate");
        long start = System.currentTimeMillis();
        Logger.d("启动时间优化=主页开始", start + "");
    }

    @Override
    protected void initView() {
        // Marks in the application that the home screen has started, then announces
        // RegisterSuccessEvent before any setup.
        MiChatApplication.homeStarted = true;
        Logger.d(TAG, "HomeActivity------initView");
        EventBus.getDefault().post(new RegisterSuccessEvent());
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // Passing false selects the long delay, so the chat screen opens on top of a home screen
        // that has finished starting.
        openPersonalInfoFromIntent(false);
        handlePushIntent();
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // The cached parameters are applied with isFresh false, so tabs can be built without
        // showing the upgrade dialog or the young mode reminder. Only the later network result
        // does those things.
        sysParam = readCachedSysParam();
        if (sysParam != null) {
            applySysParam(sysParam, false);
        } else {
            sysParam = new SysParamBean();
        }
        SysParamRepository sysParamRepository = new SysParamRepository();
        // If the request succeeds with a null bean, the previous parameters stay and are still
        // applied as fresh. If it fails, the cached ones are applied again as not fresh.
        sysParamRepository.getSysParam(true, new ResponseCallback() {
            @Override
            public void onSuccess(final Object o) {
                onSysParam((SysParamBean) o);
            }

            // The request is asynchronous, so this runs after initView has returned and after the
            // push and location setup below.
            private void onSysParam(SysParamBean sysParamBean) {
                if (sysParamBean != null) {
                    sysParam = sysParamBean;
                }
                applySysParam(sysParam, true);
            }

            @Override
            public void onFail(final int error, final String msg) {
                applySysParam(sysParam, false);
            }
        });
        // Only the task moves to the back; the activity keeps running and finishes its setup.
        if (background == 1) {
            moveTaskToBack(false);
        }
        // Reads the cached or empty parameters because the fresh request has not returned yet.
        PushHelper.init(sysParam.config.pushchannel, sysParam.config.pushappkey, sysParam.config.pushappid);
        loadUserInfo();
        refreshTabBadges();
        registerPushToken();
        reportLoginInfo();
        handleSchemeUri();
        fetchMessagesIfStale();

        // From API 23 the location updates start only if coarse location is already granted, and
        // no permission is requested here. On older versions permissions are granted at install,
        // so they always start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            }
        } else {
            startLocationUpdates();
        }
        // Runs the install check with argument 1; the LoginModeStub handler calls it with 3.
        AppInstallChecker.check(this, 1);

    }


    /**
     * viewPger is bound here but has no case, so a click on it does nothing.
     */
    @OnClick({R.id.rb_reloading, R.id.rb_closeyoungmode, R.id.ll_bindphonehint, R.id.viewPger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                refreshSysParam();
                break;
            case R.id.rb_closeyoungmode:
                AuthNavigator.navToCloseYoungMode(this);
                break;
            case R.id.ll_bindphonehint:
                // In login mode "2", tapping the hint starts one-key login when the application's
                // prefetch succeeded and opens phone login otherwise. In any other mode the tap
                // just hides the hint.
                if (UserSession.getUserLoginMode().equals("2")) {
                    if (MiChatApplication.prefetchSucceeded) {
                        OneKeyLoginManager.getInstance().oneKeyLogin(this, "");
                    } else {
                        UserProfileNavigator.navToPhoneLogin(this, "");
                    }
                } else {
                    llBindphonehint.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Reads cached parameter JSON from the primary store first, falling back to the default store
     * when the primary is empty. With both stores empty it returns a fresh empty SysParamBean.
     */
    public SysParamBean readCachedSysParam() {
        SysParamBean sysParamBean = new SysParamBean();
        // Read the stored JSON; an empty string means nothing has been cached yet.
        String json = new PrefStore(PrefsNames.SYS_PARAM).getString(ConfigKeys.Cache.SYS_PARAM_JSON, "");
        if (!StringUtils4.isEmpty(json)) {
            sysParamBean = SysParamBean.paseSysPamData(json);
        } else {
            json = new PrefStore(PrefsNames.SYS_PARAM_DEFAULT).getString(ConfigKeys.Cache.SYS_PARAM_JSON, "");
            if (!StringUtils4.isEmpty(json)) {
                sysParamBean = SysParamBean.paseSysPamData(json);
            }
        }
        return sysParamBean;
    }

    /**
     * Used by the reload button. Unlike fetchSysParam, it applies only a non-null result and does
     * not reapply the old parameters on failure. Instead it shows a toast: error -1 gets a fixed
     * network message, and any other code shows the server's message.
     */
    public void refreshSysParam() {
        SysParamRepository sysParamRepository = new SysParamRepository();
        sysParamRepository.getSysParam(true, new ResponseCallback() {
            @Override
            public void onSuccess(final Object o) {
                onSysParam((SysParamBean) o);
            }

            private void onSysParam(SysParamBean sysParamBean) {
                if (sysParamBean != null) {
                    sysParam = sysParamBean;
                    applySysParam(sysParam, true);
                }
            }

            @Override
            public void onFail(final int error, final String msg) {
                if (error == -1) {
                    ToastUtil.show("网络请求失败，请检查网络后重试");
                } else {
                    ToastUtil.show(msg);

                }
            }
        });
    }

    @Override
    protected void initData() {
        updateLiveMounts();
    }

    /**
     * With null parameters, shows the error panel and a toast. Otherwise it always copies config
     * values into application statics and runs the upgrade and young-mode checks. The hint,
     * button, prefs, tabs and live intervals are handled only when isFresh is set or isappcheck
     * differs from the stored value. The pager is built only the first time that branch runs;
     * later applies replace bottomMenus but leave the existing pages and tabs as they are.
     */
    private void applySysParam(SysParamBean sysParamBean, boolean isFresh) {
        if (sysParamBean != null) {
            // The error panel is hidden on any non-null apply, so a successful reload clears it.
            rlErrorcontent.setVisibility(View.GONE);
            // Only the exact value "Y" turns video chat on; anything else, including "y", leaves
            // it off.
            MiChatApplication.showVideoChat = sysParamBean.config.show_video_chat.equals("Y");
            MiChatApplication.showVideoRule = sysParamBean.config.show_video_rule;
            MiChatApplication.stateText = sysParamBean.config.cmcc_bindmobile;
            MiChatApplication.locationText = sysParamBean.config.systemBill;
            MiChatApplication.billUrl = sysParamBean.config.billUrl;
            MiChatApplication.missCallUrl = sysParamBean.config.miss_call_url;
            MiChatApplication.missCallTips = sysParamBean.config.miss_call_tips;
            // checkUpgrade and showYoungModeReminder act only when isFresh is true, so the cached
            // apply at startup does neither.
            checkUpgrade(isFresh);
            MiChatApplication.loginState = sysParamBean.config.is_young_mode;
            showYoungModeReminder(isFresh);
            // Example: at startup the stored isappcheck equals the cached config's value, so only
            // tabsReady is set. Once onDestroy or a LiveRefreshEvent resets it to "-1", the next
            // apply takes the full branch, and a fresh apply always does.
            if (MiChatApplication.isappcheck.equals(sysParamBean.config.isappcheck) && !isFresh) {
                tabsReady = true;
            } else {
                Logger.d("openYoundModel", "referhomeactivity");
                MiChatApplication.isappcheck = sysParamBean.config.isappcheck;
                // An isappcheck of "1" always hides the bind-phone hint. Otherwise it is shown
                // only in login mode "2", with one of two texts chosen by whether a bound phone
                // number is stored.
                if ("1".equals(MiChatApplication.isappcheck)) {
                    llBindphonehint.setVisibility(View.GONE);
                } else if (UserSession.getUserLoginMode().equals("2")) {
                    llBindphonehint.setVisibility(View.VISIBLE);
                    if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
                        tvhint.setText("绑定手机号，可与美女免费视频语音通话~");
                    } else {
                        tvhint.setText("登录后方可与喜爱的美女亲密互动哦~");
                    }
                } else {
                    llBindphonehint.setVisibility(View.GONE);
                }

                // The close-young-mode button shows only when loginState is "1" and the bind-phone
                // hint is hidden, so the two never appear together.
                if (MiChatApplication.loginState.equals("1")) {
                    if (llBindphonehint.getVisibility() == View.VISIBLE) {
                        rbCloseyoungmode.setVisibility(View.GONE);
                    } else {
                        rbCloseyoungmode.setVisibility(View.VISIBLE);
                    }
                } else {
                    rbCloseyoungmode.setVisibility(View.GONE);
                }
                // Stores these three config values in the APP preferences for other screens to
                // read later.
                new PrefStore(PrefStore.APP).putString("demandpho", sysParamBean.config.photo_price);
                new PrefStore(PrefStore.APP).putString("showLocation", sysParamBean.config.showLocation);
                new PrefStore(PrefStore.APP).putString("newmymenu", sysParamBean.config.new_my_menu);

                // An empty or missing menu list falls back to four fixed entries: first, trends,
                // message and me. None of them carries icon URLs.
                if (sysParamBean.bottomMenuList != null && sysParamBean.bottomMenuList.size() > 0) {
                    bottomMenus = sysParamBean.bottomMenuList;
                } else {
                    bottomMenus.clear();
                    bottomMenus.add(new BottomMenuBean("", "", "first", "首页"));
                    bottomMenus.add(new BottomMenuBean("", "", "trends", "动态"));
                    bottomMenus.add(new BottomMenuBean("", "", "message", "消息"));
                    bottomMenus.add(new BottomMenuBean("", "", "me", "我"));
                }
                // Built once. The constructor reads bottomMenus and fills the shared tab lists, so
                // setupTabs must run after it.
                if (pagerAdapter == null) {
                    pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), sysParamBean);
                    viewPger.setAdapter(pagerAdapter);
                    viewPger.addOnPageChangeListener(pagerAdapter);
                    // tabTitles has already been rebuilt by the constructor, so the limit equals
                    // the number of tabs and every fragment stays alive.
                    viewPger.setOffscreenPageLimit(tabTitles.length);
                    // A non-empty server default tab replaces the one from the intent before
                    // setupTabs selects it.
                    if (!TextUtils.isEmpty(sysParamBean.config.default_bottom_select)) {
                        startTabKey = sysParamBean.config.default_bottom_select;
                    }
                    setupTabs();
                }

                // The server sends minutes, which are converted to milliseconds: 5 becomes 5 × 60
                // × 1000 = 300000. A value of 0 leaves the current interval unchanged.
                int liveRefreshMin = sysParamBean.live_list_refresh_time;
                int liveHeartMin = sysParamBean.live_room_refresh_time;
                if (liveRefreshMin != 0) {
                    LiveListConfig.refreshInterval = liveRefreshMin * 60 * 1000;
                }
                if (liveHeartMin != 0) {
                    MiChatApplication.keepAliveInterval = liveHeartMin * 60 * 1000;
                }
            }
        } else {
            rlErrorcontent.setVisibility(View.VISIBLE);
            ToastUtil.showInContext(this, "网络错误，请稍后再试~");
        }
    }

    /**
     * Builds one HomeTabEntity per tab from the parallel arrays the adapter constructor filled. It
     * then installs the select and reselect listeners and selects startTabKey's tab. The colour
     * arrays have eight entries, one for each recognised key, and the other arrays are sized to
     * the tab count.
     */
    private void setupTabs() {
        tabEntities.clear();
        // The icon URL arrays are indexed only when non-empty. When the adapter has filled them
        // they have one entry per tab, so index i is in range.
        for (int i = 0; i < tabTitles.length; i++) {
            String ico = "", ico_gray = "";
            // The URL arrays hold one entry per tab, left empty where a menu entry did not
            // supply both icons.
            if (iconUrlArray != null && iconUrlArray.length > 0) {
                ico = iconUrlArray[i];
            }
            if (grayIconUrlArray != null && grayIconUrlArray.length > 0) {
                ico_gray = grayIconUrlArray[i];
            }
            tabEntities.add(new HomeTabEntity(tabKeys.get(i), tabTitles[i], ico, ico_gray,
                    selectedIconIds[i], normalIconIds[i], selectedTabColors[i], unselectedTabColors[i]));
        }
        // setTabData must come before the listener and before setCurrentTab so that the tab
        // positions exist.
        bottomCommonTabsIndicator.setTabData(tabEntities);
        bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A null or empty key skips the background and live-tab updates but still switches
                // the page.
                String key = tabKeys.get(position);
                if (!StringUtils4.isEmpty(key)) {
                    // The short-video tab changes the bar background by screen height-to-width
                    // ratio. For example, 1920×1080 gives about 1.78 and a ratio of 2.0 is above
                    // 1.96. At 1.96 or more the background is white; below that it is
                    // bg_bottom_tran.
                    if (!StringUtils4.isEmpty(key) && key.equals("shortvideo")) {
                        float curRate = DensityUtil.getScreenRatio(HomeActivity.this);
                        if (curRate <= 1.78) {
                            bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_tran));
                        } else if (curRate > 1.78 && curRate < 1.96) {
                            bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_tran));
                        } else {
                            bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_white));
                        }
                    } else {
                        bottomCommonTabsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    // The application-wide notInLiveTab flag is false only while the "live" tab is
                    // selected.
                    if (key.equals("live")) {
                        MiChatApplication.getInstance().notInLiveTab = false;
                    } else {
                        MiChatApplication.getInstance().notInLiveTab = true;
                    }
                }
                // The pager and the indicator are both set explicitly so they stay in step, and
                // MainTabEvent then carries the key, which may be empty.
                viewPger.setCurrentItem(position);
                bottomCommonTabsIndicator.setCurrentTab(position);
                EventBus.getDefault().post(new MainTabEvent(key));
            }

            @Override
            public void onTabReselect(int position) {
                String key = tabKeys.get(position);
                // Only a reselect of the tab that startTabKey names counts. Two reselects within
                // 300 ms post TabDoubleClickEvent; for example, taps at 10 000 ms and 10 250 ms
                // differ by 250. The first reselect compares against 0, so it never fires.
                if (key.equals(startTabKey)) {
                    mLastTime = tapTime;
                    tapTime = System.currentTimeMillis();
                    if (tapTime - mLastTime < 300) {
                        EventBus.getDefault().post(new TabDoubleClickEvent(key));
                    }
                }
            }
        });
        // Both views are set to the same position. An unknown or null key resolves to 0.
        viewPger.setCurrentItem(tabPositionOf(startTabKey));
        bottomCommonTabsIndicator.setCurrentTab(tabPositionOf(startTabKey));
        tabsReady = true;
        // No select callback fires for the initial tab, so a "live" first tab has to clear
        // notInLiveTab here.
        if (tabKeys.get(0).equals("live")) {
            MiChatApplication.getInstance().notInLiveTab = false;
        }
        profileTabIndex = tabPositionOf("me");
    }

    /**
     * Looks the key up by scanning the entries and returns 0 when it is absent or null. For
     * example, with tabs first, trends, message and me, "message" gives 2 and "rank" gives 0.
     */
    private int tabPositionOf(String key) {
        int position = 0;
        for (Map.Entry<String, Integer> entry : tabPositions.entrySet()) {
            if (entry.getKey().equals(key)) {
                position = entry.getValue();
                break;
            }
        }
        return position;
    }

    /**
     * Reverse lookup from a position to its key, with "first" when no tab has that position.
     */
    private String tabKeyAt(int pos) {
        String key = "first";
        for (Map.Entry<String, Integer> entry : tabPositions.entrySet()) {
            if (entry.getValue() == pos) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Shows the young mode dialog when the stored date is not today.
     *
     * @param isFresh
     */
    private void showYoungModeReminder(boolean isFresh) {
        // Runs only for fresh parameters and only when loginState is not "3". The stored date is
        // compared with today formatted as yyyy-MM-dd from the current time in seconds. The dialog
        // is posted 3000 ms later and skipped if by then the activity is finishing or destroyed.
        try {
            if (isFresh && !MiChatApplication.loginState.equals("3")) {
                String time = new PrefStore(PrefStore.SETTINGS).getString(PrefStore.KEY_YOUNG_MODE_DATE, "");
                // DateFormatter is passed seconds, not milliseconds.
                String currtime = DateFormatter.format("yyyy-MM-dd", System.currentTimeMillis() / 1000);
                Logger.d("openYoundModel", "time=" + time + "---currtime" + currtime);
                if (!time.equals(currtime)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                new YoungModeDialog(HomeActivity.this, true, false).show();
                            }
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a fresh apply, takes the upgrade entry from the sysParam field and removes it from the
     * parameters. Only when its URL is non-empty, it caches the parameter JSON without that entry
     * and shows the upgrade dialog, so a later cached read carries no upgrade.
     */
    private void checkUpgrade(boolean isFresh) {
        try {
            if (isFresh && sysParam.upgrade != null) {
                Upgrade upgrade = new Upgrade();
                upgrade = sysParam.upgrade;
                // Clearing the entry before serialising keeps the upgrade out of the stored JSON.
                sysParam.upgrade = null;
                Gson gson = new Gson();
                sysParamJson = gson.toJson(sysParam, SysParamBean.class);
                if (upgrade != null && !StringUtils4.isEmpty(upgrade.url)) {
                    UpGradeDialog dialog = new UpGradeDialog(upgrade);
                    if (sysParamJson != null) {
                        new PrefStore(PrefsNames.SYS_PARAM).putString(ConfigKeys.Cache.SYS_PARAM_JSON, sysParamJson);
                    }
                    dialog.showDialog(getSupportFragmentManager());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocationUpdates() {
        // Returns a registration code, and each known code 0 to 3 is logged with its own message.
        // Location results arrive later through onLocationChanged.
        int code = locationManager.requestLocationUpdates(locationRequest, this);
        switch (code) {
            case 0:
                Logger.d("成功注册监听器");
                break;
            case 1:
                Logger.d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Logger.d("manifest 中配置的 key 不正确");
                break;
            case 3:
                Logger.d("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's own profile. On success it logs into IM with the user id, copies the
     * fields into UserSession (persisting some of them individually), then saves the session.
     * Failures are ignored.
     */
    private void loadUserInfo() {
        RegisterApi registerApi = new RegisterApi();
        PersonalInfo userInfo = new PersonalInfo();
        registerApi.getPersonalInfo(userInfo, new ResponseCallback() {
            @Override
            public void onSuccess(final Object data) {
                onPersonalInfo((PersonalInfo) data);
            }

            private void onPersonalInfo(PersonalInfo userInfo) {
                // IM login and currentUserId come first, so anything started later sees the user
                // id.
                ImLoginManager.getInstance().login(HomeActivity.this, userInfo.userid);
                ImLoginManager.currentUserId = userInfo.userid;
                UserSession.setHeadpho(userInfo.headpho);
                UserSession.setUsernum(userInfo.usernum);
                UserSession.saveHeadpho(userInfo.headpho);
                UserSession.setVideoPrice(userInfo.videoprice);
                UserSession.setSoundPrice(userInfo.soundprice);
                UserSession.setPriceDesc(userInfo.pricedesc);
                UserSession.setCanVoice(userInfo.canvoice);
                UserSession.setCanVideo(userInfo.canvideo);
                UserSession.setVerify(userInfo.verify);
                UserSession.saveVerify(userInfo.verify);
                UserSession.setSex(userInfo.sex);
                UserSession.saveSex(userInfo.sex);
                UserSession.setNickname(userInfo.nickname);
                UserSession.setCertified(userInfo.is_certified);
                UserSession.setBindPhonenumber(userInfo.bind_phonenumber);
                UserSession.saveBindPhonenumber(userInfo.bind_phonenumber);
                UserSession.setLiveResolution(userInfo.live_resolution);
                UserSession.setSmallHeadpho(userInfo.smallheadpho);
                UserSession.setShowReverseCall(userInfo.show_reverse_call);
                UserSession.setLevelInfo(userInfo.level_info);
                UserSession.saveUserInfo();
                // The stream manager starts 2000 ms after the profile arrives, through handler
                // message 1.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                // Only users with a bound phone go further. Sex "0" opens profile editing through
                // handler message 3; any other value posts UserInfoRefreshEvent.
                if (!StringUtils4.isEmpty(userInfo.bind_phonenumber)) {
                    if (!StringUtils4.isEmpty(userInfo.sex) && userInfo.sex.equals("0")) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = userInfo;
                        mHandler.sendMessage(msg);
                    } else {
                        EventBus.getDefault().post(new UserInfoRefreshEvent());
                    }
                }

            }

            @Override
            public void onFail(final int error, final String msg) {

            }
        });
    }

    /**
     * When the "isfrist" flag is set, a dot is shown on the me tab.
     * Otherwise any unread new-friend group puts a dot on the me tab; the loop may set the same
     * dot several times.
     */
    private void refreshTabBadges() {
        if (PrefStore.getFlag("isfrist")) {
            setTabBadge(false, meTabPosition, 0);
        } else {
            List<NewFriendGroup> isNewGroups = new ArrayList<>();
            // Loads every stored NewFriendGroup row through DBFlow; the dot is added once for each
            // unread row.
            List<NewFriendGroup> dbNewFGroups = new Select().from(NewFriendGroup.class).queryList();
            if (dbNewFGroups != null && dbNewFGroups.size() != 0) {
                for (NewFriendGroup dbNewFGroup : dbNewFGroups) {
                    if (!dbNewFGroup.isRead) {
                        setTabBadge(false, meTabPosition, 0);
                    }
                }
            }
        }
    }

    /**
     * Ignored until tabsReady. With clearCount set it hides the badge; otherwise it shows count
     * with 9-size text. Counts above 9 get 4 dp of horizontal padding, for example 12 px per side
     * at density 3.0. Every exception is logged and swallowed.
     */
    void setTabBadge(boolean clearCount, int position, int count) {
        try {
            if (tabsReady) {
                if (clearCount) {
                    bottomCommonTabsIndicator.hideMsg(position);
                } else {
                    bottomCommonTabsIndicator.showMsg(position, count);
                    bottomCommonTabsIndicator.getMsgView(position).setTextSize(9);
                    if (count > 9) {
                        try {
                            DisplayMetrics dm = bottomCommonTabsIndicator.getMsgView(position).getResources().getDisplayMetrics();
                            bottomCommonTabsIndicator.getMsgView(position).setPadding((int) (4 * dm.density), 0, (int) (4 * dm.density), 0);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }

                    }
                }
            }
        } catch (NullPointerException e) {
            Logger.e(e.getMessage());
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(GetUserConfigEvent getUserConfigEvent) {
        // This pattern repeats in the handlers below: below API 18 the work runs without a
        // lifecycle check, and from 18 it is skipped once the activity is finishing or destroyed.
        // Request failures are logged.
        if (Build.VERSION.SDK_INT < 18) {
            RegisterApi registerApi = new RegisterApi();
            registerApi.getUserConfig(new ResponseCallback() {
                @Override
                public void onSuccess(final Object data) {
                    onUserConfig((UserConfigInfo) data);
                }

                private void onUserConfig(UserConfigInfo data) {

                }

                @Override
                public void onFail(final int error, final String msg) {
                    Logger.d(msg);
                }
            });
        } else if (!isFinishing() && !isDestroyed()) {
            RegisterApi registerApi = new RegisterApi();
            registerApi.getUserConfig(new ResponseCallback() {
                @Override
                public void onSuccess(final Object data) {
                    onUserConfig((UserConfigInfo) data);
                }

                private void onUserConfig(UserConfigInfo data) {

                }

                @Override
                public void onFail(final int error, final String msg) {
                    Logger.d(msg);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final RefreshUnReadEvent.UnReadStatus hideReadDot) {
        if (Build.VERSION.SDK_INT < 18) {
            if (null != hideReadDot) {
                if (hideReadDot.isEnabled()) {
                    setTabBadge(true, hideReadDot.getCount(), 0);
                } else {
                    setTabBadge(false, hideReadDot.getCount(), 0);
                }
                // Runs after the change, so clearing the me tab is undone again when the first-run
                // flag is set or unread new-friend groups remain.
                refreshTabBadges();
            }
        } else if (!isFinishing() && !isDestroyed() && null != hideReadDot) {
            if (hideReadDot.isEnabled()) {
                setTabBadge(true, hideReadDot.getCount(), 0);
            } else {
                setTabBadge(false, hideReadDot.getCount(), 0);
            }
            refreshTabBadges();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshUnReadEvent refreshUnReadEvent) {
        if (Build.VERSION.SDK_INT < 18) {
            Log.i(TAG, "onEventBus getUnReadCount = " + refreshUnReadEvent.getUnReadCount());
            if (null != refreshUnReadEvent && refreshUnReadEvent.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
                if (refreshUnReadEvent.getUnReadCount() <= 0) {
                    setTabBadge(true, messageTabPosition, 0);
                } else {
                    setTabBadge(false, messageTabPosition, refreshUnReadEvent.getUnReadCount());
                }
            }
        } else if (!isFinishing() && !isDestroyed()) {
            Log.i(TAG, "onEventBus getUnReadCount = " + refreshUnReadEvent.getUnReadCount());
            if (null != refreshUnReadEvent && refreshUnReadEvent.getUnReadType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
                if (refreshUnReadEvent.getUnReadCount() <= 0) {
                    setTabBadge(true, messageTabPosition, 0);
                } else {
                    setTabBadge(false, messageTabPosition, refreshUnReadEvent.getUnReadCount());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onUserLoginEventBus(LoginMode userLoginEvent) {
        try {
            if (Build.VERSION.SDK_INT < 17) {
                String loginmode = userLoginEvent.getLoginmode();
                if (loginmode.equals("login")) {
                    llBindphonehint.setVisibility(View.GONE);
                    fetchSysParam();
                } else if (loginmode.equals("logout")) {
                    llBindphonehint.setVisibility(View.VISIBLE);
                    if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
                        tvhint.setText("绑定手机号，可与美女免费视频语音通话~");
                    } else {
                        tvhint.setText("登录后方可与喜爱的美女亲密互动哦~");
                    }
                    fetchSysParam();

                }
            } else if (!isFinishing() && !isDestroyed()) {
                String loginmode = userLoginEvent.getLoginmode();
                if (loginmode.equals("login")) {
                    llBindphonehint.setVisibility(View.GONE);
                    fetchSysParam();
                } else if (loginmode.equals("logout")) {
                    llBindphonehint.setVisibility(View.VISIBLE);
                    if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
                        tvhint.setText("绑定手机号，可与美女免费视频语音通话~");
                    } else {
                        tvhint.setText("登录后方可与喜爱的美女亲密互动哦~");
                    }
                    fetchSysParam();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onUserLoginEventBus(LoginMode.LoginModeStub setInfoFinishEvent) {
        try {
            // Reloads the profile, refetches the parameters, then runs the install check with
            // argument 3. Exceptions are swallowed.
            loadUserInfo();
            fetchSysParam();
            AppInstallChecker.check(this, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onYoungModeEventBus(YoungModeEvent youngModeEvent) {
        try {
            if (Build.VERSION.SDK_INT < 17) {
                if (youngModeEvent.getMode().equals("1")) {
                    fetchSysParam();
                } else {
                    fetchSysParam();
                }
            } else if (!isFinishing() && !isDestroyed()) {
                if (youngModeEvent.getMode().equals("1")) {
                    fetchSysParam();
                } else {
                    fetchSysParam();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches the parameters and applies them as fresh. A null success keeps the old bean; a
     * failure reapplies the old bean as not fresh, which can leave the screen unchanged.
     */
    public void fetchSysParam() {

        SysParamRepository sysParamRepository = new SysParamRepository();
        sysParamRepository.getSysParam(true, new ResponseCallback() {
            @Override
            public void onSuccess(final Object o) {
                onSysParam((SysParamBean) o);
            }

            private void onSysParam(SysParamBean sysParamBean) {

                if (sysParamBean != null) {
                    sysParam = sysParamBean;
                }
                applySysParam(sysParam, true);

            }

            @Override
            public void onFail(final int error, final String msg) {
                applySysParam(sysParam, false);
            }
        });
    }

    /**
     * The jump to chat is posted after the short delay on restore and the long delay otherwise.
     */
    void openPersonalInfoFromIntent(boolean isRestore) {
        // initView passes false and gets 2000 ms; onNewIntent passes true and gets 200 ms.
        long delay = isRestore ? shortDelayMs : longDelayMs;
        // Without a "personal_info" extra nothing is posted.
        final OtherUserInfoReqParam param = getIntent().getParcelableExtra("personal_info");
        if (param != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatIntentHelper.navToChatFromActivity(HomeActivity.this, param);
                }
            }, delay);
    }


    /**
     * Navigates from a push payload after the long delay. A user id opens the chat and takes
     * precedence over a short link, which is routed through SchemeRouter. pushBean is cleared only
     * when the posted task runs. A payload with neither field does nothing.
     */
    void handlePushIntent() {
        if (pushBean == null) {
            Logger.e("MichatPushManager", "pushToActivity  pushBean=null");
            return;
        }
        //聊天
        if (!StringUtils4.isEmpty(pushBean.getUserid())) {
            final OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = pushBean.getUserid();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatIntentHelper.navToChatFromActivity(HomeActivity.this, param);
                    pushBean = null;
                }
            }, longDelayMs);
        } else if (!StringUtils4.isEmpty(pushBean.getShortLink())) {
            final String shortLink = pushBean.getShortLink();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SchemeRouter.handleScheme(shortLink, HomeActivity.this);
                    pushBean = null;
                }
            }, longDelayMs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveRefreshEvent closeHomeEvent) {
        if (Build.VERSION.SDK_INT < 18) {
            if (null != closeHomeEvent) {
                if (closeHomeEvent.isClose()) {
                    if (!StringUtils4.isEmpty(closeHomeEvent.getSchemeUrl())) {
                        SchemeRouter.handleScheme(closeHomeEvent.getSchemeUrl(), this);
                    }
                    MiChatApplication.isappcheck = "-1";
                }
            }
        } else if (!isFinishing() && !isDestroyed() && null != closeHomeEvent) {
            if (closeHomeEvent.isClose()) {
                if (!StringUtils4.isEmpty(closeHomeEvent.getSchemeUrl())) {
                    SchemeRouter.handleScheme(closeHomeEvent.getSchemeUrl(), this);
                }
                MiChatApplication.isappcheck = "-1";
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ThirdLaunchUrlEvent thirdLaunchUrlEvent) {
        if (Build.VERSION.SDK_INT < 18) {
            if (!StringUtils4.isEmpty(thirdLaunchUrlEvent.getUri()))
                SchemeRouter.handleScheme(thirdLaunchUrlEvent.getUri(), this);
        } else if (!isFinishing() && !isDestroyed() && !StringUtils4.isEmpty(thirdLaunchUrlEvent.getUri())) {
            SchemeRouter.handleScheme(thirdLaunchUrlEvent.getUri(), this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(PushTokenEvent pushTokenEvent) {
        if (Build.VERSION.SDK_INT < 18) {
            String pushToken = pushTokenEvent.getPushToken();
            Logger.d("devuser", "pushtoken=" + (StringUtils4.isEmpty(pushToken) ? "" : "***"));
            if (!StringUtils4.isEmpty(pushToken) && !pushTokenSent) {
                pushTokenSent = true;
                RegisterApi registerApi = new RegisterApi();
                registerApi.sendPushToken(pushToken, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, " sendPushToken ok = " + data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.d(message);
                        Log.i(TAG, " sendPushToken error = " + error + " message=" + message);
                    }
                });

            }
        } else if (!isFinishing() && !isDestroyed()) {
            String pushToken = pushTokenEvent.getPushToken();
            Logger.d("devuser", "pushtoken=" + (StringUtils4.isEmpty(pushToken) ? "" : "***"));
            if (!StringUtils4.isEmpty(pushToken) && !pushTokenSent) {
                pushTokenSent = true;
                RegisterApi registerApi = new RegisterApi();
                registerApi.sendPushToken(pushToken, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, " sendPushToken ok = " + data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.d(message);
                        Log.i(TAG, " sendPushToken error = " + error + " message=" + message);
                    }
                });

            }
        }

    }

    /**
     * Consumes the pending scheme URI that the application holds. Resetting it to "" means it is
     * routed only once.
     */
    public void handleSchemeUri() {
        Logger.d("SCHEME_URI", "SCHEME_URI = " + MiChatApplication.schemeUri);
        if (!StringUtils4.isEmpty(MiChatApplication.schemeUri)) {
            SchemeRouter.handleScheme(MiChatApplication.schemeUri, this);
            MiChatApplication.schemeUri = "";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(TAG, "HomeActivity------onStart");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d(TAG, "HomeActivity------onRestart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "HomeActivity-------onResume");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        // The session is resumed in analytics, and the current tab key is announced; onPause posts
        // "no" in its place.
        MobclickAgent.onResume(this);
        EventBus.getDefault().post(new ActivityVisibilityEvent(startTabKey));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "HomeActivity-------onPause");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        MobclickAgent.onPause(this);
        EventBus.getDefault().post(new ActivityVisibilityEvent("no"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "HomeActivity-------onNewIntent");
        // setIntent is needed so that getIntent, also in openPersonalInfoFromIntent, returns the
        // new intent's extras.
        setIntent(intent);
        startTabKey = getIntent().getStringExtra("location");
        background = getIntent().getIntExtra("background", 0);
        pushBean = getIntent().getParcelableExtra(PushHelper.EXTRA_PUSH_BEAN);
        if (viewPger != null) {
            try {
                // Switches to the requested tab; exceptions are caught and logged, for example
                // when the tabs have not been built yet.
                viewPger.setCurrentItem(tabPositionOf(startTabKey));
                bottomCommonTabsIndicator.setCurrentTab(tabPositionOf(startTabKey));
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        // true selects the 200 ms delay for the chat jump; the push payload still waits 2000 ms.
        openPersonalInfoFromIntent(true);
        handlePushIntent();
    }


    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(TAG, "HomeActivity-------onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "HomeActivity-------onDestroy");
        // Unregisters from the bus and removes location updates, then resets isappcheck to "-1" so
        // that the next instance's cached apply takes the full branch.
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        MiChatApplication.isappcheck = "-1";
    }

    /**
     * Pager adapter that builds one fragment per recognised menu entry. As it does, it refills the
     * outer tab lists, the map and the position fields, which setupTabs and the badge code rely
     * on. It also listens for page changes to update startTabKey.
     */
    class HomePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Holds the fragments created in the constructor; getItem and getCount read it and nothing
         * changes it afterwards.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private FragmentManager fragmentManager;

        public HomePagerAdapter(FragmentManager fm, SysParamBean sysParamBean) {
            super(fm);
            fragmentManager = fm;
            // The outer lists are cleared first so that an adapter built again starts from empty
            // lists.
            tabNames.clear();
            tabKeys.clear();
            tabPositions.clear();
            normalIconIdList.clear();
            selectedIconIdList.clear();
            iconUrls.clear();
            grayIconUrls.clear();
            // Only recognised keys add a fragment and a tab key; tabPositions stores the tab's
            // position among them, so an unknown key is skipped without shifting the others.
            for (int i = 0; i < bottomMenus.size(); i++) {
                final BottomMenuBean bean = bottomMenus.get(i);
                if (bean.getKey().equals("first")) {
                    // The size before the add is the index this tab will have; the same holds for
                    // the message, me and live positions.
                    firstTabPosition = tabKeys.size();
                    fragments.add(MainFragment.newInstance(sysParamBean, statusBarHeight));
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.ya_bottomtab_home_normal);
                    selectedIconIdList.add(R.drawable.ya_bottomtab_home_selected);
                } else if (bean.getKey().equals("trends")) {
                    fragments.add(HallFragment.newInstance(sysParamBean, statusBarHeight));
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.ya_bottomtab_hall_normal);
                    selectedIconIdList.add(R.drawable.ya_bottomtab_hall_selected);
                } else if (bean.getKey().equals("videochat")) {
                    // For "videochat" the fragment depends on the stored sex: "2" gets
                    // LiveVideoFragment and any other value gets LiveTakeTwoAudiceFragment.
                    if (UserSession.getSex().equals("2")) {
                        fragments.add(LiveVideoFragment.newInstance(sysParamBean));
                    } else {
                        fragments.add(LiveTakeTwoAudiceFragment.newInstance(sysParamBean));
                    }
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.live_tab_video_normal);
                    selectedIconIdList.add(R.drawable.live_tab_video_select);
                } else if (bean.getKey().equals("message")) {
                    messageTabPosition = tabKeys.size();
                    fragments.add(ConversationFragment.newInstance(sysParamBean, statusBarHeight));

                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.ya_bottomtab_recentchat_normal);
                    selectedIconIdList.add(R.drawable.ya_bottomtab_recentchat_selected);
                } else if (bean.getKey().equals("shortvideo")) {
                    fragments.add(ShortVideoFragment.newInstance(sysParamBean, statusBarHeight));
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.live_tab_video_normal);
                    selectedIconIdList.add(R.drawable.live_tab_video_select);
                } else if (bean.getKey().equals("rank")) {
                    fragments.add(RankFragment.newInstance(sysParamBean, statusBarHeight));
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.ya_bottomtab_rank_normal);
                    selectedIconIdList.add(R.drawable.ya_bottomtab_rank_selected);
                } else if (bean.getKey().equals("me")) {
                    meTabPosition = tabKeys.size();
                    fragments.add(PersonalFragment2.newInstance(statusBarHeight));
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.ya_bottomtab_moreset_normal);
                    selectedIconIdList.add(R.drawable.ya_bottomtab_moreset_selected);
                } else if (bean.getKey().equals("live")) {
                    liveTabPosition = tabKeys.size();
                    fragments.add(LiveVideoListFragment.newInstance(sysParamBean, statusBarHeight));
                    tabNames.add(bean.getName());
                    tabKeys.add(bean.getKey());
                    tabPositions.put(bean.getKey(), tabKeys.size() - 1);
                    normalIconIdList.add(R.drawable.ya_bottomtab_live_normal);
                    selectedIconIdList.add(R.drawable.ya_bottomtab_live_selected);
                }
                // Each recognised tab gets one icon URL entry, left empty unless both the coloured
                // and the gray URL are present, so setupTabs can index the arrays by tab position.
                if (iconUrls.size() < tabKeys.size()) {
                    boolean hasIcons = !TextUtils.isEmpty(bean.getIco()) && !TextUtils.isEmpty(bean.getIco_gray());
                    iconUrls.add(hasIcons ? bean.getIco() : "");
                    grayIconUrls.add(hasIcons ? bean.getIco_gray() : "");
                }

            }
            // Converts the lists to the arrays setupTabs reads. For example, menus first, trends,
            // message and me give four titles, four icon ids of each kind and four URL entries.
            tabTitles = new String[tabNames.size()];
            tabTitles = tabNames.toArray(tabTitles);
            selectedIconIds = new int[selectedIconIdList.size()];
            for (int i = 0; i < selectedIconIdList.size(); i++) {
                selectedIconIds[i] = selectedIconIdList.get(i);
            }
            normalIconIds = new int[normalIconIdList.size()];
            for (int i = 0; i < normalIconIdList.size(); i++) {
                normalIconIds[i] = normalIconIdList.get(i);
            }
            iconUrlArray = new String[iconUrls.size()];
            iconUrlArray = iconUrls.toArray(iconUrlArray);
            grayIconUrlArray = new String[grayIconUrls.size()];
            grayIconUrlArray = grayIconUrls.toArray(grayIconUrlArray);
        }

        /**
         * Exceptions from the superclass are logged and swallowed, so a failure while setting the
         * primary page does not crash the activity.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                super.setPrimaryItem(container, position, object);
            } catch (Exception e) {
                Logger.e("MainPagerAdapter", "", e);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Logger.d("HOMEACTIVITY", "destroyItem");
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Exceptions from committing the fragment transaction are swallowed and printed, so a
            // failure does not crash the pager.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Logger.d(nullPointerException.getMessage());
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            } catch (Exception e) {
                Logger.d(e.getMessage());
                System.out.println(e.getMessage());
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps startTabKey on the visible tab, so reselect detection and onResume use the current
         * key. It then announces the key, including for swipes.
         */
        @Override
        public void onPageSelected(int position) {
            startTabKey = tabKeys.get(position);
            EventBus.getDefault().post(new ActivityVisibilityEvent(tabKeys.get(position)));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "onBackPressed :");

    }

    /**
     * Back moves the task to the background instead of finishing. The key event is consumed here
     * and not passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown :" + keyCode);
        // Back moves the whole task to the background, so the activity and its state stay in
        // memory.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Code 0 means a fix was obtained. Updates are removed on the first fix, so only one location
     * is taken. Latitude and longitude are stored as strings both in application statics and in
     * APP preferences.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        if (i == 0) {
            locationManager.removeUpdates(this);
            String lat = String.valueOf(tencentLocation.getLatitude());
            String lng = String.valueOf(tencentLocation.getLongitude());
            Logger.d("onLocationChanged", lat + lng);
            if (!StringUtils4.isEmpty(lat)) {
                MiChatApplication.latitude = lat;
                new PrefStore(PrefStore.APP).putString("latitude", lat);
            }
            if (!StringUtils4.isEmpty(lng)) {
                MiChatApplication.longitude = lng;
                new PrefStore(PrefStore.APP).putString("longitude", lng);
            }
        } else {
            Logger.d("location failed:" + i);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // Known status codes 0 to 5 get a message; any other code is logged with an empty message.
        String msg = "";
        switch (i) {
            case 0:
                msg = "模块关闭";
                break;
            case 1:
                msg = "模块开启";
                break;
            case 2:
                msg = "权限被禁止";
                break;
            case 3:
                msg = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                msg = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                msg = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
        }
        Logger.d("location status:" + s + ", " + s1 + " " + msg);
    }


    /**
     * Sends the push token stored in APP preferences, if one is stored and none has been sent by
     * this instance yet. Any exception is logged and swallowed.
     */
    void registerPushToken() {
        try {
            String pushToken = new PrefStore(PrefStore.APP).getString(PrefStore.KEY_PUSH_TOKEN, "");
            Logger.log(TAG, " pushToken  = " + (TextUtils.isEmpty(pushToken) ? "" : "***"));
            if (!TextUtils.isEmpty(pushToken) && !pushTokenSent) {
                pushTokenSent = true;
                RegisterApi registerApi = new RegisterApi();
                registerApi.sendPushToken(pushToken, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, " sendPushToken ok = " + data);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.d(message);
                        Log.i(TAG, " sendPushToken error = " + error + " message=" + message);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, " registerPushToken error");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LoginResultEvent loginStatusEvent) {
        if (Build.VERSION.SDK_INT < 18) {
            if (null != loginStatusEvent) {
                if (loginStatusEvent.getStatus() == 0) {
                    reportLoginInfo();
                }
            }

        } else if (!isFinishing() && !isDestroyed() && null != loginStatusEvent) {
            if (loginStatusEvent.getStatus() == 0) {
                reportLoginInfo();
            }
        }

    }


    /**
     * Synchronized on the activity, so only one call runs the check and starts its request at a
     * time. The upload needs a non-empty IM login user. The static flag is set only on success, so
     * a failure or a missing user leaves the next call free to try again.
     */
    synchronized void reportLoginInfo() {
        Logger.d("reportLoginInfo开始");
        if (!loginReported) {
            if (!StringUtils4.isEmpty(TIMManager.getInstance().getLoginUser())) {
                SysParamRepository sysParamRepository = new SysParamRepository();
                sysParamRepository.uploadLoginInfo(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        loginReported = true;
                        Logger.d("reportLoginInfo onSuccess结束");
                    }

                    @Override
                    public void onFail(int error, String message) {
                        Logger.d("reportLoginInfo onFail结束");
                    }
                });
            }
        } else {
            Logger.d("reportLoginInfo 已上报");
        }

    }


    /**
     * 从服务器同步消息
     */
    public synchronized static void fetchMessagesIfStale() {
        long time = new PrefStore(PrefStore.APP).getLong("getmessagetime", 0);
        // The stored value is in seconds, and the window is maxRetryCount minutes. For example,
        // with 5 the window is 300 s: a last fetch at 1000 and a current time of 1200 skips, while
        // 1400 fetches.
        if (System.currentTimeMillis() / 1000 - time > MiChatApplication.maxRetryCount * 60) {
            // The timestamp is saved before the request, so a failed sync waits for the next
            // window.
            new PrefStore(PrefStore.APP).put("getmessagetime", System.currentTimeMillis() / 1000);
            AsyncExecutor.execute(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // 同步消息
                    RegisterApi msgApi = new RegisterApi();
                    // Runs on AsyncExecutor and passes the previous stored timestamp, in seconds,
                    // as the request argument.
                    msgApi.getMessages(String.valueOf(time), new ResponseCallback() {
                        @Override
                        public void onSuccess(final Object data) {
                            onMessages((MessageData) data);
                        }

                        private void onMessages(MessageData messageData) {
                            // A positive regTime from the server replaces the sync window length
                            // for later calls; 0 or less keeps it.
                            if (messageData.getRegTime() > 0)
                                MiChatApplication.maxRetryCount = messageData.getRegTime();
                            // Each returned message is saved, and then its conversation is updated
                            // from it.
                            for (MessageData.MessageEntity msgEntity : messageData.getMessageEntityArrayList()) {
                                NewChatMessage.saveMessage(msgEntity);
                                NewChatMessage.saveConversation(msgEntity);
                            }
                        }

                        @Override
                        public void onFail(final int error, final String msg) {
                            FileLogger.writeLogIfEnabled("HomeActivity", "getMessageFromService onFail  error = " + error + " message=" + msg);
                        }
                    });
                    return null;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(AnalyticsEvent event) {
        if (Build.VERSION.SDK_INT < 18) {
            if (null != event) {
                // Only the "update_effects" action marks the check as user-triggered and reruns
                // the mounts check.
                if (event.getAction().equals("update_effects")) {
                    effectsUpdating = true;
                    updateLiveMounts();
                }

            }

        } else if (!isFinishing() && !isDestroyed() && null != event) {
            if (event.getAction().equals("update_effects")) {
                effectsUpdating = true;
                updateLiveMounts();
            }

        }

    }

    /**
     * Fetches the mount effect list and compares each entry with the local file. A download is
     * queued when the file is missing, its version is above the stored one, or its size differs
     * from the listed size. Queued URLs go to LiveMountsService; otherwise a toast confirms a
     * user-triggered check. Only errno 0 with a non-empty list does anything, and failures are
     * ignored.
     */
    private void updateLiveMounts() {
        // Read once before the loop, so every entry is compared with the same stored version.
        int localVersion = new PrefStore(PrefStore.SETTINGS).getInt("mounts_version");
        LiveRoomApi.getInstance().getMounts(0, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                LiveMountsEntity entity = (LiveMountsEntity) data;
                if (entity.getErrno() == 0) {
                    List<LiveMountsEntity.DataBean> list = entity.getData();
                    if (list != null && list.size() != 0) {
                        try {
                            // Makes sure the effects directory exists before files are checked in
                            // it.
                            File file = new File(FileUtil.MOUNTS_PATH);
                            if (file != null && !file.exists()) {
                                boolean bo = file.mkdirs();
                            }
                            long length;
                            List<String> effectsList = new ArrayList<>();
                            for (LiveMountsEntity.DataBean bean : list) {
                                //解密URL
                                String url = AesUtil.decrypt(bean.getMurl(), MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                                int currentVersion = Integer.parseInt(bean.getVersion());
                                String lastString = url.substring(url.lastIndexOf("/") + 1);
                                String effectsFilePath = FileUtil.MOUNTS_PATH + lastString;
                                boolean delete = false;
                                // A missing file is always queued; an existing one is deleted and
                                // queued only when it is outdated or its size does not match.
                                if (!FileUtil.isFileExists(effectsFilePath)) {
                                    delete = true;
                                } else {
                                    File effectsFile = new File(effectsFilePath);
                                    length = effectsFile.length();
                                    String size = bean.getSize();
                                    // A non-numeric size or version throws. The catch below then
                                    // stops the whole loop, and nothing queued so far is started.
                                    if (currentVersion > localVersion || length != Long.parseLong(size)) {
                                        FileUtil.deleteFile(effectsFile);
                                        delete = true;
                                    }
                                }
                                // Each queued entry overwrites the stored version, so it ends as
                                // the version of the last queued entry.
                                if (delete) {
                                    new PrefStore(PrefStore.SETTINGS).put("mounts_version", currentVersion);
                                    effectsList.add(url);
                                }
                            }
                            // DEFAULT_LIMIT is set to 0 while downloads are started and to 100
                            // when nothing needs downloading.
                            if (effectsList.size() > 0) {
                                LiveUiUtils.DEFAULT_LIMIT = 0;
                                Intent intent = new Intent(HomeActivity.this, LiveMountsService.class);
                                intent.putStringArrayListExtra("mounts_list", (ArrayList<String>) effectsList);
                                // From API 26 the service is started as a foreground service, as
                                // background starts are restricted there.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    startForegroundService(intent);
                                else
                                    startService(intent);
                            } else {
                                LiveUiUtils.DEFAULT_LIMIT = 100;
                                if (effectsUpdating) {
                                    effectsUpdating = false;
                                    ToastUtil.show("当前特效为最新版本");
                                }

                            }
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });

    }


}
