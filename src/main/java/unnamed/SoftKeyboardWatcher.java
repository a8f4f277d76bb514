package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible height shrinks by more
 * than a fifth of the screen the keyboard is taken as shown, and when it grows back as hidden.
 */
public class SoftKeyboardWatcher {

    public interface OnSoftKeyboardChangeListener {
        void keyboardShow(int height);

        void keyboardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                int threshold = root.getHeight() / 5;
                if (lastVisibleHeight - visibleHeight > threshold) {
                    if (listener != null) {
                        listener.keyboardShow(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > threshold) {
                    if (listener != null) {
                        listener.keyboardHide(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
