package com.mm.michat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.mm.michat.app.ui.activity.SplashActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the phone starts the app, the user agrees to the privacy prompt and the
 * permissions, and each screen the app opens is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.backend();
    }

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        for (int step = 0; step < 8 && screen != null; step++) {
            final Activity current = screen;
            Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    Dialog d = Screens.latestDialog();
                    return current.isFinishing() || (d != null && !Screens.texts(d.getWindow().getDecorView()).isEmpty());
                }
            }, 5000);
            System.out.println(Screens.describe(current));
            Dialog d = Screens.latestDialog();
            if (d != null && Screens.click(d.getWindow().getDecorView(), "同意")) {
                System.out.println("  (agreed)");
                Screens.waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return current.isFinishing();
                    }
                }, 8000);
            }
            screen = Screens.startNext();
        }
        System.out.println("end");
    }
}
