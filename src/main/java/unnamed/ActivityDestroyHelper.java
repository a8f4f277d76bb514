package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Called when a screen is destroyed: the input method manager keeps references to the last
 * focused views of a window, which would keep the destroyed activity in memory. The references
 * that point at a view no longer attached to a window are cleared.
 */
public class ActivityDestroyHelper {

    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void onDestroy(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getWindowToken() == null) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // The field is absent or not accessible on this system: nothing to clear.
            }
        }
    }
}
