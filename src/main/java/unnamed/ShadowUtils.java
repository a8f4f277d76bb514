package unnamed;

import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Shadows for round views: a native elevation where the platform has one, otherwise a software
 * layer so the paint's shadow layer is drawn.
 */
public class ShadowUtils {

    public static void applyElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /**
     * Sets the view's layer type (e.g. View.LAYER_TYPE_SOFTWARE = 1), which a paint shadow layer
     * needs to be drawn.
     */
    public static void applyLayerShadow(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
