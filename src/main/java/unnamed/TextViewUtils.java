package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text measuring helpers.
 */
public class TextViewUtils {

    /** Height in pixels of one line of the view's font (descent minus ascent, rounded up). */
    public static int getFontHeight(TextView textView) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }
}
