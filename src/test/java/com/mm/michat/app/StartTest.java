package com.mm.michat.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the splash, its privacy prompt from the backend, and the way on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
    }

    private static Dialog awaitDialog(final String text) throws Exception {
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = Screens.latestDialog();
                return d != null && Screens.texts(d.getWindow().getDecorView()).toString().contains(text);
            }
        }, 8000);
        Dialog d = Screens.latestDialog();
        assertNotNull("no dialog with " + text, d);
        return d;
    }

    private static void awaitFinishing(final Activity a) throws Exception {
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }, 8000));
    }

    @Test
    public void privacyPromptComesFromTheBackendAndDecliningFinishes() throws Exception {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Dialog prompt = awaitDialog(backend.getSysParams().privacyAlert);
        assertTrue(Screens.click(prompt.getWindow().getDecorView(), "暂不使用"));
        awaitFinishing(splash);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreeingRegistersTheDeviceAndOpensTheMainPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Dialog prompt = awaitDialog(backend.getSysParams().privacyAlert);
        assertTrue(Screens.click(prompt.getWindow().getDecorView(), "同意"));
        awaitFinishing(splash);
        Activity home = Screens.startNext();
        assertEquals(HomeActivity.class, home.getClass());
        assertFalse(home.isFinishing());
        assertFalse(UserSession.getUserid().isEmpty());
        // the labels the backend sent are read back where the app keeps them
        MiChatApplication.loadTagsByType("2");
        assertEquals(backend.getSysParams().girlTags, MiChatApplication.tagList);
    }

    @Test
    public void aSecondStartWithTheSavedSessionSkipsRegistration() throws Exception {
        agreeingRegistersTheDeviceAndOpensTheMainPage();
        String userid = UserSession.getUserid();
        SplashActivity2 again = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        awaitFinishing(again);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userid, UserSession.getUserid());
    }

    @Test
    public void aDownBackendGetsTheReconnectDialogAndRetryGoesOn() throws Exception {
        int port = Integer.getInteger("michat.port");
        backend.stop();
        try {
            SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            AlertDialog reconnect = (AlertDialog) awaitDialog("网络");
            backend.start(port);
            reconnect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            awaitDialog(backend.getSysParams().privacyAlert);
            assertFalse(splash.isFinishing());
        } finally {
            backend.start(port);
        }
    }
}
