package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image cut to a circle (centre-cropped), with an optional ring around it: border_width and
 * border_color in a layout, or setBorderWidth/setBorderColor. The drawable is drawn into a bitmap
 * once per change, so an animated drawable shows its current frame.
 */
public class CircleImageView extends AppCompatImageView {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int fillColor = Color.TRANSPARENT;
    private Bitmap bitmap;
    private float drawableRadius;
    private float borderRadius;
    private boolean ready;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderWidth = (int) AttrReader.getDimension(context, attrs, "border_width",
                AttrReader.getDimension(context, attrs, "civ_border_width", 0));
        borderColor = AttrReader.getColor(context, attrs, "border_color",
                AttrReader.getColor(context, attrs, "civ_border_color", Color.BLACK));
        fillColor = AttrReader.getColor(context, attrs, "civ_fill_color", Color.TRANSPARENT);
        super.setScaleType(ScaleType.CENTER_CROP);
        ready = true;
        initializeBitmap();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        setup();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), drawableRadius, fillPaint);
        }
        canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), drawableRadius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initializeBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initializeBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initializeBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initializeBitmap();
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // An animating drawable (e.g. Glide's cross fade) gives a new frame: draw it again.
        if (dr == getDrawable()) {
            initializeBitmap();
        }
        super.invalidateDrawable(dr);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap result;
            if (drawable instanceof ColorDrawable) {
                result = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                int width = Math.max(drawable.getIntrinsicWidth(), 1);
                int height = Math.max(drawable.getIntrinsicHeight(), 1);
                if (drawable.getIntrinsicWidth() <= 0 && getWidth() > 0) {
                    width = getWidth();
                    height = getHeight();
                }
                result = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private void initializeBitmap() {
        bitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private void setup() {
        if (!ready) {
            return;
        }
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        if (bitmap == null) {
            invalidate();
            return;
        }
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int sideLength = Math.min(availableWidth, availableHeight);
        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;
        borderRect.set(left, top, left + sideLength, top + sideLength);
        borderRadius = Math.min((borderRect.height() - borderWidth) / 2f, (borderRect.width() - borderWidth) / 2f);

        drawableRect.set(borderRect);
        if (borderWidth > 0) {
            drawableRect.inset(borderWidth - 1f, borderWidth - 1f);
        }
        drawableRadius = Math.min(drawableRect.height() / 2f, drawableRect.width() / 2f);

        // Centre crop of the bitmap into the circle's square.
        float scale;
        float dx = 0;
        float dy = 0;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.set(null);
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawableRect.left, (int) (dy + 0.5f) + drawableRect.top);
        bitmapShader.setLocalMatrix(shaderMatrix);
        invalidate();
    }
}
