/*
 * Clips a WebView's drawing to a rounded rectangle whose corner radius is set in dp through
 * setRadius. onLayout caches the view size, and onDraw rebuilds the path on every draw, shifting
 * only the bottom edge down by the scroll offset so the bottom corners follow the visible area.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.DensityUtil;

/**
 * 圆角WebView
 */
public class CircleWebView extends WebView {
    private int radius = 0;
    float width, height = 0;
    /**
     * The one-argument constructor does not create the path, so onDraw creates it when needed.
     */
    private Path path;
    public CircleWebView(Context context) {
        super(context);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
    }

    public CircleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        path = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * 设置内容区圆角
     */
    public void setRadius(int rad) {
        this.radius = rad;
        invalidate();
    }

    /**
     * 定义圆角的处理过程
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(path == null) {
            path = new Path();
        }
        float offsetY = getScrollY();
        // The radius is stored in dp and converted to pixels on each draw.
        int radius = DensityUtil.dipToPx(getContext(), this.radius);
        // Clipping happens only when the view is larger than the radius in both directions; with
        // radius 0 the path is built but the clip is skipped.
        if(width > radius && height > radius) {
            //------------根据当前的圆角（dp）创建一条路径---------------
            path.reset();
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height + offsetY - radius);
            path.quadTo(width, height + offsetY, width - radius, height + offsetY);
            path.lineTo(radius, height + offsetY);
            path.quadTo(0, height + offsetY, 0, offsetY + height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);

            if (radius > 0) {
                //只绘制路径内的部分
                canvas.clipPath(path);
            }
        }
        super.onDraw(canvas);
    }
}
