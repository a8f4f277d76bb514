/*
 * Acts as the startup screen that decides where a launch goes. If a stored flag says the account
 * needs unblocking, it shows the unblocking dialog and waits for a DeblockAccountEvent. Otherwise
 * it checks the stored session and fetches system parameters. The fetch and login callbacks post
 * Messages to one Handler, which retries, runs init or handles the login outcome. After parameters
 * are available, init may show a privacy dialog, then asks for permissions, and routeAfterLoad
 * either sends a login/register request or opens the setup or main page. The fields firstLaunch,
 * privacyAgreed and settingParamSaved carry state from these early steps to the later ones.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.personal.model.SysParamBean;
import com.mob.MobSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatNavigator;
import unnamed.Logger;
import unnamed.OneKeyLoginManager;
import unnamed.ConfigKeys;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.LoginController;
import unnamed.UserProfileNavigator;
import unnamed.SearchLabel;
import unnamed.DeblockAccountEvent;
import unnamed.ErrorResponse;
import unnamed.UserSession;
import unnamed.ConfirmDialog2;
import unnamed.AuthNavigator;
import unnamed.PrefsNames;
import unnamed.LoginResponse2;
import unnamed.SysParamRepository;
import unnamed.RegisterApi;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.SdkConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.AlertDialog;

public class SplashActivity2 extends MichatBaseActivity {
    /**
     * Set by saveSysParam when a fetch succeeds, or parsed by loadCachedSysParam from the stored
     * string only while still null; init reads its privacy alert text.
     */
    SysParamBean sysParam;
    /**
     * True when the stored session lacks a userid or usersig; updateFirstLaunchFlag overwrites it,
     * and routeAfterLoad uses it to choose between a login request and direct navigation.
     */
    boolean firstLaunch;
    /**
     * Read once in initView from the "SettingParam" flag; routeAfterLoad consults it only for
     * users whose sex is "2".
     */
    boolean settingParamSaved;
    /**
     * Being final and given a constant, this counts as a compile-time constant, which is what lets
     * it serve as a case label in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 188;
    boolean needDeblock = false;
    private static final String TAG = SplashActivity2.class.getSimpleName();
    /**
     * Loaded from the privacy prefs, but updateFirstLaunchFlag forces it to true when a session
     * exists, so logged-in users never see the privacy dialog.
     */
    boolean privacyAgreed;
    /**
     * Counts fetch rounds that end with no cached parameters; the handler resets it to 0 when it
     * reaches 3.
     */
    int retryCount = 0;
    RegisterApi loginLoader = new RegisterApi();
    SysParamRepository sysParamLoader = new SysParamRepository();
    /**
     * Guards analytics initialisation so it runs at most once per activity instance, even when
     * saveSysParam runs again after a retry.
     */
    boolean umengInitialized = false;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        MiChatApplication.retryCount =1;
        // Window flags and the no-title feature are set before delegating to the base class, which
        // must see them before any content is laid out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("启动时间优化=闪屏页开始", "" + System.currentTimeMillis());
        // Turning off automatic activity tracking means page time is recorded only by the manual
        // onPageStart/onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        // Needed for onEventBus to receive DeblockAccountEvent; onDestroy unregisters it again.
        EventBus.getDefault().register(this);
    }

    @Override
    @TargetApi(23)
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger.d("启动时间优化=闪屏页结束", "" + System.currentTimeMillis());
    }

    /**
     * An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
     * forward, so the splash finishes instead of running startup again; the return value tells
     * initView to stop.
     */
    protected boolean finishIfLaunchedFromHome() {
        boolean flag = false;
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            flag = true;
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + this.getTaskId());
            finish();
        }
        return flag;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        if (finishIfLaunchedFromHome()) {
            return;
        } else {

            // These reads run before any fetch or login, so they reflect the previous run;
            // updateFirstLaunchFlag later overwrites firstLaunch.
            firstLaunch = PrefStore.readBoolean("isfrist");
            settingParamSaved = PrefStore.readBoolean("SettingParam");

            needDeblock = new PrefStore(PrefStore.GENERAL_PREFS).getBoolean(PrefStore.NEED_DEBLOCK_KEY, false);
            privacyAgreed = new PrefStore(PrefStore.PRIVACY_PREFS).getBoolean("isagree_privacyalert", false);
            MiChatApplication.loadTagsByType("0");

            // saveSysParam stores print_log from the server, and it is read here before the new
            // fetch, so a changed value takes effect on the next launch.
            String print_log = new PrefStore(PrefStore.GENERAL_PREFS).getString("print_log", "N");
            if ("Y".equals(print_log)) {
                AppInstallChecker.enableLogging();
            }
            // While unblocking is pending, startup pauses here; onEventBus resumes it by running
            // the same two calls as the else branch.
            if (needDeblock) {
                new DeblockingAccountDialog().showDialog(getSupportFragmentManager());
            } else {
                updateFirstLaunchFlag();
                loadSysParam();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DeblockAccountEvent debLockAccountEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (SplashActivity2.this.isFinishing() || SplashActivity2.this.isDestroyed())) {
            return;
        }
        if (debLockAccountEvent != null) {
            if (debLockAccountEvent.isUnblocked()) {
                MiChatApplication.getInstance().startIMService();
                // Clearing the flag stops the next launch from showing the dialog again, and the
                // session token is emptied before the normal startup path continues.
                new PrefStore(PrefStore.GENERAL_PREFS).put(PrefStore.NEED_DEBLOCK_KEY, false);
                new PrefStore(PrefStore.GENERAL_PREFS).saveString(PrefStore.SESSION_TOKEN_KEY, "");
                updateFirstLaunchFlag();
                loadSysParam();
            }
        }
    }

    /**
     * Reloads the session and counts the user as logged in only when both userid and usersig are
     * non-empty. A logged-in user gets firstLaunch false and privacyAgreed true. The result also
     * decides the last branch of handleLoadFailure.
     */
    private boolean updateFirstLaunchFlag() {
        UserSession.loadSession();
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            PrefStore.putBoolean("isfrist", true);
            firstLaunch = true;

        } else {
            PrefStore.putBoolean("isfrist", false);
            firstLaunch = false;
            privacyAgreed = true;
        }
        return firstLaunch;
    }

    /**
     * Receives the object from a successful register request via a what=2 message. Full
     * credentials log the user in, partial ones lead to registration, and null is passed on as a
     * failure.
     */
    private void handleLoginResult(LoginResponse2 loginResponse) {

        if (loginResponse != null) {
            // Both userid and usersig are needed; a response that has only one of them counts as a
            // new user and goes to registration.
            if (!StringUtils4.isEmpty(loginResponse.userid) && !StringUtils4.isEmpty(loginResponse.usersig)) {
                ImLoginManager.getInstance().login(SplashActivity2.this, loginResponse.userid);
                // The fields are first set in memory and then written out by savePassword and
                // saveSessionIfValid, so updateFirstLaunchFlag on a later launch finds them.
                UserSession.setUserid(loginResponse.userid);
                UserSession.setPassword(loginResponse.pwd);
                UserSession.setSex(loginResponse.sex);
                UserSession.setUsersig(loginResponse.usersig);
                UserSession.setUsernum(loginResponse.usernum);

                UserSession.savePassword(loginResponse.pwd);
                UserSession.saveSessionIfValid();
                LoginController.getInstance().requestILiveLogin();
                if (!StringUtils4.isEmpty(loginResponse.phonenumber)) {
                    // The phone number arrives encrypted and is decrypted before it is kept in
                    // memory and in storage.
                    String phonenum = AesUtil.decrypt(loginResponse.phonenumber, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                    UserSession.setBindPhonenumber(phonenum);
                    UserSession.saveBindPhonenumber(phonenum);
                }
                // Only "1" is kept as is; every other value, including an empty or missing one, is
                // stored as mode "2".
                if (!StringUtils4.isEmpty(loginResponse.loginmode) && loginResponse.loginmode.equals("1")) {
                    UserSession.setUserLoginMode("1");
                    UserSession.saveUserLoginMode("1");
                } else {
                    UserSession.setUserLoginMode("2");
                    UserSession.saveUserLoginMode("2");
                }

                // These flags make the next launch skip the login request and the setup page; this
                // run goes straight to the main page.
                PrefStore.putBoolean("isfrist", false);
                PrefStore.putBoolean("SettingParam", true);
                openMainPage();

            } else { //跳转到新用户注册
                if ("com.mm.shanshanzhibo".equals("com." + "mitera" + "." + "lvzhou") && "1".equals(MiChatApplication.isappcheck)) {
                    ChatNavigator.startRegister(SplashActivity2.this, "new");
                } else {
                    UserProfileNavigator.startRegister(SplashActivity2.this, "new");
                }
                // Finishing removes the splash, so back from registration does not return here.
                finish();
            }
        } else {
            // A null result is turned into a failure with reason 2 and empty text. In
            // handleLoadFailure, 2 matches neither -1 nor 1, so it reaches the network branch.
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = 2;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    }

    /**
     * Sorts failures by reason. With -1 the server's error message is shown, and 1 sends the user
     * to registration. Any other value shows a reconnect dialog if no session is stored, and opens
     * the main page if one is.
     */
    private void handleLoadFailure(int reason, String result) {

        if (reason == -1) {
            // The result text is taken to be a JSON error body whose message and gotourl fields
            // drive the dialog.
            JsonParser paster = new JsonParser();
            JsonElement el = paster.parse(result);

            final ErrorResponse errorResponse = new Gson().fromJson(el, ErrorResponse.class);
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity2.this);
            builder.setMessage(errorResponse.message);
            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The link is followed only if the checked package is installed and gotourl is
                    // non-empty; otherwise a toast says the app is missing. Either way the
                    // activity finishes afterwards.
                    if (AppInstallChecker.isAppInstalled(SplashActivity2.this, "com.tencent.mobileqq")) {
                        if (errorResponse != null && !StringUtils4.isEmpty(errorResponse.gotourl)) {
                            SchemeRouter.handleScheme(errorResponse.gotourl, SplashActivity2.this);
                        }
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // The dialog can't be dismissed by back or outside taps, so one of the two buttons,
            // both of which finish, must be chosen.
            builder.setCancelable(false);
            // Showing a dialog on a finishing activity raises a window token error, so the dialog
            // is skipped in that case.
            if (!SplashActivity2.this.isFinishing()) {
                builder.show();
            }
        } else if (reason == 1) {
            if ("com.mm.shanshanzhibo".equals("com." + "mitera" + "." + "lvzhou") && "1".equals(MiChatApplication.isappcheck)) {
                ChatNavigator.startRegister(SplashActivity2.this, "new");
            } else {
                UserProfileNavigator.startRegister(SplashActivity2.this, "new");
            }
            finish();
        } else if (updateFirstLaunchFlag()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity2.this);
            builder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
            builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying repeats the whole register request, along with its loading dialog
                    // and message posting.
                    reconnectLogin();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            // isDestroyed exists only from API 17, hence the version guard before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (SplashActivity2.this.isFinishing() || SplashActivity2.this.isDestroyed())) {
                return;
            }
            builder.show();
        } else {
            // With a stored session the user goes on to the main page even though the request
            // failed.
            openMainPage();
        }
    }

    /**
     * Built on the thread that creates the activity, so the network callbacks' messages are
     * handled on the main thread. Code 1 ends a parameter fetch, 2 carries a login response and 3
     * carries a failure reason and text.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Both fetch outcomes post code 1, and success here depends only on whether a
                // string is stored under the parameter key. With nothing cached, the first and
                // second misses refetch, and the third resets the counter and shows the error
                // dialog.
                if (loadCachedSysParam()) {
                    init();
                } else {
                    retryCount++;
                    if (retryCount >= 3) {
                        retryCount = 0;
                        showNetworkErrorDialog();
                    } else
                        loadSysParam();
                }
            } else if (msg.what == 2) {
                LoginResponse2 loginResponse = (LoginResponse2) msg.obj;
                handleLoginResult(loginResponse);
            } else if (msg.what == 3) {
                handleLoadFailure(msg.arg1, (String) msg.obj);
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * An agreed user goes on to permissions and the policy grant is reported to the SDK. A user
     * who has not agreed sees the dialog if the parameters carry alert text; without that text the
     * flow goes on with no dialog and no grant report.
     */
    private void init() {

        if (privacyAgreed) {
            requestPermissionsAndLoad();
            MobSDK.submitPolicyGrantResult(true, null);
        } else {
            if (sysParam != null && !StringUtils4.isEmpty(sysParam.config.protocolPrivacyAlert)) {
                showPrivacyDialog(sysParam.config.protocolPrivacyAlert);
            } else {
                requestPermissionsAndLoad();
            }
        }
    }

    private void showPrivacyDialog(final String content) {
        // "暂不使用" ("not now") just finishes. Confirming goes on to permissions, records the
        // agreement so later launches skip this dialog, and reports the grant.
        ConfirmDialog2 dialog = new ConfirmDialog2(this, false, false, content, "暂不使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionsAndLoad();
                new PrefStore(PrefStore.PRIVACY_PREFS).put("isagree_privacyalert", true);
                MobSDK.submitPolicyGrantResult(true, null);
            }
        });
        // The dialog is not shown once the activity is finishing or destroyed.
        if (SplashActivity2.this.isFinishing() || SplashActivity2.this.isDestroyed()) {
        } else {
            dialog.show();
        }
    }

    /**
     * Called by routeAfterLoad on a first launch and by the reconnect button. Both callbacks close
     * the loading dialog and post to the handler: success as code 2 with the data, failure as code
     * 3 with the reason in arg1 and the text in obj.
     */
    private void reconnectLogin() {
        LoadingDialog.show(this, "加载中");
        loginLoader.register(new ResponseCallback() {

            @Override
            public void onSuccess(Object data) {
                LoadingDialog.dismiss();
                Message msg = new Message();
                msg.obj = data;
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(int reason, String result) {
                LoadingDialog.dismiss();
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = reason;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * On API 23 and up, collects phone-state and storage permissions that are not yet granted.
     * With none missing, or below API 23 where permissions are granted at install, it prefetches
     * the phone number and routes at once. Otherwise routing waits for onRequestPermissionsResult.
     */
    private void requestPermissionsAndLoad() {
        List<String> permissionsNeeded = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionsNeeded.size() == 0) {
                // routeAfterLoad dismisses this loading dialog as its first step.
                LoadingDialog.show(this, "加载中...");
                OneKeyLoginManager.getInstance().prefetchPhoneNumber();
                routeAfterLoad();
            } else {
                String[] permissionsArray = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
                requestPermissions(permissionsArray, permissionRequestCode);
            }
        } else {
            LoadingDialog.show(this, "加载中...");
            OneKeyLoginManager.getInstance().prefetchPhoneNumber();
            routeAfterLoad();
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                    OneKeyLoginManager.getInstance().prefetchPhoneNumber();
                }
                routeAfterLoad();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A first launch with no stored session sends the login/register request. Otherwise a user
     * with sex "2" who has not saved settings goes to the setup page, and everyone else goes to
     * the main page.
     */
    private void routeAfterLoad() {
        LoadingDialog.dismiss();
        if (firstLaunch) {
            reconnectLogin();
        } else {
            if (UserSession.getSex().equals("2")) {
                if (!settingParamSaved) {
                    if ("com.mm.shanshanzhibo".equals("com." + "mitera" + "." + "lvzhou") && "1".equals(MiChatApplication.isappcheck)) {
                        ChatNavigator.startSetup(SplashActivity2.this, false);
                    } else {
                        AuthNavigator.startSetup(SplashActivity2.this, false);
                    }
                    finish();
                } else {
                    openMainPage();
                }
            } else {
                openMainPage();
            }
        }
    }


    /**
     * Returns true whenever a non-empty string is stored under the parameter key. It parses that
     * string only if sysParam is still null, so a bean that saveSysParam has just set is not
     * replaced by the cached copy.
     */
    private boolean loadCachedSysParam() {
        String saveStr = new PrefStore(PrefsNames.SYS_PARAM_PREFS).getString(ConfigKeys.SysParam.SYS_PARAM_KEY,"");
        if (StringUtils4.isEmpty(saveStr)) {
            return false;
        } else {
            if (sysParam == null) {
                if (!StringUtils4.isEmpty(saveStr)) {
                    sysParam = SysParamBean.paseSysPamData(saveStr);
                }
            }
            return true;
        }
    }


    /**
     * Shown after the third fetch round with no cached parameters. "重新连接" (reconnect) starts a new
     * fetch with retryCount already back at 0, and cancel finishes.
     */
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity2.this);
        builder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
        builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadSysParam();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (SplashActivity2.this.isFinishing() || SplashActivity2.this.isDestroyed())) {

        } else {
            builder.show();
        }
    }

    /**
     * The same code-1 message is posted on success and on failure, so the handler's cache check,
     * not this callback, decides whether to go on or retry. A successful fetch saves the
     * parameters first, so they are in place before the handler runs.
     */
    private void loadSysParam() {
        LoadingDialog.show(this, "加载中");
        final Message msg = new Message();
        msg.what = 1;
        sysParamLoader.fetch(true, new ResponseCallback() {
            @Override
            public void onSuccess(final Object data) {
                LoadingDialog.dismiss();
                if (data != null) {
                    saveSysParam((SysParamBean) data);
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(int reason, String result) {
                LoadingDialog.dismiss();
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Copies the fetched configuration into the sysParam field, several static application fields
     * and preference files. All steps share one try block, so an exception at any step skips every
     * step after it.
     */
    public void saveSysParam(SysParamBean sysParamBean) {

        try {
            sysParam = sysParamBean;
            // Uses the server's analytics key if there is one. Otherwise it uses the stored
            // "umappkey" value, or SdkConfig.fallbackAppKey when nothing is stored.
            if (!umengInitialized) {
                Logger.d("parseSystemData==initumeng");
                umengInitialized = true;

                if (!StringUtils4.isEmpty(sysParam.config.umappkey)) {
                    MiChatApplication.getInstance().initUmengAnalytics(sysParam.config.umappkey);
                } else {
                    String umappkeyStr = new PrefStore(PrefStore.GENERAL_PREFS).getString("umappkey", SdkConfig.fallbackAppKey);
                    MiChatApplication.getInstance().initUmengAnalytics(umappkeyStr);
                }
            }

            // Only a "1" is copied, so a later value other than "1" leaves the static field
            // unchanged.
            if (sysParam.config.isappcheck.equals("1")) {
                MiChatApplication.isappcheck = sysParam.config.isappcheck;
            }


            // Both static values change only when the server sends a non-empty value, so earlier
            // values survive a response that lacks them.
            if (!StringUtils4.isEmpty(sysParamBean.config.sms_type)) {
                MiChatApplication.lastSyncState = sysParamBean.config.sms_type;
            }
            if (!StringUtils4.isEmpty(sysParamBean.config.is_mobilelogin)) {
                MiChatApplication.pendingSyncState = sysParamBean.config.is_mobilelogin;
            }

            new PrefStore(PrefStore.PRIVACY_PREFS).saveString(PrefStore.SMS_NUM, sysParam.config.sms_num);

            new PrefStore(PrefStore.PRIVACY_PREFS).saveString("protocol_url", sysParam.config.protocol_url);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString("privacy_policy_url", sysParam.config.privacy_policy_url);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString("helps_url", sysParam.config.helps_url);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString(PrefStore.DLIST_KEY, sysParam.config.dList);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString(PrefStore.ILIST_KEY, sysParam.config.iList);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString(PrefStore.PROTOCOL_ALERT_KEY, sysParam.config.protocolPrivacyAlert);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString("live_app_id", sysParam.appid);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString("live_app_app", sysParam.key);
            new PrefStore(PrefStore.PRIVACY_PREFS).saveString("zego_init_domain_name", sysParam.zego_init_domain_name);

            new PrefStore(PrefStore.GENERAL_PREFS).saveString("ranking_help", sysParam.config.ranking_help);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("trends_help", sysParam.config.trends_help);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("pay_help", sysParam.config.pay_help);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("systemuser", sysParam.config.systemUser);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("wxappid", sysParam.config.wx_appid);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("wxappsecret", sysParam.config.wx_appsecret);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("qqappid", sysParam.config.qq_appid);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("qqappkey", sysParam.config.qq_appsecret);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("wxtixianappid", sysParam.config.wx_tixianappid);
            new PrefStore(PrefStore.GENERAL_PREFS).saveString("wxtixianappsecret", sysParam.config.wx_tixianappsecret);


            // Device credentials are selected first. Each of the three id/secret pairs then takes
            // the server values only when both parts are non-empty, and otherwise uses its own
            // select method. For example, an id with an empty secret falls back for that pair.
            SdkConfig.selectDeviceCredentials(MiChatApplication.getInstance());
            if (!StringUtils4.isEmpty(sysParamBean.config.qq_appid) && !StringUtils4.isEmpty(sysParamBean.config.qq_appsecret)) {
                SdkConfig.primaryAppId = sysParamBean.config.qq_appid;
                SdkConfig.primaryAppSecret = sysParamBean.config.qq_appsecret;
            } else {
                SdkConfig.selectPrimaryCredentials(MiChatApplication.getInstance());
            }

            if (!StringUtils4.isEmpty(sysParamBean.config.wx_appid) && !StringUtils4.isEmpty(sysParamBean.config.wx_appsecret)) {
                SdkConfig.secondaryAppId = sysParamBean.config.wx_appid;
                SdkConfig.secondaryAppSecret = sysParamBean.config.wx_appsecret;
            } else {
                SdkConfig.selectSecondaryCredentials(MiChatApplication.getInstance());
            }

            if (!StringUtils4.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtils4.isEmpty(sysParamBean.config.wx_tixianappsecret)) {
                SdkConfig.tertiaryAppId = sysParamBean.config.wx_tixianappid;
                SdkConfig.tertiaryAppSecret = sysParamBean.config.wx_tixianappsecret;
            } else {
                SdkConfig.selectTertiaryCredentials(MiChatApplication.getInstance());
            }
            PrefStore.putString(PrefStore.VOICE_V3, sysParamBean.voiceadapter.v3);
            PrefStore.putString(PrefStore.VOICE_V4, sysParamBean.voiceadapter.v4);
            PrefStore.putString(PrefStore.VOICE_V11, sysParamBean.voiceadapter.v11);
            PrefStore.putString(PrefStore.VOICE_V12, sysParamBean.voiceadapter.v12);

            // These three values are written only when non-empty, so a response without them keeps
            // the stored ones.
            if (!StringUtils4.isEmpty(sysParamBean.config.help_text)) {
                new PrefStore(PrefStore.GENERAL_PREFS).saveString("quickreplymessage", sysParamBean.config.help_text);
            }
            if (!StringUtils4.isEmpty(sysParamBean.config.video_chat_tips)) {
                new PrefStore(PrefStore.GENERAL_PREFS).saveString("videochat_tips", sysParamBean.config.video_chat_tips);
            }
            if (!StringUtils4.isEmpty(sysParamBean.config.print_log)) {
                new PrefStore(PrefStore.GENERAL_PREFS).saveString("print_log", sysParamBean.config.print_log);
            }

            PrefStore defaultMsgPrefs = new PrefStore(PrefStore.DEFAULT_MESSAGE_PREFS);
            // Every hi_message is appended to cachedIdList, and the first three are also stored
            // under fixed keys. With five messages, all five go to the list and items 0 to 2 are
            // stored.
            for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {

                MiChatApplication.cachedIdList.add(sysParamBean.defaultmessage.hi_message.get(i));
                if (i == 0) {
                    defaultMsgPrefs.saveString("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                }
                if (i == 1) {
                    defaultMsgPrefs.saveString("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                }
                if (i == 2) {
                    defaultMsgPrefs.saveString("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                }
            }

            PrefStore refuseMsgPrefs = new PrefStore("refusemessage");
            // Only the first three refuse messages are stored; any more are ignored.
            for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {
                if (i == 0) {
                    refuseMsgPrefs.saveString("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 1) {
                    refuseMsgPrefs.saveString("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 2) {
                    refuseMsgPrefs.saveString("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                }
            }


            // The report list is replaced only by a non-empty one.
            if (sysParamBean.reportlist != null) {
                if (sysParamBean.reportlist.size() > 0) {
                    MiChatApplication.idListA = sysParamBean.reportlist;
                }
            }
            if (sysParamBean.label != null) {
                // Each non-empty tag list goes to a static field and is stored joined with "|", so
                // a list of "a" and "b" is saved as "a|b".
                if (sysParamBean.label.girl.size() > 0) {
                    MiChatApplication.tagList = sysParamBean.label.girl;
                    new PrefStore(PrefStore.GENERAL_PREFS).saveString(PrefStore.GIRL_TAGS, StringUtils4.join("|", sysParamBean.label.girl));
                }
                if (sysParamBean.label.boy.size() > 0) {
                    MiChatApplication.categoryList = sysParamBean.label.boy;
                    new PrefStore(PrefStore.GENERAL_PREFS).saveString(PrefStore.BOY_TAGS, StringUtils4.join("|", sysParamBean.label.boy));
                }
            }
            if (!StringUtils4.isEmpty(sysParamBean.config.goldName)) {
                MiChatApplication.goldName = sysParamBean.config.goldName;
            }
            // Each search label is added to keyNameList unchecked ("0") and encoded as key|name,
            // with ":" between labels only. Two labels (1, x) and (2, y) become "1|x:2|y".
            if (sysParamBean.search_label != null && sysParamBean.search_label.size() > 0) {

                StringBuilder mStringBuilder = new StringBuilder();
                for (int j = 0; j < sysParamBean.search_label.size(); j++) {
                    SysParamBean.SearchLableBean bean = sysParamBean.search_label.get(j);
                    SearchLabel searchLabel = new SearchLabel();
                    searchLabel.setKey(bean.key);
                    searchLabel.setName(bean.name);
                    searchLabel.setCheck("0");
                    MiChatApplication.keyNameList.add(searchLabel);
                    if (j != sysParamBean.search_label.size() - 1)
                        mStringBuilder.append(bean.key).append("|").append(bean.name).append(":");
                    else
                        mStringBuilder.append(bean.key).append("|").append(bean.name);
                }
                new PrefStore(PrefStore.GENERAL_PREFS).saveString(PrefStore.SEARCH_LABEL, mStringBuilder.toString());
            }
            // Saved only when both bounds are present, as "min|max", so 18 and 30 become "18|30",
            // and also copied into two static fields.
            if (sysParamBean.search_age != null && !TextUtils.isEmpty(sysParamBean.search_age.min) && !TextUtils.isEmpty(sysParamBean.search_age.max)) {
                MiChatApplication.savedLatitudeKey = sysParamBean.search_age.min;
                MiChatApplication.savedLongitudeKey = sysParamBean.search_age.max;
                new PrefStore(PrefStore.GENERAL_PREFS).saveString(PrefStore.SEARCH_AGE, sysParamBean.search_age.min + "|" + sysParamBean.search_age.max);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts the main page with the "first" argument, then finishes so back does not return to the
     * splash.
     */
    public void openMainPage() {
        if ("com.mm.shanshanzhibo".equals("com." + "mitera" + "." + "lvzhou") && "1".equals(MiChatApplication.isappcheck)) {
            ChatNavigator.startMain(SplashActivity2.this, "first");
        } else {
            UserProfileNavigator.startMain(SplashActivity2.this, "first");
        }
        finish();
    }

    public SplashActivity2() {
    }
}
