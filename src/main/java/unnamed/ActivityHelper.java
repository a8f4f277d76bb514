package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen's immersive status bar: by default transparent, with the layout drawn under it. A title
 * bar view given to titleBar is padded by the status bar height so it stays below the bar. Settings
 * are chained and applied by init().
 */
public class ActivityHelper {

    private final Activity activity;
    private boolean transparent = true;
    private boolean darkFont = false;
    private View titleBar;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper create(Activity activity) {
        return new ActivityHelper(activity);
    }

    /** Back to the defaults (transparent status bar, light font, no title bar). */
    public ActivityHelper reset() {
        transparent = true;
        darkFont = false;
        titleBar = null;
        return this;
    }

    /** Whether the status bar is transparent with the layout drawn under it. */
    public ActivityHelper transparentStatusBar(boolean transparentStatusBar) {
        transparent = transparentStatusBar;
        return this;
    }

    public ActivityHelper titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ActivityHelper statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        StatusBarUtil.setTranslucent(activity, transparent);
        StatusBarUtil.setLightMode(activity, darkFont);
        if (titleBar != null && transparent) {
            // Applied once: the title bar is forgotten after its padding is set.
            int height = DensityUtil.getStatusBarHeight();
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                titleBar.setLayoutParams(lp);
            }
            titleBar = null;
        }
    }
}
