package com.mm.michat.zego;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowSettings;
import android.content.ComponentName;
import backend.VideoChatEndpoints;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import java.util.ArrayList;
import java.util.Arrays;
import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private letters, the room's dialogs and the video-chat tab, from the start as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LiveDialogsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    /** Waits for the condition while the main thread runs, its clock going on (replies, delayed work). */
    private static boolean await(final Callable<Boolean> condition) throws Exception {
        return Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        }, 10000);
    }

    private static void settle(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /** The dialog showing the text, once it shows. */
    private static View dialogWith(final String text) throws Exception {
        assertTrue("no dialog with " + text, await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.latestDialog() != null && Screens.texts(Screens.latestDialog().getWindow().getDecorView()).toString().contains(text);
            }
        }));
        return Screens.latestDialog().getWindow().getDecorView();
    }

    /** A girl signs up on a new phone (by phone number) and reaches the main page. */
    private static Activity girlSignsUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.setDeviceRegistration(false);
        try {
            final SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    Dialog d = Screens.latestDialog();
                    return splash.isFinishing() || d != null && Screens.click(d.getWindow().getDecorView(), "同意");
                }
            });
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return splash.isFinishing();
                }
            }));
            Activity choose = Screens.startNext();
            choose.findViewById(R.id.ll_girl).performClick();
            settle(100);
            choose.findViewById(R.id.tv_commit).performClick();
            Screens.click(dialogWith("未满十八周岁"), "同意");
            final Activity register = Screens.startNext();
            final String phone = "139" + String.valueOf(System.nanoTime()).substring(5, 13);
            ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
            register.findViewById(R.id.tv_getauthcode).performClick();
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return backend.getSmsCode(phone) != null;
                }
            }));
            ((EditText) register.findViewById(R.id.et_authcode)).setText(backend.getSmsCode(phone));
            settle(100);
            register.findViewById(R.id.tv_commit).performClick();
            assertTrue(await(new Callable<Boolean>() {
                public Boolean call() {
                    return register.isFinishing();
                }
            }));
            return Screens.startNext();
        } finally {
            backend.setDeviceRegistration(true);
        }
    }

    /** A tap on the shown text, taken by the nearest view (it or a parent) that takes taps. */
    private static boolean tap(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            boolean exact = text.equals(((TextView) v).getText().toString());
            while (exact && !v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (exact && v.isShown() && v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        return false;
    }

    /** The main page's tab of that title, tapped, and its page. */
    private static <T extends Fragment> T tab(final Activity home, final String title, Class<T> page) throws Exception {
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return tap(home.getWindow().getDecorView(), title);
            }
        }));
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void aGirlWaitsForCallersInTheVideoChatTabAndKeepsWaitingInAFloatingWindow() throws Exception {
        final Activity home = girlSignsUp();
        final String me = UserSession.getUserid();
        final LiveVideoFragment tab = tab(home, "视频聊", LiveVideoFragment.class);
        // the preview with the price and the tips of the backend
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(tab.getView()).containsAll(Arrays.asList("开启视频聊，等待有缘人来电", "视频聊天 0金币/分钟"));
            }
        }));
        assertTrue(ILiveRoomManager.getInstance().getActiveCameraId() == 0);
        // start: the waiting room is opened on the media server and reported to the backend
        assertTrue(tab.getView().findViewById(R.id.btn_start).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveConstants.inRoom && String.valueOf(LiveConstants.liveTakeTwoRoomId).equals(VideoChatEndpoints.of(backend).waitingRoom(me));
            }
        }));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_videochatprepare).getVisibility());
        // another tab without the overlay permission: the tip, and the room is left
        tap(home.getWindow().getDecorView(), "首页");
        Screens.click(dialogWith("需要开启您的悬浮框权限"), "取消");
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return VideoChatEndpoints.of(backend).waitingRoom(me) == null && !ILiveRoomManager.getInstance().isEnterRoom();
            }
        }));
        // with it, the waiting goes on in the floating window
        ShadowSettings.setCanDrawOverlays(true);
        FloatLiveWindowsService service = Robolectric.buildService(FloatLiveWindowsService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, FloatLiveWindowsService.class), service.onBind(null));
        tab(home, "视频聊", LiveVideoFragment.class);
        assertTrue(tab.getView().findViewById(R.id.btn_start).performClick());
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return LiveConstants.inRoom && VideoChatEndpoints.of(backend).waitingRoom(me) != null;
            }
        }));
        tap(home.getWindow().getDecorView(), "首页");
        settle(300);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom() && VideoChatEndpoints.of(backend).waitingRoom(me) != null);
        // back in the tab, the floating window goes
        tab(home, "视频聊", LiveVideoFragment.class);
        settle(300);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }
}
