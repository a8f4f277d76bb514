/*
 * Shrinks a circular image as it rises toward the toolbar while a DisInterceptNestedScrollView
 * sibling scrolls. On each change of that sibling, the behavior first records the image's starting
 * position and the toolbar height. It then scales the image by the fraction of the distance from
 * the toolbar's bottom edge to its start that still remains.
 */
package com.mm.michat.home.ui.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.ui.widget.DisInterceptNestedScrollView;

import unnamed.ViewScaler;

public class CircleImageInUsercBehavior extends CoordinatorLayout.Behavior<CircleImageView> {

    private final String TOOLBAR_TAG = "toolbar";

    private float startX;
    private float startY;
    private int viewHeight;
    private float dependencyStartY;
    private int toolbarHeight;

    public CircleImageInUsercBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CircleImageView child, View dependency) {
        return dependency instanceof DisInterceptNestedScrollView;
    }

    /**
     * Last scale applied, used to skip repeated updates with the same value.
     */
    float lastProgress = 0;

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CircleImageView child, View dependency) {
        captureInitialLayout(parent, child, dependency);
        if (child.getY() <= 0) {
            return false;
        }
        // Example: start y 400, toolbar height 100 and current y 250 give (250 - 100) / (400 -
        // 100) = 0.5; values below 0 are clamped to 0.
        float progress = ((child.getY() - toolbarHeight) / (startY - toolbarHeight));
        progress = progress < 0 ? 0 : progress;
        // Above 1 the image sits below its start, and no new scale is applied.
        if (lastProgress == progress || progress > 1) {
            return true;
        } else {
            lastProgress = progress;
        }
        ViewScaler.setScaleX(child, progress);
        ViewScaler.setScaleY(child, progress);
        return false;
    }

    private void captureInitialLayout(CoordinatorLayout parent, CircleImageView child, View dependency) {
        // Zero means not yet captured, so each value is taken on the first call, and a value that
        // really is zero is read again on later calls; a view tagged toolbar must exist in the
        // parent.
        if (startY == 0) {
            startY = child.getY();
        }
        if (dependencyStartY == 0) {
            dependencyStartY = dependency.getY();
        }
        if (startX == 0) {
            startX = child.getX();
        }

        if (viewHeight == 0) {
            viewHeight = child.getHeight();
        }

        if (toolbarHeight == 0) {
            Toolbar toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
            toolbarHeight = toolbar.getHeight();
        }
    }
}
