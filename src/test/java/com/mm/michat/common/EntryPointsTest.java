package com.mm.michat.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.huawei.android.pushagent.PushReceiver;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.animal.giftanimal.CarGiftAnimal;
import com.mm.michat.animal.giftanimal.ClotersGiftAnimal;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.common.KeepLiveService.AliveJobService;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.KeepLiveService.LiveServiceA;
import com.mm.michat.common.KeepLiveService.PixelActivity;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.activity.ExternalWebActivity;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.login.ui.activity.RegisterUserActivity4;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import com.mm.michat.utils.FileUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.ActivityStack;
import unnamed.PrefStore;
import unnamed.PushMessageHandler;
import unnamed.PushTokenEvent;
import unnamed.ReloadWebviewEvent;
import unnamed.SdkConfig;
import unnamed.ShareEvent;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.WechatPayCallback;
import unnamed.WechatPayHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry points the system or another app starts: WeChat's callbacks, services, receivers, push, the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The start as a user goes it: agreeing to the privacy prompt gives the device an account and opens the main page. */
    private static HomeActivity home() throws Exception {
        Screens.startAsUser(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (HomeActivity) Screens.startNext();
    }

    /** WeChat answers as its SDK does: an Intent to the app's entry activity carrying the response and its checksum. */
    public static Activity fromWeChat(String entry, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + entry;
        args.content = "weixin://sendresp?appid=" + SdkConfig.secondaryAppId;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app(), args));
        return Screens.startNext();
    }

    /** Records what is posted on the app's bus. */
    public static class Heard {
        final List<Object> events = new ArrayList<Object>();

        @Subscribe
        public void on(ShareEvent e) {
            events.add(e.getType() + ":" + e.getShareId());
        }

        @Subscribe
        public void on(PushTokenEvent e) {
            events.add("token:" + e.getPushToken());
        }
    }

    @Test
    public void weChatResultsReachTheLoginScreenTheShareListenersAndThePayCallback() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        RegisterUserActivity4 login = Robolectric.buildActivity(RegisterUserActivity4.class).setup().get();
        login.findViewById(R.id.iv_wxregister).performClick();
        assertEquals("本机未安装微信应用", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-1";
        assertTrue(fromWeChat(".wxapi.WXEntryActivity", auth).isFinishing());
        // the login screen takes the code to WeChat's token service, which can't be had here
        assertTrue(Screens.waitFor(() -> "微信绑定失败".equals(ShadowToast.getTextOfLatestToast()), 20000));

        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.transaction = "share1";
        fromWeChat(".wxapi.WXEntryActivity", shared);
        EventBus.getDefault().unregister(heard);
        assertEquals("[success:share1]", heard.events.toString());

        final List<String> paid = new ArrayList<String>();
        WechatPayHelper.init(login);
        WechatPayHelper.pay(new PayReq(), new WechatPayCallback() {
            public void onSuccess(PayResp data) {
                paid.add("paid");
            }

            public void onError(int error) {
                paid.add("error " + error);
            }

            public void onCancel() {
                paid.add("cancelled");
            }

            public void onNotInstalled() {
                paid.add("not installed");
            }
        });
        PayResp payResp = new PayResp();
        payResp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(fromWeChat(".wxapi.WXPayEntryActivity", payResp).isFinishing());
        assertEquals("[not installed, cancelled]", paid.toString());
    }

    @Test
    public void theMountEffectsTheBackendListsAreDownloadedIntoTheirFolder() throws Exception {
        home();   // the main page asks for the mount effects it lacks as it starts
        Intent start = Screens.startedService(LiveMountsService.class);
        assertEquals(2, start.getStringArrayListExtra("mounts_list").size());

        final LiveMountsService service = Robolectric.buildService(LiveMountsService.class, start).create().startCommand(0, 1).get();
        final File car = new File(FileUtil.MOUNTS_PATH, "mount_1.svga");
        final File yacht = new File(FileUtil.MOUNTS_PATH, "mount_2.svga");
        assertTrue(Screens.waitFor(() -> car.length() > 0 && yacht.length() > 0, 8000));
        assertTrue(Screens.waitFor(() -> shadowOf(service).isStoppedBySelf(), 8000));
    }

    @Test
    public void keepAlivePartsRestartWhatTheSystemStopsAndFollowTheScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        // the sticky service starts itself again when the system destroys it
        shadowOf(app()).clearStartedServices();
        ServiceController<LiveServiceA> live = Robolectric.buildService(LiveServiceA.class).create().startCommand(0, 1);
        live.destroy();
        assertNotNull(Screens.startedService(LiveServiceA.class));

        // the scheduled job starts the IM service while the main page is not alive (all screens closed)
        ActivityStack.getInstance().exit();
        AliveJobService job = Robolectric.buildService(AliveJobService.class).create().get();
        shadowOf(app()).clearStartedServices();
        assertTrue(job.onStartJob(null));
        assertNotNull(Screens.startedService(IMEventService.class));

        // screen off opens the one-pixel activity; screen on closes it
        PowerManager power = (PowerManager) app().getSystemService(android.content.Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        shadowOf(app()).clearNextStartedActivities();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Screens.waitFor(() -> false, 50);
        assertEquals(0, MiChatApplication.isScreenOn);
        final Activity pixel = Screens.startNext();
        assertEquals(PixelActivity.class, pixel.getClass());
        assertFalse(pixel.isFinishing());
        shadowOf(power).setIsInteractive(true);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(Screens.waitFor(() -> pixel.isFinishing(), 8000));
        assertEquals(1, MiChatApplication.isScreenOn);
        Robolectric.buildActivity(PixelActivity.class).setup().pause().resume();
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Screens.waitFor(() -> false, 50);
        assertEquals(2, MiChatApplication.isScreenOn);
        assertTrue(Robolectric.buildActivity(PixelActivity.class).setup().get().isFinishing());
    }

    @Test
    public void huaweiPushStoresTheTokenStartsTheImServiceAndOpensTheMainPageOnATap() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        app().sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "hw-token-1"));
        Screens.waitFor(() -> false, 50);
        EventBus.getDefault().unregister(heard);
        assertEquals("[token:hw-token-1]", heard.events.toString());
        assertEquals("hw-token-1", new PrefStore(PrefStore.PREF_NAME).getString(PrefStore.PUSH_TOKEN_KEY, ""));

        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).putExtra(PushReceiver.EXTRA_MESSAGE, "hi".getBytes("UTF-8")));
        assertNotNull(Screens.startedService(IMEventService.class));

        app().sendBroadcast(new Intent(PushReceiver.ACTION_EVENT)
                .putExtra(PushReceiver.EXTRA_EVENT, PushReceiver.Event.NOTIFICATION_OPENED.name())
                .putExtra("pushMsg", "[{\"type\":\"chat\"}]"));
        Screens.waitFor(() -> false, 50);
        Intent tap = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(tap.getParcelableExtra(PushMessageHandler.EXTRA_PUSH_BEAN));
    }

    @Test
    public void theLiveListsAdBannerPagesTheBackendsAdsByItselfAndATapFollowsTheAdsLink() throws Exception {
        HomeActivity home = home();
        ((ViewGroup) home.bottomCommonTabsIndicator.getChildAt(0)).getChildAt(7).performClick();   // 直播
        assertTrue(Screens.waitFor(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveVideoListFragment && f.getView() != null), 5000));
        LiveVideoListFragment live = (LiveVideoListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveVideoListFragment).findFirst().get();
        final NewAdLayout banner = live.newAdLayout;
        assertEquals(View.GONE, banner.getVisibility());
        live.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, banner.getVisibility());   // the newcomers list shows it
        final ViewPager pager = banner.findViewById(R.id.pager);
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 8000));
        assertTrue(Screens.waitFor(() -> pager.getCurrentItem() == 1, 5000));   // each ad keeps the page 1 s

        shadowOf(app()).clearNextStartedActivities();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        page.findViewById(R.id.img_banner_bg).performClick();
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertTrue(link.getStringExtra("URI").endsWith("/web/help.php"));
        assertEquals(WebActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void aCarOrClothesGiftFromAPeerPlaysItsAnimalOverTheScreenOneAtATime() throws Exception {
        HomeActivity home = home();
        Robolectric.buildService(IMEventService.class, Screens.startedService(IMEventService.class)).create().startCommand(0, 1);
        File picture = new File(app().getCacheDir(), "gift.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ViewGroup content = home.findViewById(android.R.id.content);
        final int before = content.getChildCount();
        peerSendsGift("2", picture);
        assertTrue(Screens.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof CarGiftAnimal, 8000));
        CarGiftAnimal carView = (CarGiftAnimal) content.getChildAt(content.getChildCount() - 1);
        assertNotNull(carView.findViewById(R.id.gift_icon).getAnimation());
        View close = carView.findViewById(R.id.img_close);
        carView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(before, content.getChildCount());

        peerSendsGift("3", picture);
        assertTrue(Screens.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof ClotersGiftAnimal, 8000));
        // the next gift takes the place of the one playing
        peerSendsGift("2", picture);
        assertTrue(Screens.waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof CarGiftAnimal, 8000));
        assertEquals(before + 1, content.getChildCount());
    }

    /** A peer's gift message of the given anim type, through the IM stand-in. */
    private static void peerSendsGift(String animType, File picture) throws Exception {
        String me = UserSession.getUserid();
        String peer = "100790";
        JSONObject gift = new JSONObject().put("gifturl", picture.getPath()).put("userid", peer).put("count", 1)
                .put("giftid", "5").put("name", "跑车").put("animaltype", animType);
        TIMManager.getInstance().login(peer, "peer-sig", null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).sendMessage(new CustomMessage(new JSONObject()
                .put("UserAction", 800).put("ActionParam", "gift").put("CustomInfo", gift.toString()).toString()).getMessage(), null);
        TIMManager.getInstance().login(me, UserSession.getUsersig(), null);
    }

    @Test
    public void theServersHintRoutesItsButtonAndTheOtherBrowserFollowsTheBus() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        CommonHintBean hint = new CommonHintBean();
        hint.hintContent = "为了您的账户安全，请绑定手机号";
        hint.positiveName = "去绑定";
        hint.positiveShortLink = "in://bindmobile?type=dialog";
        UserProfileNavigator.showHint(app(), hint);
        Activity dialog = Screens.startNext();
        assertEquals(CommonHintDialog.class, dialog.getClass());
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains(hint.hintContent));
        assertTrue(Screens.click(dialog.getWindow().getDecorView(), "去绑定"));
        assertEquals(BindPhoneActivityforother.class, Screens.startNext().getClass());

        String page = "http://127.0.0.1:" + backend.getPort() + "/web/help.php";
        Activity browser = Robolectric.buildActivity(ExternalWebActivity.class,
                new Intent(app(), ExternalWebActivity.class).putExtra("URI", page).putExtra("title", "帮助")).setup().get();
        android.webkit.WebView webView = browser.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        EventBus.getDefault().post(new ReloadWebviewEvent());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // the page asks for an image: with no camera app the chooser opens; with the camera refused the page hears "nothing"
        List<String> answers = new ArrayList<>();
        ValueCallback<Uri[]> upload = value -> answers.add(value == null ? "nothing" : "files");
        ExternalWebActivity.WebFileChooser chooser = (ExternalWebActivity.WebFileChooser) shadowOf(webView).getWebChromeClient();
        chooser.openArrayFileChooser(upload, new String[]{"image/*"});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(browser).getNextStartedActivityForResult().intent.getAction());
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capture);
        chooser.openArrayFileChooser(upload, new String[]{"image/*"});
        browser.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("nothing"), answers);
    }
}
