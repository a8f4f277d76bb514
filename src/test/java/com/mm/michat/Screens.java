package com.mm.michat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.personal.ui.activity.BindPhoneActivityforother;
import unnamed.SdkConfig;
import unnamed.UserSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start command share: the backend stand-in, waiting, and reading screens. */
public final class Screens {

    private static BackendServer backend;

    private Screens() {
    }

    /** Starts the backend stand-in once per JVM and points the app's host and port settings at it. */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            try {
                int port = backend.start(Integer.getInteger("michat.port", 0));
                System.setProperty("michat.host", "127.0.0.1");
                System.setProperty("michat.port", String.valueOf(port));
            } catch (java.net.BindException e) {
                // another test sandbox of this JVM already serves on that port
            }
            // the protocol's AES fields (phone numbers, passwords) use the app's key
            backend.setCipher(MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
        }
        return backend;
    }

    /**
     * The start as a user makes it, these permissions granted: the splash, its privacy prompt agreed
     * when it asks, until the splash is done.
     */
    public static void startAsUser(String... permissions) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        final SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        waitFor(() -> splash.isFinishing() || latestDialog() != null && click(latestDialog().getWindow().getDecorView(), "同意"), 8000);
        assertTrue(describe(splash), waitFor(() -> splash.isFinishing(), 8000));
    }

    /** The newest dialog that shows and holds the text (a screen may show others above it), else null. */
    public static Dialog showingWith(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(d -> texts(d.getWindow().getDecorView()).toString().contains(text)).reduce((older, newer) -> newer).orElse(null);
    }

    /** The latest dialog when it shows the text, else null. */
    public static Dialog dialogShowing(String text) {
        Dialog d = latestDialog();
        return d != null && texts(d.getWindow().getDecorView()).toString().contains(text) ? d : null;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the last answer. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** The last start of a service of class c among those asked for (waiting for it a while); null when none. */
    public static Intent startedService(final Class<?> c) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
                    i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                if (c.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts a person sees in a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first visible text view of a view tree that shows the text; null when none does. */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a text's row or button as a finger does: the nearest view that holds the visible text and takes clicks. */
    public static boolean tap(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null && v.performClick();
    }

    /** Clicks the visible view whose text is the given one, in a view tree. */
    public static boolean click(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String describe(Activity a) {
        StringBuilder sb = new StringBuilder("screen " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        for (String t : texts(a.getWindow().getDecorView())) {
            sb.append("\n  text: ").append(t);
        }
        Dialog d = latestDialog();
        if (d != null && d.getWindow() != null) {
            sb.append("\n  dialog ").append(d.getClass().getName());
            for (String t : texts(d.getWindow().getDecorView())) {
                sb.append("\n    text: ").append(t);
            }
        }
        return sb.toString();
    }

    /** The chat screen's message list, laid out as on a device of 480x4000 so that each row is bound. */
    public static RecyclerView messageList(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Waits until the app asks for an activity and starts it, as the system would; null when none came. */
    public static Activity awaitNext() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000);
        return startNext();
    }

    /** On the phone binding screen the app opens next: a new number and the code the backend sent it, bound. */
    public static void bindPhone() throws Exception {
        final BindPhoneActivityforother bind = (BindPhoneActivityforother) awaitNext();
        final String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        bind.etPhone.setText(phone);
        assertTrue(bind.tvGetauthcode.performClick());
        assertTrue(waitFor(() -> backend.getSmsCode(phone) != null, 8000));
        bind.etAuthcode.setText(backend.getSmsCode(phone));
        assertTrue(bind.rbCommit.performClick());
        assertTrue(waitFor(() -> bind.isFinishing() && phone.equals(UserSession.getBindPhonenumber()), 8000));
    }

    /** Starts the activity that the app asked for last, as the system would; null when there is none. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }
}
