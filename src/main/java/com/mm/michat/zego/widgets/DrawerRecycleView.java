/*
 * Adds a drag-direction check to DrawerLayout. From each ACTION_DOWN it adds up the absolute
 * horizontal and vertical movement of the gesture. While the vertical total is larger it refuses
 * to intercept, so children keep mostly vertical drags; otherwise DrawerLayout's own interception
 * logic decides.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawerRecycleView extends DrawerLayout{

    /**
     * Running totals of absolute movement since the last ACTION_DOWN, plus the previous pointer
     * position used to measure each step.
     */
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;
    public DrawerRecycleView(Context context) {
        super(context);
    }



    public DrawerRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //当Y轴累计移动量大于X轴累计移动量时，父组件DrawerLayout不拦截事件，由子组件继续处理事件，否则交给DrawerLayout处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                // Absolute values make the totals measure distance travelled rather than net
                // displacement, so a back-and-forth wobble still counts.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Example: moves of (3,10) then (4,2) give totals 7 and 12, and since 7 < 12 the
                // event stays with the child; a tie falls through to the drawer.
                if(totalDx < totalDy) {
                    return false;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
