package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Shows toasts from any thread (they are posted to the main thread). Empty texts are not shown.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void toast(final Context context, final CharSequence text, final int duration,
                              final int iconRes) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context ctx = context != null ? context : MiChatApplication.getInstance();
        if (ctx == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
                    return;
                }
                Toast toast = Toast.makeText(ctx.getApplicationContext(), text, duration);
                if (iconRes != 0) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void show(CharSequence text) {
        toast(null, text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showNotice(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showContentToast(CharSequence text) {
        show(text);
    }

    public static void showSuccessToast(CharSequence text) {
        show(text);
    }

    public static void showInContext(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showActivityToast(Activity activity, CharSequence text) {
        show(activity, text);
    }

    public static void showAlert(Activity activity, CharSequence text) {
        show(activity, text);
    }

    public static void showLong(CharSequence text) {
        toast(null, text, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToast(CharSequence text) {
        showLong(text);
    }

    public static void showToastLong(CharSequence text) {
        showLong(text);
    }

    /** A centred toast for a result with an icon (e.g. R.drawable.toast_success). */
    public static void showToastWithIcon(CharSequence text, int iconRes) {
        toast(null, text, Toast.LENGTH_SHORT, iconRes);
    }
}
