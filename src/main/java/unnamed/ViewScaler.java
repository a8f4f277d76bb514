package unnamed;

import android.view.View;

/**
 * Scales a view about its pivot (used by the profile header's pull-to-zoom behaviours).
 */
public class ViewScaler {

    public static void setScaleX(View view, float scale) {
        if (view != null) {
            view.setScaleX(scale);
        }
    }

    public static void setScaleY(View view, float scale) {
        if (view != null) {
            view.setScaleY(scale);
        }
    }
}
