/*
 * Android application object that sets up the app's SDKs and services when the process starts and
 * keeps process-wide state in public static fields. onCreate first checks the installer package,
 * then runs its setup inside one try: host and HTTP client, device IDs, IM login, receivers,
 * database, SDK keys, one-key login, live and call modules, stored coordinates, the IM service
 * and, in the main process only, IM read-receipt and offline-push listeners. After that it queues
 * a delayed flag timer, hands slower preloads to a pool thread and starts crash reporting. The
 * static load methods fill tag, category, location and search-label caches from preference strings
 * split on '|' or ':', each only while its cache is still empty. The constructor publishes the
 * instance, so getInstance and getContext work as soon as Android has built the object.
 */
package com.mm.michat.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.faceunity.beautycontrolview.stickers.EffectsHelperUtils;
import com.faceunity.nama.FURenderer;
import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;
import com.mm.michat.R;
import com.mm.michat.chat.bean.OutLineReceiveCallBean;
import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.common.NetBroadcastReceiver;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.broadcast.LiveTakeTwoReceiver;
import com.mm.michat.utils.FileUtil;
import com.mob.MobSDK;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.AppCore;
import unnamed.AppInstallChecker;
import unnamed.AppStateManager;
import unnamed.CallManager;
import unnamed.ConfigKeys;
import unnamed.IdsFetcher;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HeaderInterceptor;
import unnamed.ImLoginManager;
import unnamed.ImSdkInitializer;
import unnamed.KeywordFilter;
import unnamed.LogInterceptor;
import unnamed.Logger;
import unnamed.MixStreamManager;
import unnamed.ModuleInitializer;
import unnamed.OneKeyLoginListener;
import unnamed.QuickLoginManager;
import unnamed.PickerStyle;
import unnamed.PrefStore;
import unnamed.PushManager;
import unnamed.ReadReceiptEvent;
import unnamed.ReceiptHandler;
import unnamed.SdkConfig;
import unnamed.SearchLabel;
import unnamed.StartupConfig;
import unnamed.StringUtils4;
import unnamed.ThreadPool;
import unnamed.UserInfoCache;
import unnamed.Base64Util;
import unnamed.ApiConfig;

/**
 * The static fields below start from their class-load values in each new process and change only
 * when code writes them.
 */
public class MiChatApplication extends MultiDexApplication {

    private final static String TAG = MiChatApplication.class.getSimpleName();
    public static int retryCount = 0;
    public static String sessionToken;
    public static String isappcheck = "-1";
    public static String loginState = "0";
    public static String goldName = "聊币";
    public static String lastSyncState = "0";
    public static String pendingSyncState = "1";
    public static int maxRetryCount = 20;
    public static ArrayList<String> cachedIdList = new ArrayList<String>();
    public static List<String> idListA = new ArrayList<String>();
    public static List<String> tagList = new ArrayList<String>();
    public static List<String> categoryList = new ArrayList<String>();
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static boolean flagF = false;
    /**
     * Starts as ConfigKeys.defaultHost() at class load; initHost overwrites it with the stored
     * host during onCreate, so a read before that point can see a different value than later
     * reads.
     */
    public static String HOST = ConfigKeys.defaultHost();
    /**
     * After initHost it holds what parseHosts returned from the stored list. It holds
     * ConfigKeys.DEFAULT_HOST_A and DEFAULT_HOST_B instead when nothing is stored, when the parse
     * gives null or no entries, or when a step throws.
     */
    public static List<String> hostList = new ArrayList<String>();
    /**
     * Replaced only when a backup list is stored; otherwise it stays the empty list made at class
     * load.
     */
    public static List<String> backupHostList = new ArrayList<String>();
    public static List<MissCallRecordBean> missedCallRecords = new ArrayList<MissCallRecordBean>();
    public static int unreadCountA = 0;
    public static int unreadCountB = 0;
    public static List<OutLineReceiveCallBean> offlineCallList = new ArrayList<OutLineReceiveCallBean>();
    public static String savedLatitudeKey = "";
    public static String savedLongitudeKey = "";
    public static List<SearchLabel> keyNameList = new ArrayList<SearchLabel>();
    public static int cacheVersion = 0 ;
    public static long lastStartTimeA = 0L;
    public static long lastStartTimeB = 0L;
    public static boolean flagG = false;
    public static boolean flagH = false;
    public static boolean flagI = true;
    public static boolean flagJ = false;
    public static int isScreenOn = 1;   // 1亮 0灭
    public static List<UnReadUserTopListBean> unreadUserTopList = new ArrayList<UnReadUserTopListBean>();
    public static String sessionIdText = "";
    /**
     * 2 * 60 * 1000 = 120000 milliseconds, that is two minutes.
     */
    public static long keepAliveInterval = 2 * 60 * 1000L;
    public static String latitude = "";
    public static String longitude = "";
    public static String locationText = "";
    public static String billUrl = "";
    public static boolean flagK = false;
    public static boolean flagL = false;
    /**
     * Written in initOneKeyLogin's listener: true for result code 1022, false for any other code.
     * Until that listener fires it keeps its false start value.
     */
    public static Boolean oneKeyLoginOk = false;
    public static Boolean flagU = false;
    /** Set by OneKeyLoginManager: the one-key login number prefetch succeeded (one-key login can be offered). */
    public static Boolean prefetchSucceeded = false;
    /** LoginController: an IM login is under way / has succeeded. */
    public static boolean isLoggingIn = false;
    public static boolean isLoginOk = false;
    /** A scheme link the app was opened with, handled once the home screen starts. */
    public static String schemeUri = "";
    /** From the system parameters: show_video_rule, show_video_chat, miss_call_url, miss_call_tips. */
    public static String showVideoRule = "";
    public static boolean showVideoChat = false;
    public static String missCallUrl = "";
    public static String missCallTips = "";
    /** The opening ad was closed by the user. */
    public static boolean adClosed = false;
    /** "1" while the short video is under review. */
    public static String isAuditMode = "0";
    public static boolean homeStarted = false;
    public static boolean homePageStarted = false;
    /** False while the home screen shows the live tab. */
    public static boolean notInLiveTab = true;
    public static String textO = "";
    public static String stateText = "0";
    public static String textQ = "";
    public static String textR = "";
    public static String textS = "";
    public static boolean flagM = false;
    public static boolean flagN = true;

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    public HashMap<Integer, String> idToNameMap = new HashMap<Integer, String>();
    public HashMap<Integer, String> idToValueMap = new HashMap<Integer, String>();

    /**
     * Assigned in the constructor, so getInstance returns the object even before
     * attachBaseContext; Context calls made through it before that point have no base context to
     * delegate to.
     */
    private static MiChatApplication instance;
    /**
     * A static field behind instance accessors. Being weak, it doesn't keep the activity alive, so
     * get() on it can return null once the activity is collected.
     */
    private static WeakReference<Activity> activityRef;

    public MiChatApplication() {
        instance = this;
    }


    public static MiChatApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as Context; it is null until the constructor
     * has run.
     */
    public static Context getContext() {
        return getInstance();
    }

    public void setActivityRef(WeakReference<Activity> ref) {
        this.activityRef = ref;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the setup code that follows. JLibrary.InitEntry then gets the raw base context
        // rather than this application.
        MultiDex.install(this);
        JLibrary.InitEntry(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Setup continues only when AppInstallChecker reports this app's own package name or an
        // empty value. With any other name onCreate returns right after super.onCreate, so none of
        // the steps below run, not even the flag timer or crash reporting.
        String installPackage = AppInstallChecker.getInstalledPackage();
        if (AppInstallChecker.getInstalledPackage().equals(this.getApplicationContext().getPackageName()) || StringUtils4.isEmpty(installPackage)) {
        } else {
            return;
        }
        // Every init step up to the end of the main-process listeners shares this one try. A throw
        // at any step is printed and skips all the steps after it, yet the flag timer, the
        // background tasks and crash reporting below still run.
        try {
            Logger.d("启动时间优化=app开始",System.currentTimeMillis()+"");
            AppCore.getInstance().init(this);

            // HOST and the host lists are loaded inside this call, so the steps after it see the
            // stored host rather than the class-load default.
            initHttpClient();
            // Starts the device ID fetch; its callback writes secondFetchedId and thirdFetchedId
            // and drops the first ID.
            initIdsFetcher();

            ImLoginManager.getInstance().init(MiChatApplication.getInstance());
            FileUtil.createDirectories();

            // The receivers are registered on the application object, which lives for the whole
            // process, so they keep receiving for as long as the process runs.
            registerReceivers();

            Logger.init(false);
            // 初始化数据库
            FlowManager.init(new FlowConfig.Builder(this).build());

            SdkConfig.selectSecondaryCredentials(MiChatApplication.getInstance());
            SdkConfig.selectTertiaryCredentials(MiChatApplication.getInstance());
            SdkConfig.selectPrimaryCredentials(MiChatApplication.getInstance());
            SdkConfig.selectPushConfig(MiChatApplication.getInstance());
            SdkConfig.selectSdkCredentials(MiChatApplication.getInstance());
            SdkConfig.selectAnalyticsKeys(MiChatApplication.getInstance());

            // The outcome reaches oneKeyLoginOk only through the listener, whenever the SDK calls
            // it.
            initOneKeyLogin();

            // MobSDK.init reads SdkConfig.analyticsAppKey and analyticsAppSecret as they are at
            // this moment, so any select step that sets them has to come before this line.
            MobSDK.init(MiChatApplication.getInstance(),SdkConfig.analyticsAppKey,SdkConfig.analyticsAppSecret);
            ModuleInitializer.init(MiChatApplication.getInstance());

            ImSdkInitializer.init2(MiChatApplication.getInstance());

            // 初始化直播
            CallManager.getInstance().initLive(getInstance());
            CallManager.getInstance().init(getInstance());

            // 初始化 美颜
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below Android 6.0 (API 23) the beauty renderer starts here on the calling
                // thread. From 6.0 up, runStartupTasksAsync starts it on a pool thread instead, so
                // each device takes exactly one of the two paths.
                FURenderer.initFURenderer(MiChatApplication.getInstance());
            }

            // Restores the last stored coordinates; a missing key leaves the field as an empty
            // string.
            latitude = new PrefStore(PrefStore.PREF_FILE).getString("latitude", "");
            longitude = new PrefStore(PrefStore.PREF_FILE).getString("longitude", "");

            // 启动IM服务
            if (!new PrefStore(PrefStore.PREF_FILE).getBoolean(PrefStore.KEY_IM_STARTED, false)) {
                // KEY_IM_STARTED defaults to false, so on a first run with nothing stored the IM
                // service is started here.
                startIMService();
            }

            // init runs before register, which then hands this application to AppStateManager.
            AppStateManager.init();
            AppStateManager.register(this);

            // The read-receipt and offline-push listeners are set only in the main process; other
            // processes of the app run the steps above but skip this block.
            if (MsfSdkUtils.isMainProcess(this)) {
                TIMManager.getInstance().enableReadReceipt();
                TIMManager.getInstance().setMessageReceiptListener(new TIMMessageReceiptListener() {
                    @Override
                    public void onRecvReceipt(List<TIMMessageReceipt> receiptList) {
                        // A null list is ignored, and an empty one returns after logging its size,
                        // so no event is posted without peers.
                        if (receiptList == null)
                            return;
                        try {
                            int size = receiptList.size();
                            Log.i(TAG, "onRecvReceipt size = " + size);
                            if (size == 0)
                                return;
                            String[] peerList = new String[size];
                            for (int i = 0; i < receiptList.size(); i++) {
                                TIMMessageReceipt receipt = receiptList.get(i);
                                TIMConversation conv = receipt.getConversation();
                                // peerList keeps receipt order. Receipts from peers a and b give
                                // {a, b}, each peer is passed to markReceived, and then one
                                // ReadReceiptEvent carries both. A throw inside the loop skips the
                                // post, while peers already marked stay marked.
                                peerList[i] = conv.getPeer();
                                ReceiptHandler.markReceived(peerList[i]);
                            }
                            // The event is posted once, after the loop, with every entry filled.
                            EventBus.getDefault().post(new ReadReceiptEvent(peerList));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //设置离线推送监听器
                TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void handleNotification(TIMOfflinePushNotification notification) {
                        // Only ReceiveAndNotify shows a notification; any other receive option
                        // drops the push with no notice.
                        if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                            //消息被设置为需要提醒
                            showOfflineNotification(notification.getContent(), notification.getConversationId(), notification.getConversationType());
                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleFlagReset();

        // onCreate doesn't wait for these tasks, so the work in runStartupTasksAsync may still be
        // running after this method returns.
        runStartupTasksAsync();
        Logger.d("启动时间优化=app结束",System.currentTimeMillis()+"");
        // Set up last and outside the try, so it runs even when a setup step threw; the false
        // argument leaves Bugly's debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Posts one Runnable to the shared pool. Its steps run one after another on that thread, and
     * since nothing here catches, a throw in one step ends all the later ones.
     */
    public void runStartupTasksAsync() {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.d("启动时间优化=子线程开始",System.currentTimeMillis()+"");
                MixStreamManager.getInstance().preload();
                // 初始化 美颜
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FURenderer.initFURenderer(MiChatApplication.getInstance());
                }
                // 预加载视频 滤镜 贴纸 动漫
                EffectsHelperUtils.getInstance().getStickersIconsList();
                // 关键字初始化
                KeywordFilter.getInstance().fetchKeywords();
                // AppInstallChecker.check runs only on Android 8.0 (API 26) and up.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    AppInstallChecker.check();
                }
                Logger.d("启动时间优化=子线程结束",System.currentTimeMillis()+"");
            }
        });
    }

    private void initOneKeyLogin(){
        Logger.d("启动时间优化=shanyan开始",System.currentTimeMillis()+"");
        // selectAppKeys has to run first, because SdkConfig.currentAppKey is read on the next line
        // as the key passed to init.
        SdkConfig.selectAppKeys(MiChatApplication.getInstance());
        QuickLoginManager.getInstance()
        .init(this, SdkConfig.currentAppKey, new OneKeyLoginListener() {
            @Override
            public void onResult(final int code, final String message) {
                Logger.d("启动时间优化=shanyan结束",System.currentTimeMillis()+"");
                Logger.d("OneKeyLogin", "code=" + code + "----message=" + message);
                // 1022 表示初始化成功
                if (code == 1022) {
                    oneKeyLoginOk = true;
                } else {
                    // Any code other than 1022 sets the flag false and sends the code and message
                    // to ErrorReporter. If the listener fires more than once, the last code
                    // decides the flag.
                    oneKeyLoginOk = false;
                    ErrorReporter.getInstance().report(code, message, "初始化失败");
                }
            }
        });
    }

    private void initIdsFetcher(){
        new IdsFetcher(new IdsFetcher.Callback() {
            @Override
            public void onResult(@NonNull String s, String s1, String s2) {
                // Only the second and third values are kept; the first one, s, is ignored.
                secondFetchedId = s1;
                thirdFetchedId = s2;
            }
        }).start(MiChatApplication.this);
    }

    /**
     * Fills HOST first, then builds the one OkHttp client handed to ApiConfig, with 10000 ms (ten
     * second) connect and read timeouts.
     */
    private void initHttpClient(){

        // 初始化HOST
        initHost();

        //cookie
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
        //创建okhttp对象
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LogInterceptor("TAG"))
                .cookieJar(cookieJar)
                .addInterceptor(new HeaderInterceptor())
                .build();
        // Interceptors run in the order they were added, so LogInterceptor receives each request
        // before HeaderInterceptor has changed it. Cookies go through the CookieJarImpl built over
        // a MemoryCookieStore.
        ApiConfig.setHttpClient(httpClient);
    }

    /**
     * Fills tagList (type "2"), categoryList (type "1") or both (any other type) from
     * '|'-separated strings stored in preferences, only while the list is still empty. It returns
     * true only for "2" or "1" when that list was just loaded. A list that is already filled, an
     * empty or all-'|' stored value, and every other type give false. type must not be null, since
     * equals is called on it.
     */
    public static boolean loadTagsByType(String type){
        boolean f = true;
        if (type.equals("2")) {
            if (tagList.size() < 1) {
                String tempList = new PrefStore(PrefStore.PREF_FILE).getString(PrefStore.KEY_TAG_LIST, "");
                String[] strArray = null;
                if (!StringUtils4.isEmpty(tempList)) {
                    // Splits on a literal '|'. "a|b|c" gives [a, b, c], while "|" gives an empty
                    // array because split drops trailing empty strings, which is the length-0 case
                    // below.
                    strArray = tempList.split("[|]");
                    if (strArray.length > 0) {
                        List<String> aList = Arrays.asList(strArray);
                        // Copied into a new ArrayList because the list from Arrays.asList is
                        // fixed-size and can't grow.
                        tagList = new ArrayList<String>(aList);
                    } else {
                        f = false;
                    }
                } else {
                    f = false;
                }
            } else {
                f = false;
            }
        } else if (type.equals("1")) {
            if (categoryList.size() < 1) {
                String tempList = new PrefStore(PrefStore.PREF_FILE).getString(PrefStore.KEY_CATEGORY_LIST, "");
                if (!StringUtils4.isEmpty(tempList)) {
                    String[] strArray = tempList.split("[|]");
                    if (strArray.length > 0) {
                        List<String> aList = Arrays.asList(strArray);
                        categoryList = new ArrayList<String>(aList);
                    } else {
                        f = false;
                    }
                } else {
                    f = false;
                }
            } else {
                f = false;
            }
        } else {
            // This branch loads both lists but never reports success, whatever it loads.
            f = false;
            if (tagList.size() < 1) {
                String tempList = new PrefStore(PrefStore.PREF_FILE).getString(PrefStore.KEY_TAG_LIST, "");
                String[] strArray = null;
                if (!StringUtils4.isEmpty(tempList)) {
                    strArray = tempList.split("[|]");
                    if (strArray.length > 0) {
                        List<String> aList = Arrays.asList(strArray);
                        tagList = new ArrayList<String>(aList);
                    }
                }
            }

            if (categoryList.size() < 1) {
                String tempList = new PrefStore(PrefStore.PREF_FILE).getString(PrefStore.KEY_CATEGORY_LIST, "");
                if (!StringUtils4.isEmpty(tempList)) {
                    String[] strArray = tempList.split("[|]");
                    if (strArray.length > 0) {
                        List<String> aList = Arrays.asList(strArray);
                        categoryList = new ArrayList<String>(aList);
                    }
                }
            }
        }
        return f;
    }

    /**
     * Reads the stored "latitude|longitude" string only when both saved keys are empty, and
     * returns true only when it took values from that string.
     */
    public static boolean loadLocationCache(){
        boolean f = true;
        if(StringUtils4.isEmpty(savedLatitudeKey) && StringUtils4.isEmpty(savedLongitudeKey)) {
            String cacheData = new PrefStore(PrefStore.PREF_FILE).getString(PrefStore.KEY_LOCATION, "");
            if (!StringUtils4.isEmpty(cacheData)) {
                // Index 1 is read directly. "30.1|120.2" gives 30.1 and 120.2, but a value with no
                // text after a '|', such as "30.1|", splits to one element, and that read throws
                // ArrayIndexOutOfBoundsException.
                String[] strArray = cacheData.split("[|]");
                savedLatitudeKey = strArray[0];
                savedLongitudeKey = strArray[1];
            } else {
                f = false;
            }
        }else{
            f = false;
        }
        return f;
    }

    /**
     * Builds keyNameList from a stored string of ':'-separated "key|name" entries, only while the
     * list is empty. It returns true whenever a non-empty stored string was parsed, and false
     * otherwise.
     */
    public static boolean loadKeyNameList(){
        boolean f = false;
        if(keyNameList.size() == 0) {
            String cacheData = new PrefStore(PrefStore.PREF_FILE).getString(PrefStore.KEY_NAME_LIST, "");
            if (!StringUtils4.isEmpty(cacheData)) {
                String[] strArray = cacheData.split("[:]");
                if (strArray.length > 0) {
                    for (int i = 0; i < strArray.length; i++) {
                        SearchLabel searchLabel = new SearchLabel();
                        String[] strInfoArray = strArray[i].split("[|]");
                        // An entry that doesn't split into exactly two parts still adds a
                        // SearchLabel, with key, name and state left unset. "k1|Music:bad" yields
                        // a Music label with state "0" plus one blank label.
                        if(strInfoArray.length == 2) {
                            searchLabel.setKey(strInfoArray[0]);
                            searchLabel.setName(strInfoArray[1]);
                            searchLabel.setState("0");
                        }
                        keyNameList.add(searchLabel);
                    }
                }
                f = true;
            }
        }else{
            f = false;
        }
        return f;
    }

    /**
     * On Android 8.0 and up the service is started with startForegroundService. A failure to start
     * is only logged, and the push start below still runs on API 21 and up.
     */
    public void startIMService(){
        Logger.d("SendKeepAliveMessage","initLockService");
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, IMEventService.class));
            } else {
                startService(new Intent(this, IMEventService.class));
            }
        }catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (Build.VERSION.SDK_INT >= 21) {
            PushManager.getInstance(this).start();
        }
    }

    /**
     * Loads the stored host, falling back to ConfigKeys.defaultHost(). If the stored host is one
     * of the twelve names listed, the default replaces it and is written back, so later starts
     * read the default directly.
     */
    private void initHost(){
        HOST = new PrefStore(PrefStore.HOST_PREF_FILE).getString(PrefStore.KEY_HOST, ConfigKeys.defaultHost());
        if (HOST.equals("host01.example") || HOST.equals("host02.example") ||
                HOST.equals("host03.example") || HOST.equals("host04.example") ||
                HOST.equals("host05.example") || HOST.equals("host06.example") ||
                HOST.equals("host07.example") || HOST.equals("host08.example") ||
                HOST.equals("host09.example") || HOST.equals("host10.example") ||
                HOST.equals("host11.example") || HOST.equals("host12.example")) {
            HOST = ConfigKeys.defaultHost();
            new PrefStore(PrefStore.HOST_PREF_FILE).putString(PrefStore.KEY_HOST, HOST);
        }

        // The host list comes from the same HOST_PREF_FILE; see hostList for the defaults used
        // when the stored list is missing or unreadable.
        String cacheHostList = new PrefStore(PrefStore.HOST_PREF_FILE).getString(PrefStore.KEY_HOST_LIST, "");
        try {
            if (!StringUtils4.isEmpty(cacheHostList)) {
                hostList = ConfigKeys.parseHosts(cacheHostList);
                if (hostList == null) {
                    hostList = new ArrayList<String>();
                }
                if (hostList.size() <= 0) {
                    hostList.add(ConfigKeys.DEFAULT_HOST_A);
                    hostList.add(ConfigKeys.DEFAULT_HOST_B);
                }
            } else {
                hostList.add(ConfigKeys.DEFAULT_HOST_A);
                hostList.add(ConfigKeys.DEFAULT_HOST_B);
            }
            String cacheBackupHostList = new PrefStore(PrefStore.HOST_PREF_FILE).getString(PrefStore.KEY_BACKUP_HOST_LIST, "");
            if (!StringUtils4.isEmpty(cacheBackupHostList)) {
                backupHostList = ConfigKeys.parseBackupHosts(cacheBackupHostList);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            hostList.clear();
            hostList.add(ConfigKeys.DEFAULT_HOST_A);
            hostList.add(ConfigKeys.DEFAULT_HOST_B);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, here the main thread from onCreate.
     * After StartupConfig.FLAG_RESET_DELAY_MS milliseconds it sets StartupConfig.readyFlag to
     * true.
     */
    void scheduleFlagReset() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartupConfig.readyFlag = true;
            }
        }, StartupConfig.FLAG_RESET_DELAY_MS);
    }

    public void registerReceivers() {
        ScreenBroadcastReceiver brocastReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts. Screen on and off reach only receivers
        // registered in code, not ones declared in the manifest.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(brocastReceiver, filter);

        // The connectivity and live_take_two_force_close receivers are registered only on API 24
        // and up; below that, this method registers just the screen receiver.
        if(android.os.Build.VERSION.SDK_INT >= 24) {
            NetBroadcastReceiver receiver = new NetBroadcastReceiver();
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(receiver, filter1);

            LiveTakeTwoReceiver receiver2 = new LiveTakeTwoReceiver();
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("live_take_two_force_close");
            registerReceiver(receiver2, filter2);
        }
    }

    public static String textT = "";
    /**
     * Both stay empty until the IdsFetcher callback set up in initIdsFetcher writes them.
     */
    public static String secondFetchedId = "";
    public static String thirdFetchedId = "";
    /**
     * Built once at class load by joining one decoded value with a value decoded twice. A throw
     * from decode here would fail initialization of the whole class.
     */
    public static String defaultChannelName = Base64Util.decode(PickerStyle.ENCODED_VALUE) + Base64Util.decode(Base64Util.decode(SdkConfig.legacyAuthKey));

    /**
     * An empty appKey falls back to SdkConfig.fallbackAppKey. The channel comes from the
     * UMENG_CHANNEL manifest meta-data, and the final true turns on Umeng's crash capture.
     */
    public void initUmengAnalytics(String appKey) {
        // 生成配置对象
        String autoAppKey = SdkConfig.fallbackAppKey;
        if (!StringUtils4.isEmpty(appKey))
            autoAppKey = appKey;
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, autoAppKey, AppInstallChecker.readMetaData(this, "UMENG_CHANNEL"), MobclickAgent.EScenarioType. E_UM_NORMAL, true);
        MobclickAgent.startWithConfigure(config);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void showOfflineNotification(String content, String userid, TIMConversationType type) {
        NotificationManager notificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        // The cached display name is used as the title, and an empty one falls back to the user
        // ID.
        String title = UserInfoCache.getDisplayName(userid);
        if(StringUtils4.isEmpty(title))
        {
            title = userid;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.mm.michat", HomeActivity.class.getName()));
        OtherUserInfoReqParam bean = null;
        // The bean is built only for a C2C conversation with a non-null userid. Any other case
        // leaves a null extra.
        if (type == TIMConversationType.C2C && userid != null){
            bean = new OtherUserInfoReqParam();
            bean.userid = userid;
        }
        intent.putExtra("personal_info", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The request code is 0, so this PendingIntent matches any earlier one for the same intent
        // and its extras are replaced with the current ones.
        PendingIntent contentIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setTicker(userid + ":" + content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId("yonghuxiaoxi");
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击的时候自动消失
        // The notification ID is always 0, so each new offline notification replaces the one
        // before it and only the latest one shows.
        notificationManager.notify(0, notification);
    }
}
