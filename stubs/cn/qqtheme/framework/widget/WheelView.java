// Stand-in for AndroidPicker (qqtheme) WheelView: only its divider settings are used by the app (through the picker dialog).
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class WheelView extends View {

    private DividerConfig dividerConfig = new DividerConfig();

    public WheelView(Context context) {
        super(context);
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config == null ? new DividerConfig() : config;
        invalidate();
    }

    public DividerConfig getDividerConfig() {
        return dividerConfig;
    }

    /**
     * How the line around the selected row looks. The app calls the setters by their short
     * names: a(float) sets the line's share of the width, c(int) its colour.
     */
    public static class DividerConfig {
        public boolean visible = true;
        public boolean shadowVisible;
        public int color = 0xFF83CDE6;
        public int shadowColor = 0xFFBBBBBB;
        public int alpha = 220;
        public float ratio = 0.1f;
        public float thick = 2f;

        /** Share (0..1) of the row width the line leaves free at each side. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = Math.max(0f, Math.min(1f, ratio));
            return this;
        }

        /** Line colour. */
        public DividerConfig setColor(int color) {
            this.color = color;
            this.alpha = Color.alpha(color);
            return this;
        }
    }
}
