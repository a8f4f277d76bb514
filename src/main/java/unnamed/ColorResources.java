/*
 * Holds ARGB color ints used as theme colors; the nested ColorAttrs class reuses the teal constant
 * for its accent, and its highlight color is parsed from a string when the class initializes.
 */
package unnamed;

import android.graphics.Color;

public class ColorResources {

    /**
     * The top byte 0xFF is full alpha, so this color is opaque.
     */
    public static final int material_deep_teal_500 = 0xFF009688;

    /**
     * Theme colors used by the widgets.
     */
    public static final class ColorAttrs {

        /**
         * <p><code>colorAccent</code></p>
         */
        public static final int colorAccent = material_deep_teal_500;

        /**
         * <p><code>colorControlHighlight</code>: fully transparent white.</p>
         */
        public static final int colorControlHighlight = android.graphics.Color.parseColor("#00ffffff");

        /**
         * <p><code>colorPrimary</code></p>
         */
        public static final int colorPrimary = 0xFFBDBDBD;

        /**
         * <p><code>colorPrimaryDark</code></p>
         */
        public static final int colorPrimaryDark = 0xFF757575;

    }
}
