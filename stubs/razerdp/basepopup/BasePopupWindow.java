// Stand-in for BasePopup's BasePopupWindow: a content view shown in a platform PopupWindow, placed against an anchor by gravity (relative to the anchor or aligned to it) plus offsets, with optional show/dismiss animations.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupWindow {

    /** How gravity is read: around the anchor (RELATIVE_TO_ANCHOR) or inside its bounds (ALIGN_TO_ANCHOR_SIDE). */
    public enum GravityMode {
        RELATIVE_TO_ANCHOR,
        ALIGN_TO_ANCHOR_SIDE
    }

    private final Context context;
    private final PopupWindow window;
    private final FrameLayout container;
    private View contentView;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int offsetX;
    private int offsetY;
    private Animation showAnimation;
    private Animation dismissAnimation;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        container = new FrameLayout(context);
        window = new PopupWindow(container, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
    }

    public Context getContext() {
        return context;
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, container, false));
    }

    public void setContentView(View view) {
        container.removeAllViews();
        contentView = view;
        if (view != null) {
            container.addView(view);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public BasePopupWindow setWidth(int width) {
        window.setWidth(width);
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        window.setHeight(height);
        return this;
    }

    public BasePopupWindow setOffsetX(int x) {
        offsetX = x;
        return this;
    }

    public BasePopupWindow setOffsetY(int y) {
        offsetY = y;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    /** Whether a touch outside closes the popup. */
    public BasePopupWindow setOutsideDismiss(boolean dismiss) {
        window.setOutsideTouchable(dismiss);
        window.setFocusable(dismiss);
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        gravityMode = mode == null ? GravityMode.RELATIVE_TO_ANCHOR : mode;
        popupGravity = gravity;
        if (window.isShowing() && lastAnchor != null) {
            window.dismiss();
            showPopupWindow(lastAnchor);
        }
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        return setPopupGravity(gravityMode, gravity);
    }

    private View lastAnchor;

    /** Shows against the anchor, or centred in its window when the anchor is null. */
    public void showPopupWindow(View anchor) {
        lastAnchor = anchor;
        if (anchor == null) {
            return;
        }
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = window.getWidth() > 0 ? window.getWidth() : container.getMeasuredWidth();
        int h = window.getHeight() > 0 ? window.getHeight() : container.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1] + anchor.getHeight();
        int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (gravityMode == GravityMode.RELATIVE_TO_ANCHOR) {
            if (vertical == Gravity.TOP) {
                y = loc[1] - h;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                y = loc[1] + (anchor.getHeight() - h) / 2;
            }
            if (horizontal == Gravity.LEFT) {
                x = loc[0] - w;
            } else if (horizontal == Gravity.RIGHT) {
                x = loc[0] + anchor.getWidth();
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x = loc[0] + (anchor.getWidth() - w) / 2;
            }
        } else {
            y = vertical == Gravity.BOTTOM ? loc[1] + anchor.getHeight() - h : loc[1];
            x = horizontal == Gravity.RIGHT ? loc[0] + anchor.getWidth() - w : loc[0];
        }
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x + offsetX, y + offsetY);
        if (showAnimation != null && contentView != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    public void showPopupWindow() {
        showPopupWindow(lastAnchor);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (dismissAnimation != null && contentView != null && window.isShowing()) {
            dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    window.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentView.startAnimation(dismissAnimation);
            return;
        }
        window.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }
}
