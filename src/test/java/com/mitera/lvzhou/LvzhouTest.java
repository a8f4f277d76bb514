package com.mitera.lvzhou;

import android.app.Activity;
import android.content.Intent;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mitera.lvzhou.activity.LvzhouChooseSexActivity;
import com.mm.michat.R;
import com.mm.michat.Screens;
import com.mm.michat.app.ui.activity.SplashActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The second brand's screens, each started as the host starts a declared activity after the splash. */
@RunWith(RobolectricTestRunner.class)
public class LvzhouTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Screens.backend();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** The splash has run in the process; then an Intent to the brand's screen, as the host starts it. */
    private static <T extends Activity> T open(Class<T> c, Intent extras) throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A tap, and the main thread's work after it (the click debouncing included). */
    private static void tap(Activity a, int id) throws Exception {
        assertTrue(a.findViewById(id).performClick());
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, 50);
    }

    @Test
    public void chooseSexRegistersAndOpensTheHome() throws Exception {
        final LvzhouChooseSexActivity a = open(LvzhouChooseSexActivity.class, new Intent().putExtra("registerType", "new"));
        tap(a, R.id.ll_girl);
        tap(a, R.id.tv_commit);
        assertTrue(Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }, 8000));
        Activity home = Screens.startNext();
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue(UserSession.getUserid().length() > 0);
    }
}
