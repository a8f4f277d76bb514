package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dim mask over the camera preview with a round clear hole where the face belongs.
 * setPiercePosition(left, top, size) places the hole: its bounding square starts at left/top
 * (pixels) and is size pixels wide.
 */
public class MaskPierceView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int pierceLeft = -1;
    private int pierceTop;
    private int pierceSize;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskPierceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
    }

    public void setPiercePosition(int left, int top, int size) {
        this.pierceLeft = left;
        this.pierceTop = top;
        this.pierceSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (pierceLeft >= 0 && pierceSize > 0) {
            float radius = pierceSize / 2f;
            float cx = pierceLeft + radius;
            float cy = pierceTop + radius;
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.drawPath(path, maskPaint);
            canvas.drawCircle(cx, cy, radius, ringPaint);
        } else {
            canvas.drawPath(path, maskPaint);
        }
    }
}
