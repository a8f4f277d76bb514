/*
 * Callback that receives the raw MotionEvent of a click.
 */
package unnamed;

import android.view.MotionEvent;

public interface ClickListener {
    public void onClick(MotionEvent event);
}
