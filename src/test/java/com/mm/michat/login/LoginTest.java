package com.mm.michat.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity2;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivity;
import com.mm.michat.login.ui.activity.RegisterUserActivity2;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.login.ui.activity.RegisterUserActivityforother;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.personal.ui.activity.FindAccountActivity;
import com.mm.michat.personal.ui.activity.SetUserPwdActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.common.activity.WebActivity;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.PictureResultParser;
import unnamed.SchemeRouter;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up and login, from the start as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void deviceRegistrationOpensAgain() {
        backend.setDeviceRegistration(true);
    }

    /** The start: the splash, agreeing to its privacy prompt, and the screen it opens then. */
    static Activity start() throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Screens.startNext();
    }

    static boolean await(Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(condition, 8000);
    }

    /** A tap, and the main thread's work after it (the click debouncing included). */
    static void tap(Activity a, int id) throws Exception {
        assertTrue(a.findViewById(id).performClick());
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 50);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean awaitToast(final String text) throws Exception {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static boolean awaitFinishing(final Activity a) throws Exception {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    static Dialog awaitDialog(final String text) throws Exception {
        assertTrue("no dialog with " + text, await(() -> Screens.dialogShowing(text) != null));
        return Screens.latestDialog();
    }

    /** The SMS code request on a phone screen, and the code as the phone receives it. */
    static String requestCode(Activity a, final String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        tap(a, R.id.tv_getauthcode);
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getSmsCode(phone) != null;
            }
        }));
        return backend.getSmsCode(phone);
    }

    static String phone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void withoutAnAccountFromTheDeviceTheStartOpensSignUpByPhone() throws Exception {
        backend.setDeviceRegistration(false);
        Activity choose = start();
        assertEquals(ChooseSexActivity2.class, choose.getClass());
        // the nickname comes from the server's suggestions
        String nickname = ((EditText) choose.findViewById(R.id.et_nickname)).getText().toString();
        assertFalse(nickname.isEmpty());

        tap(choose, R.id.tv_commit);
        assertTrue(awaitToast("请选择您的用户性别"));
        tap(choose, R.id.ll_girl);
        tap(choose, R.id.tv_commit);
        Screens.click(awaitDialog("未满十八周岁").getWindow().getDecorView(), "同意");
        Activity register = Screens.startNext();
        assertEquals(RegisterUserActivityforother.class, register.getClass());

        // without a phone number the code button does nothing
        assertFalse(register.findViewById(R.id.tv_getauthcode).performClick());
        String phone = phone();
        String code = requestCode(register, phone);
        type(register, R.id.et_authcode, code);
        tap(register, R.id.tv_commit);
        assertTrue(awaitFinishing(register));
        assertEquals(HomeActivity.class, Screens.startNext().getClass());
        assertFalse(UserSession.getUserid().isEmpty());
        assertEquals("2", UserSession.getSex());
        assertEquals(phone, backend.getPhone(UserSession.getUserid()));
        assertEquals(nickname, backend.getNickname(UserSession.getUserid()));
    }

    @Test
    public void choosingASexRegistersAndABoyGoesToTheMainPage() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        ChooseSexActivity choose = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
        tap(choose, R.id.ll_boy);
        tap(choose, R.id.tv_commit);
        assertTrue(awaitFinishing(choose));
        assertEquals(HomeActivity.class, Screens.startNext().getClass());
        assertEquals("1", UserSession.getSex());
        assertFalse(UserSession.getUsersig().isEmpty());
    }

    @Test
    public void aDeviceUserLogsInByPhoneAndCompletesTheProfile() throws Exception {
        Activity home = start();
        assertEquals(HomeActivity.class, home.getClass());
        String userid = UserSession.getUserid();
        // one-key login is not to be had here, so the hint opens phone login
        tap(home, R.id.ll_bindphonehint);
        Activity login = Screens.startNext();
        assertEquals(RegisterUserActivity4.class, login.getClass());

        tap(login, R.id.tv_countrycode);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity countries = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        tap(countries, R.id.rl_malaysia);
        shadowOf(login).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+60", ((TextView) login.findViewById(R.id.tv_countrycode)).getText().toString());

        String phone = phone();
        String code = requestCode(login, phone);
        type(login, R.id.et_authcode, "0000".equals(code) ? "1111" : "0000");
        tap(login, R.id.tv_commit);
        assertTrue(awaitToast("验证码错误"));
        type(login, R.id.et_authcode, requestCode(login, phone));
        tap(login, R.id.tv_commit);

        // a new account has no nickname yet: the profile screen follows
        Activity profile = Screens.awaitNext();
        assertEquals(ChooseSexActivity4.class, profile.getClass());
        assertEquals(phone, backend.getPhone(userid));
        tap(profile, R.id.iv_girl);
        type(profile, R.id.et_nickname, "");
        tap(profile, R.id.rb_commit);
        assertTrue(awaitToast("昵称不能为空"));

        tap(profile, R.id.iv_headpho);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, pickedPicture());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return "点击修改头像".equals(((TextView) profile.findViewById(R.id.tv_headphohint)).getText().toString());
            }
        }));
        type(profile, R.id.et_nickname, "山间清风");
        tap(profile, R.id.rb_commit);
        assertTrue(awaitFinishing(profile));
        assertEquals("山间清风", backend.getNickname(userid));
        assertFalse(backend.getHeadpho(userid).isEmpty());
        assertEquals("1", UserSession.getUserLoginMode());
    }

    /** A picture as the photo picker hands it back, cropped for an avatar. */
    private static Intent pickedPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        LocalMedia media = new LocalMedia(file.getPath(), 0, "image/png");
        media.setCutPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<LocalMedia>();
        list.add(media);
        return new Intent().putExtra(PictureResultParser.EXTRA_RESULT_MEDIA, list);
    }

    @Test
    public void forgotPasswordSetsOneAndPasswordLoginChecksIt() throws Exception {
        Activity home = start();
        String userid = UserSession.getUserid();
        tap(home, R.id.ll_bindphonehint);
        Activity login = Screens.startNext();
        String phone = phone();
        type(login, R.id.et_phone, phone);
        tap(login, R.id.tv_switchauthwordmode);
        tap(login, R.id.tv_forgetpassword);
        Activity setPassword = Screens.startNext();
        assertEquals(SetUserPwdActivity.class, setPassword.getClass());
        type(setPassword, R.id.et_password, "secret123");
        type(setPassword, R.id.et_passwordagain, "secret123");
        tap(setPassword, R.id.tv_commit);
        assertTrue(awaitToast("密码设置成功"));

        type(login, R.id.et_password, "wrong-password");
        tap(login, R.id.tv_login);
        assertTrue(awaitToast("手机号或密码错误"));
        type(login, R.id.et_password, "secret123");
        tap(login, R.id.tv_login);
        assertTrue(awaitFinishing(login));
        assertEquals(userid, UserSession.getUserid());
        assertEquals("1", UserSession.getUserLoginMode());
    }

    @Test
    public void theOtherPhoneScreensLogInByCodeAndARefusedAccountGetsTheServiceDialog() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        String phone = phone();
        Activity second = Robolectric.buildActivity(RegisterUserActivity2.class).setup().get();
        type(second, R.id.et_authcode, confirmedCode(second, phone));
        tap(second, R.id.tv_commit);
        assertTrue(awaitFinishing(second));
        assertEquals(HomeActivity.class, Screens.startNext().getClass());
        assertEquals(phone, backend.getPhone(UserSession.getUserid()));

        backend.setBlocked(UserSession.getUserid(), "该账号已被限制登录");
        Activity first = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        type(first, R.id.et_authcode, confirmedCode(first, phone));
        tap(first, R.id.tv_commit);
        AlertDialog refused = (AlertDialog) awaitDialog("该账号已被限制登录");
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(awaitToast("本机未安装QQ应用"));
        assertFalse(first.isFinishing());
    }

    /** The older screens ask to confirm the number before the code is sent. */
    private static String confirmedCode(Activity a, final String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        tap(a, R.id.tv_getauthcode);
        assertTrue(Screens.click(awaitDialog("确认手机号码").getWindow().getDecorView(), "好"));
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return backend.getSmsCode(phone) != null;
            }
        }));
        return backend.getSmsCode(phone);
    }

    @Test
    public void weChatQqAndOneKeyLoginsFallBackAsTheCodeRoutes() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        Activity login = Robolectric.buildActivity(RegisterUserActivity4.class).setup().get();
        tap(login, R.id.iv_wxregister);
        assertTrue(awaitToast("本机未安装微信应用"));
        tap(login, R.id.iv_qqregister);
        assertTrue(awaitToast("QQ登录失败"));
        assertTrue(ShadowToast.showedToast("本机未安装QQ应用"));
        assertFalse(login.isFinishing());
        // a help link finds the account; without one-key finding, by phone is the phone login
        SchemeRouter.handleScheme("in://findaccount", login);
        assertEquals(FindAccountActivity.class, Screens.startNext().getClass());
        SchemeRouter.handleScheme("in://findaccountbyphone", login);
        assertEquals(RegisterUserActivity4.class, Screens.startNext().getClass());
    }

    @Test
    public void theAgreementLinkOpensTheServersPageWithItsTitle() throws Exception {
        backend.setDeviceRegistration(false);
        Activity choose = start();
        TextView agreement = (TextView) choose.findViewById(R.id.tv_useagreement2);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Activity web = Screens.startNext();
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("使用协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/web/protocol.php"));
        // the app's server gets the login headers; a link to another site does not
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/page");
        assertEquals("https://elsewhere.example/page", shadowOf(view).getLastLoadedUrl());
        assertFalse(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
    }

    @Test
    public void loggingOutMakesTheNextStartAskToSignUp() throws Exception {
        aDeviceUserLogsInByPhoneAndCompletesTheProfile();
        Activity settings = Robolectric.buildActivity(SystemSettingActivity2.class).setup().get();
        tap(settings, R.id.stv_exit);
        Screens.click(awaitDialog("确认退出登录").getWindow().getDecorView(), "退出");
        assertEquals("", UserSession.getUserid());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(ChooseSexActivity2.class, start().getClass());
    }

    @Test
    public void aKickOutFromTheImServiceTakesTheUserOffline() throws Exception {
        start();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return TIMManager.getInstance().getLoginUser().equals(UserSession.getUserid());
            }
        }));
        TIMManager.getInstance().forceOffline();
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return UserSession.getUserid().isEmpty();
            }
        }));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterUserActivity4.class.getName(), next.getComponent().getClassName());
        assertEquals(8050, next.getIntExtra("offline_code", 0));
    }
}
