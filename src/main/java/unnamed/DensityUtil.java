package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mm.michat.app.MiChatApplication;

/**
 * dp / px conversions and screen sizes.
 */
public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    public static int dipToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, double px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5);
    }

    /** sp to px with the user's font scale. */
    public static int sp2px(Context context, double sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5);
    }

    public static int getScreenWidth() {
        return getScreenWidth(MiChatApplication.getInstance());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen width in dp when inDp is true, in px otherwise. */
    public static int getScreenWidth(Context context, boolean inDp) {
        int width = getScreenWidth(context);
        return inDp ? px2dip(context, width) : width;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height over width, e.g. 1.78 for a 16:9 portrait screen. */
    public static float getScreenRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.widthPixels == 0) {
            return 0f;
        }
        return (float) metrics.heightPixels / metrics.widthPixels;
    }

    /** The status bar height in px (0 when the system names none). */
    public static int getStatusBarHeight() {
        Context context = MiChatApplication.getInstance();
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
