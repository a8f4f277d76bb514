package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a first-use guide over an activity: GuideHelper.with(activity).setLabel(..)
 * .setShowCount(n).addPage(..).setOnChangedListener(..).show(). A label is shown at most
 * showCount times (counted in the preferences).
 */
public class GuideHelper {

    private static final String COUNT_KEY_PREFIX = "guide_shown_";

    private final Activity activity;
    private String label = "guide";
    private int showCount = 1;
    private final List<GuidePageSpec> pages = new ArrayList<>();
    private GuideChangeCallback changeCallback;

    private GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public static GuideHelper with(Activity activity) {
        return new GuideHelper(activity);
    }

    public GuideHelper setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideHelper setShowCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public GuideHelper addPage(GuidePageSpec page) {
        pages.add(page);
        return this;
    }

    public GuideHelper setOnChangedListener(GuideChangeCallback callback) {
        this.changeCallback = callback;
        return this;
    }

    /** Shows the guide unless its label was shown showCount times already; null then. */
    public GuideControl show() {
        int shown = new PrefStore(PrefStore.SETTING_FILE).getInt(COUNT_KEY_PREFIX + label, 0);
        if (shown >= showCount) {
            return null;
        }
        GuideControl control = new GuideControl(activity, label, pages, changeCallback);
        control.show();
        return control;
    }

    static void countShown(String label) {
        PrefStore prefStore = new PrefStore(PrefStore.SETTING_FILE);
        prefStore.put(COUNT_KEY_PREFIX + label, prefStore.getInt(COUNT_KEY_PREFIX + label, 0) + 1);
    }
}
