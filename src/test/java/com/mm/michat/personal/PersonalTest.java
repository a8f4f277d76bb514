package com.mm.michat.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;
import com.mm.michat.personal.ui.widget.CameraPreview;
import com.mm.michat.personal.ui.activity.AddGreetingActivity;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.FindAccountActivity;
import com.mm.michat.personal.ui.activity.GreetingActivity;
import com.mm.michat.personal.ui.activity.GreetingManagerActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;
import com.mm.michat.common.EntryPointsTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.mm.michat.personal.ui.activity.YoungPwdActivity;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.AesUtil;
import unnamed.ChatMessage2;
import unnamed.LoginResponse2;
import unnamed.MessageReceiptDao;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SdkConfig;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal area: the me tab and the screens it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PersonalTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** From the start (privacy prompt agreed, device registered) to the main page's me tab. */
    private static ActivityController<HomeActivity> meTab() throws Exception {
        // a device of its own, so each test starts with a new account
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        final TextView[] tab = new TextView[1];
        assertTrue(Screens.describe(home.get()), Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < home.get().bottomCommonTabsIndicator.getTabCount(); i++) {
                    if ("我".equals(home.get().bottomCommonTabsIndicator.getTitleView(i).getText().toString())) {
                        tab[0] = home.get().bottomCommonTabsIndicator.getTitleView(i);
                    }
                }
                return tab[0] != null;
            }
        }, 8000));
        ((View) tab[0].getParent()).performClick();
        assertTrue(waitText(home.get().getWindow().getDecorView(), "设置"));
        return home;
    }

    /** Taps the row or button that shows the text (its nearest clickable ancestor). */
    private static boolean tap(View root, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return Screens.tap(root, text);
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View v = Screens.find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps a row of a screen and starts the screen it asks for. */
    private static Activity open(Activity from, String row) throws Exception {
        assertTrue(row, tap(from.getWindow().getDecorView(), row));
        return Screens.startNext();
    }

    private static boolean waitText(final View root, final String text) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(root).toString().contains(text);
            }
        }, 8000);
    }

    /** Clicks as a person does, one frame after the last click (ButterKnife drops clicks of the same frame). */
    private static void click(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static void idle(long millis) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    private static boolean waitToast(final String text) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        }, 8000);
    }

    @Test
    public void meTabShowsTheProfileFromTheBackend() throws Exception {
        ActivityController<HomeActivity> home = meTab();
        // a nickname the app saves reaches the tab when it shows again
        new RegisterApi().registerUser("{\"nickname\":\"小明\"}", null);
        idle(500);
        home.pause().resume();
        assertTrue(waitText(home.get().getWindow().getDecorView(), "小明"));
        assertEquals(SystemSettingActivity2.class, open(home.get(), "设置").getClass());
    }

    @Test
    public void settingsSwitchesAreSavedAndReadBackAndTheUpgradeIsOffered() throws Exception {
        backend.getSysParams().upgradeVersion = "99.0";
        try {
            HomeActivity home = meTab().get();
            SystemSettingActivity2 settings = (SystemSettingActivity2) open(home, "设置");
            assertTrue(waitText(settings.easyrectclerview, "声音"));
            SwitchButton voice = (SwitchButton) row(settings.easyrectclerview, "声音").findViewById(R.id.sb_switchbutton);
            boolean was = voice.isChecked();
            click(voice);
            assertTrue(waitToast(was ? "已关闭" : "开启成功"));
            SystemSettingActivity2 again = (SystemSettingActivity2) open(home, "设置");
            assertTrue(waitText(again.easyrectclerview, "声音"));
            idle(500);
            assertEquals(!was, ((SwitchButton) row(again.easyrectclerview, "声音").findViewById(R.id.sb_switchbutton)).isChecked());
            assertTrue(tap(again.getWindow().getDecorView(), "检查更新"));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            UpGradeDialog dialog = null;
            for (android.support.v4.app.Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof UpGradeDialog) {
                    dialog = (UpGradeDialog) f;
                }
            }
            assertNotNull(dialog);
            assertEquals("发现新版本 99.0", dialog.tvUpgradetitle.getText().toString());
        } finally {
            backend.getSysParams().upgradeVersion = "";
        }
    }

    /** Binds the phone from the me tab as the user does; a wrong code first gets the code's dialog. */
    private static void bindPhone(HomeActivity home, String phone) throws Exception {
        final BindPhoneActivityforother bind = (BindPhoneActivityforother) open(home, "手机绑定");
        bind.etPhone.setText(phone);
        click(bind.tvGetauthcode);
        String code = waitCode(phone);
        bind.etAuthcode.setText(code.equals("0000") ? "1111" : "0000");
        click(bind.rbCommit);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.texts(d.getWindow().getDecorView()).contains("验证码错误，请检查后重试");
            }
        }, 8000));
        Screens.click(Screens.latestDialog().getWindow().getDecorView(), "确认");
        bind.etAuthcode.setText(code);
        click(bind.rbCommit);
        assertTrue(waitToast("手机绑定成功"));
        assertTrue(bind.isFinishing());
    }

    private static String waitCode(final String phone) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getSmsCode(phone) != null;
            }
        }, 8000));
        return backend.getSmsCode(phone);
    }

    @Test
    public void phoneBindingChecksTheCodeAndShowsTheBoundNumber() throws Exception {
        HomeActivity home = meTab().get();
        bindPhone(home, "13800001111");
        BindPhoneStatusActivity status = (BindPhoneStatusActivity) open(home, "手机绑定");
        assertEquals("绑定的手机号：13800001111", status.bindedphonenumber.getText().toString());
        // changing it binds a new number, which the status screen then shows
        click(status.rbChangephonenumber);
        final BindPhoneActivityforother change = (BindPhoneActivityforother) Screens.startNext();
        change.etPhone.setText("13800003333");
        click(change.tvGetauthcode);
        change.etAuthcode.setText(waitCode("13800003333"));
        click(change.rbCommit);
        assertTrue(Screens.waitFor(() -> change.isFinishing(), 8000));
        assertEquals("已绑定的手机号：+8613800003333", status.bindedphonenumber.getText().toString());
        status = (BindPhoneStatusActivity) open(home, "手机绑定");
        assertEquals("绑定的手机号：13800003333", status.bindedphonenumber.getText().toString());
    }

    @Test
    public void doNotDisturbShowsItsPageAndASwitchThereIsSavedAndReadBack() throws Exception {
        SystemSettingActivity2 settings = (SystemSettingActivity2) open(meTab().get(), "设置");
        final Activity page = open(settings, "免打扰");
        assertTrue(waitText(page.getWindow().getDecorView(), "通话免打扰"));
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("免打扰"));   // its title
        click(row(page.getWindow().getDecorView(), "通话免打扰").findViewById(R.id.sb_switchbutton));
        assertTrue(waitToast("开启成功"));
        final Activity again = open(settings, "免打扰");
        assertTrue(Screens.waitFor(() -> row(again.getWindow().getDecorView(), "通话免打扰") != null && ((SwitchButton)
                row(again.getWindow().getDecorView(), "通话免打扰").findViewById(R.id.sb_switchbutton)).isChecked(), 8000));
    }

    @Test
    public void aLoginPasswordIsSetTwiceAtLeastEightLongAndThenLogsIn() throws Exception {
        HomeActivity home = meTab().get();
        bindPhone(home, "13800002222");
        SetUserPwdActivity pwd = (SetUserPwdActivity) open(home, "登录密码");
        pwd.etPassword.setText("abc1234");
        pwd.etPasswordagain.setText("abc1234");
        click(pwd.tvCommit);
        assertTrue(ShadowToast.showedToast("密码不能小于8位"));
        pwd.etPassword.setText("abcd1234");
        click(pwd.tvCommit);
        assertTrue(ShadowToast.showedToast("两次填写密码不一致"));
        pwd.etPasswordagain.setText("abcd1234");
        click(pwd.tvCommit);
        assertTrue(waitToast("密码设置成功"));
        assertTrue(pwd.isFinishing());
        final LoginResponse2[] login = new LoginResponse2[1];
        String data = AesUtil.encrypt("{\"t\":\"13800002222\",\"mm\":\"abcd1234\"}",
                MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
        new RegisterApi().login(data, new ResponseCallback<LoginResponse2>() {
            public void onSuccess(LoginResponse2 data) {
                login[0] = data;
            }

            public void onFail(int errCode, String errMsg) {
            }
        });
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login[0] != null;
            }
        }, 8000));
        assertEquals(UserSession.getUserid(), login[0].userid);
    }

    @Test
    public void youngModeIsSetWithACodeTwiceAndClosedWithIt() throws Exception {
        HomeActivity home = meTab().get();
        YoungPwdActivity set = (YoungPwdActivity) open(home, "青少年模式");
        set.vcedpassword.setText("1234");
        set.vcedpassword.setText("5678");
        assertEquals("两次密码输入不一致，请重新输入", set.tvPasswordhint.getText().toString());
        set.vcedpassword.setText("1234");
        set.vcedpassword.setText("1234");
        assertTrue(waitToast("青少年模式已开启"));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(MiChatApplication.loginState);
            }
        }, 8000));
        YoungPwdActivity close = (YoungPwdActivity) open(home, "青少年模式");
        assertEquals("验证密码", close.tvCentertitle.getText().toString());
        close.vcedpassword.setText("4321");
        assertTrue(waitToast("密码错误"));
        close.vcedpassword.setText("1234");
        assertTrue(waitToast("青少年模式已关闭"));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(MiChatApplication.loginState);
            }
        }, 8000));
    }

    /** Taps the text in the dialog on top. */
    private static void inDialog(final String text) throws Exception {
        assertTrue(text, Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.find(d.getWindow().getDecorView(), text) != null;
            }
        }, 8000));
        assertTrue(tap(Screens.latestDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void settingsOpenYoungModeAndCleanSpaceAndLogOut() throws Exception {
        HomeActivity home = meTab().get();
        SystemSettingActivity2 settings = (SystemSettingActivity2) open(home, "设置");
        assertEquals(YoungPwdActivity.class, open(settings, "青少年模式").getClass());
        assertEquals(CleanAppCacheActivity.class, open(settings, "清理空间").getClass());
        assertTrue(tap(settings.getWindow().getDecorView(), "用户帮助"));
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(help.getStringExtra("URI"), help.getStringExtra("URI").endsWith("/web/help.php"));
        assertTrue(tap(settings.getWindow().getDecorView(), "退出登录"));
        inDialog("退出");
        assertEquals("", UserSession.getUserid());
        assertEquals(SplashActivity2.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanSpaceClearsTheMessageListTheChatRecordsAndTheCache() throws Exception {
        HomeActivity home = meTab().get();
        ChatMessage2 message = new ChatMessage2();
        message.setUser_id("100999");
        message.setSummary("你好");
        MessageReceiptDao.onMessageSaved(message, true);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache");
        assertTrue(cached.createNewFile());
        CleanAppCacheActivity clean = (CleanAppCacheActivity) open(open(home, "设置"), "清理空间");
        assertEquals(1, MessageReceiptDao.getAllSessions().size());
        assertTrue(tap(clean.getWindow().getDecorView(), "清空消息列表"));
        inDialog("清空消息列表");
        assertTrue(MessageReceiptDao.getAllSessions().isEmpty());
        assertTrue(tap(clean.getWindow().getDecorView(), "清空聊天记录"));
        inDialog("清空所有聊天记录");
        assertTrue(waitToast("聊天记录已清空"));
        assertTrue(tap(clean.getWindow().getDecorView(), "清空缓存数据"));
        inDialog("清空缓存数据");
        assertTrue(waitToast("缓存已清空"));
        final File gone = cached;
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !gone.exists();
            }
        }, 8000));
    }

    private static void addGreeting(HomeActivity home, String text) throws Exception {
        GreetingActivity list = (GreetingActivity) open(home, "打招呼设置");
        click(list.findViewById(R.id.layout_add_greet));
        AddGreetingActivity add = (AddGreetingActivity) Screens.startNext();
        add.etContent.setText(text);
        assertTrue(tap(add.getWindow().getDecorView(), "提交"));
        assertTrue(waitToast("提交成功"));
        list.finish();
    }

    @Test
    public void greetingsAreAddedListedAndDeleted() throws Exception {
        HomeActivity home = meTab().get();
        addGreeting(home, "你好呀");
        addGreeting(home, "交个朋友吧");
        GreetingActivity list = (GreetingActivity) open(home, "打招呼设置");

        assertTrue(waitText(list.getWindow().getDecorView(), "交个朋友吧"));
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("你好呀"));
        assertTrue(tap(list.getWindow().getDecorView(), "管理"));
        GreetingManagerActivity manager = (GreetingManagerActivity) Screens.startNext();
        idle(300);
        click(row(manager.getWindow().getDecorView(), "你好呀").findViewById(R.id.cb_hint));
        assertTrue(tap(manager.getWindow().getDecorView(), "删除"));
        inDialog("确认");
        idle(1000);
        GreetingActivity again = (GreetingActivity) open(home, "打招呼设置");
        assertTrue(waitText(again.getWindow().getDecorView(), "交个朋友吧"));
        assertFalse(Screens.texts(again.getWindow().getDecorView()).contains("你好呀"));
    }

    @Test
    public void findAccountByQqFailsWithoutQqAndByPhoneOpensThePhoneLogin() throws Exception {
        HomeActivity home = meTab().get();
        AccountListActivity accounts = (AccountListActivity) open(home, "切换账号");
        click(accounts.rlFindaccount);
        FindAccountActivity find = (FindAccountActivity) Screens.startNext();
        click(find.stvFindbyqq);
        assertTrue(waitToast("QQ找回账号失败"));
        click(find.findViewById(R.id.stv_findbyphone));
        assertEquals(RegisterUserActivity4.class, Screens.startNext().getClass());
    }

    @Test
    public void afterAPhoneLoginSettingsShowTheBoundPhoneAndOpenAccountSecurity() throws Exception {
        HomeActivity home = meTab().get();
        SystemSettingActivity2 device = (SystemSettingActivity2) open(home, "设置");
        assertEquals(View.GONE, device.stvAccountsecurity.getVisibility());   // a device login binds nothing here
        device.finish();
        AccountListActivity accounts = (AccountListActivity) open(home, "切换账号");
        click(accounts.rlFindaccount);
        click(Screens.startNext().findViewById(R.id.stv_findbyphone));
        Activity login = Screens.startNext();
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_getauthcode));
        ((TextView) login.findViewById(R.id.et_authcode)).setText(waitCode(phone));
        click(login.findViewById(R.id.tv_commit));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(UserSession.getUserLoginMode());
            }
        }, 8000));
        SystemSettingActivity2 settings = (SystemSettingActivity2) open(home, "设置");
        assertTrue(waitText(settings.stvAccountsecurity, "已绑定手机 " + phone.substring(0, 3) + "****" + phone.substring(7)));
        click(settings.stvAccountsecurity);
        BindPhoneStatusActivity status = (BindPhoneStatusActivity) Screens.startNext();
        assertEquals("绑定的手机号：" + phone, status.bindedphonenumber.getText().toString());
    }

    @Test
    public void meTabOpensTrendsFollowsAndTheAccountsOnTheDevice() throws Exception {
        HomeActivity home = meTab().get();
        assertEquals(TrendsActivity.class, open(home, "我的动态").getClass());
        Activity follows = open(home, "我的关注");
        assertEquals(FollowActivity.class, follows.getClass());
        assertEquals("follow", follows.getIntent().getStringExtra("type"));
        AccountListActivity accounts = (AccountListActivity) open(home, "切换账号");
        assertTrue(waitText(accounts.getWindow().getDecorView(), "ID:" + UserSession.getUserName()));
    }
    @Test
    public void accountsOnTheDeviceAreSwitchedAndDeleted() throws Exception {
        HomeActivity home = meTab().get();
        String first = UserSession.getUserid();
        String firstId = "ID:" + UserSession.getUserName();
        open(home, "切换账号").finish();   // the list keeps the account in use
        SystemSettingActivity2 settings = (SystemSettingActivity2) open(home, "设置");
        assertTrue(tap(settings.getWindow().getDecorView(), "退出登录"));
        inDialog("退出");
        home = meTab().get();
        assertFalse(first.equals(UserSession.getUserid()));
        String secondId = "ID:" + UserSession.getUserName();
        AccountListActivity accounts = (AccountListActivity) open(home, "切换账号");
        assertTrue(waitText(accounts.recyclerView, firstId));
        click(row(accounts.recyclerView, firstId));
        inDialog("确认");
        Activity splash = Screens.startNext();
        assertEquals(SplashActivity2.class, splash.getClass());
        assertEquals(first, UserSession.getUserid());
        final Activity s = splash;
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return s.isFinishing();
            }
        }, 8000));
        assertEquals(HomeActivity.class, Screens.startNext().getClass());
        // the other account's record is deleted; the one in use offers no delete
        AccountListActivity again = (AccountListActivity) open(home, "切换账号");
        click(again.tvEditmode);
        assertTrue(waitText(again.recyclerView, secondId));
        assertEquals(View.GONE, row(again.recyclerView, firstId).findViewById(R.id.tv_deleteaccount).getVisibility());
        click(row(again.recyclerView, secondId).findViewById(R.id.tv_deleteaccount));
        inDialog("确认");
        assertTrue(waitToast("删除成功"));
        assertFalse(Screens.texts(again.recyclerView).contains(secondId));
    }
    @Test
    public void theVerificationVideoIsRecordedAndUploaded() throws Exception {
        // the device: a front camera whose recorder writes a stand-in file
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, 1, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = meTab().get();
        final AnchorVideoAuthActivity auth = (AnchorVideoAuthActivity) open(home, "视频认证");
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return auth.record_code.getText().toString().matches("\\d{4}");
            }
        }, 8000));
        click(auth.layout_record);
        java.lang.reflect.Field output = CameraPreview.class.getDeclaredField("outputFile");
        output.setAccessible(true);
        File video = (File) output.get(auth.video_fl_perview.getChildAt(auth.video_fl_perview.getChildCount() - 1));
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));   // she records four seconds
        click(auth.layout_record);
        assertTrue(waitToast("录制成功"));
        assertTrue(tap(auth.getWindow().getDecorView(), "提交"));
        assertTrue(waitToast("视频上传成功"));
        assertTrue(auth.isFinishing());
        // the backend keeps the file she sent
        String url = new unnamed.PrefStore(unnamed.PrefStore.PREF_NAME).getString("KEY_AUTHVIDEO_LOCALPATH", "");
        java.io.InputStream in = new java.net.URL(url).openStream();
        assertEquals(8, in.readAllBytes().length);
        in.close();
    }
    @Test
    public void findAndVerifyAccountByWeChatAndQqFailHereAndByPhoneOpenThePhoneLogin() throws Exception {
        backend.getSysParams().isAppCheck = "1";   // the settings offer account deletion
        try {
            findAndVerifyAccount();
        } finally {
            backend.getSysParams().isAppCheck = "0";
        }
    }

    private static void findAndVerifyAccount() throws Exception {
        HomeActivity home = meTab().get();
        AccountListActivity accounts = (AccountListActivity) open(home, "切换账号");
        click(accounts.rlFindaccount);
        FindAccountActivity find = (FindAccountActivity) Screens.startNext();
        click(find.stvFindbywx);
        SendAuth.Resp wx = new SendAuth.Resp();
        wx.code = "wx-code-find";
        EntryPointsTest.fromWeChat(".wxapi.WXEntryActivity", wx);   // WeChat answers with a code its open API refuses
        assertTrue(waitToast("微信找回账号失败"));
        find.finish();
        // the settings' account deletion link asks to verify the account first
        final SystemSettingActivity2 settings = (SystemSettingActivity2) open(home, "设置");
        assertTrue(waitText(settings.easyrectclerview, "声音"));
        VerifyAccountActivity verify = (VerifyAccountActivity) open(settings, "注销账号");
        click(verify.stvFindbyqq);
        assertTrue(waitToast("QQ验证账号失败"));
        click(verify.stvFindbywx);
        wx.code = "wx-code-verify";
        EntryPointsTest.fromWeChat(".wxapi.WXEntryActivity", wx);
        assertTrue(waitToast("微信验证失败"));
        click(verify.stvFindbyphone);
        assertEquals(RegisterUserActivity4.class, Screens.startNext().getClass());
    }
    @Test
    public void theProfileShowsTheAvatarFullScreen() throws Exception {
        HomeActivity home = meTab().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        new RegisterApi().uploadPhoto("Y", picture, null);
        final String userid = UserSession.getUserid();
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !backend.getHeadpho(userid).isEmpty();
            }
        }, 8000));
        Robolectric.buildActivity(HomeActivity.class).setup();   // the app opened again reads the profile
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getHeadpho(userid).equals(UserSession.getHeadpho());
            }
        }, 8000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        final View photos = open(home, userid).findViewById(R.id.ll_pic_more);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return photos.hasOnClickListeners();   // the profile has loaded
            }
        }, 8000));
        click(photos);
        final SingleHeadPhoPreviewActivity preview = (SingleHeadPhoPreviewActivity) Screens.startNext();
        assertEquals(backend.getHeadpho(userid), preview.getIntent().getStringExtra("userHeadphoUrl"));
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return preview.pb.getVisibility() == View.GONE && preview.pv.getDrawable() != null;
            }
        }, 8000));
    }
}
