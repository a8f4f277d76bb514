/*
 * Horizontal ProgressBar that does its own drawing: a rounded background bar, a rounded filled bar
 * whose width is progress/max of the content width, an optional circle at the fill end, and an
 * optional "N%" label. onMeasure forces the height to barHeight. setProgressNum animates progress
 * from 0 up to a target through ProgressBarAnim, which calls setProgress and notifies the listener
 * on every frame.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.mm.michat.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * Compared with the text-mode attribute; any other value turns the percentage label off.
     */
    protected static final int VISIBLE = 0;
    private static final int MIN_STROKE = 1;
    private static final int CIRCLE_RADIUS = 2;
    private static final int DEFAULT_STROKE = 2;
    private static final int DEFAULT_CIRCLE_COLOR = 0xFF3F51B5;
    /**
     * painter of the drawing text
     */
    protected Paint mPaint = new Paint();
    /**
     * color of the text
     */
    protected int textColor;
    /**
     * size of the text
     */
    protected int textSize = spToPx(1);
    /**
     * the progress color which has achieved
     */
    protected int progressColor;
    /**
     * the background color of the bar
     */
    protected int backgroundColor;
    /**
     * bar height
     */
    protected int barHeight = dipToPx(2);
    /**
     * min bar height
     */
    protected int minBarHeight = dipToPx(2);
    /**
     * 圆的颜色
     */
    protected int circleColor = DEFAULT_CIRCLE_COLOR;

    /**
     * view width except padding
     */
    protected int contentWidth;
    protected boolean showText = true;//是否显示文本
    protected boolean showCircle = false;//是否显示圆
    private boolean hideBackground = false;
    /**
     * Allocated once and refilled by onMeasure and onDraw, so drawing creates no new objects.
     */
    private RectF backgroundRect;
    private RectF progressRect;

    private ProgressBarAnim progressAnim;
    /**
     * Written by setProgressNum and read by ProgressBarAnim on each animation frame.
     */
    private float targetProgress;
    private OnAnimProgressListener animListener;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //属性初始化
        initAttrs(attrs);
        //画笔属性初始化
        mPaint.setTextSize(textSize);
        // textSize and textColor come from initAttrs, so the paint can only be configured after
        // that call.
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);
        backgroundRect = new RectF();
        progressRect = new RectF();
        progressAnim = new ProgressBarAnim();
    }

    private void initAttrs(AttributeSet attrs) {
        // Reads attributes by raw index into R.styleable.HorizontalProgressBarWithNumber: 0
        // background, 1 progress colour, 2 bar height, 3 min height, 4 text size, 5 text colour, 6
        // circle colour, 7 text mode. The circle colour defaults to fully transparent and replaces
        // DEFAULT_CIRCLE_COLOR.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        textColor = ta.getColor(5, Color.parseColor("#ffffff"));
        textSize = (int) ta.getDimension(4, textSize);
        circleColor = ta.getColor(6, Color.parseColor("#00000000"));
        progressColor = ta.getColor(1, Color.parseColor("#FF7A20"));
        backgroundColor = ta.getColor(0, Color.parseColor("#D8D8D8"));
        barHeight = (int) ta.getDimension(2, barHeight);
        minBarHeight = (int) ta.getDimension(3, minBarHeight);
        // When the attribute is absent the default VISIBLE is used, so the label is shown.
        int showTextMode = ta.getInt(7, VISIBLE);
        if (showTextMode != VISIBLE) {
            showText = false;
        }
        // Recycled only after the last read; the TypedArray must not be touched after this.
        ta.recycle();
        int defBtnRadius = (int) (barHeight * 0.8);
        int defBtnShadowRadius = (int) (barHeight * 0.8);
        int defBtnShadowDy = (int) (barHeight * 0.3 + dipToPx(1));
        int defBtnShadowDx = (int) (barHeight * 0.3 + dipToPx(1));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width always takes the spec size, whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 测量高
        measureHeight(heightMeasureSpec);
        // The measured height is barHeight itself; padding and text height are not added.
        setMeasuredDimension(width, barHeight);
        // Reduce the view's width by the amount of padding
        contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        // The top sits above the view origin by the vertical padding. Example: barHeight 6 with
        // paddings 2 and 2 gives top -4 and bottom 4.
        backgroundRect.set(0, 0 - getPaddingTop() - getPaddingBottom(), contentWidth, barHeight - getPaddingBottom());
    }

    private int measureHeight(int measureSpec) {
        //获取MeasureSpec的模式
        int specMode = MeasureSpec.getMode(measureSpec);
        int result = MeasureSpec.getSize(measureSpec);
        //如果是MeasureSpec.EXACTLY类型，直接使用给定的高度
        if (specMode != MeasureSpec.EXACTLY) {
            // Ascent is negative, so this difference is the full line height of the text.
            float textHeight = mPaint.descent() - mPaint.ascent();
            //加上内边距，更加美观
            float padding = getPaddingTop() + getPaddingBottom();
            // Example: barHeight 6, minBarHeight 6, text height 20, padding 4 gives 24; AT_MOST 16
            // caps it to 16, and UNSPECIFIED keeps 24.
            int height = (int) (Math.max(Math.max(barHeight, minBarHeight), Math.abs(textHeight)) + padding);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(height, result);
            } else {
                result = height;
            }
        }
        return result;
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        //圆的中心位置X=总比例/总进度*宽度
        float radio = getProgress() * 1.0f / getMax();
        float progress = (int) (radio * contentWidth);
        //总进度显示
        String text = getProgress() + "%";
        //或文本长度,用于文本居中显示
        float textWidth = mPaint.measureText(text);
        // 总的高度，用于文本居中
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;
        //圆半径
        float cricleRadius = (barHeight + getPaddingBottom() + getPaddingTop()) / 2;

        /**
         * 进度背景
         */
        if (!hideBackground) {
            mPaint.setColor(backgroundColor);
            // Fixed 25 px corner radii, independent of bar height.
            canvas.drawRoundRect(backgroundRect, 25, 25, mPaint);
        }

        /**
         * 进度
         */
        if (progress > -1) {
            mPaint.setColor(progressColor);
            // Same vertical extent as the background, ending at the fill position; at progress 0
            // the rectangle has zero width.
            progressRect.set(0, 0 - getPaddingTop() - getPaddingBottom(), progress, barHeight - getPaddingBottom());
            canvas.drawRoundRect(progressRect, 25, 25, mPaint);
        }
        /**
         *Circle
         */
        if (showCircle) {
            mPaint.setColor(circleColor);
            // Centred on the fill end at y 0, with a radius of half of barHeight plus padding,
            // using integer division (7 gives 3).
            canvas.drawCircle(progress, 0, cricleRadius, mPaint);
        }
        /**
         * 进度数值显示
         */
        if (showText) {
            mPaint.setColor(textColor);
            // The baseline at -(descent+ascent)/2 centres the text around y 0. Horizontally it is
            // centred on the fill end and then shifted 50 px left. Example: fill end 90 and
            // textWidth 30 give x = 25.
            canvas.drawText(text, progress - textWidth / 2 - 50, -textHeight, mPaint);
        }
    }

    /**
     * 设置当前数值和时间
     *
     * @param progressNum 具体的值
     * @param time        动画时间
     */
    public void setProgressNum(float progressNum, int time) {
        // The duration is in milliseconds, and each call restarts the animation from progress 0.
        this.targetProgress = progressNum;
        progressAnim.setDuration(time);
        this.startAnimation(progressAnim);
    }

    /**
     * dp 2 px
     *
     * @param dpVal
     * @return
     */
    protected int dipToPx(int dpVal) {
        // The cast truncates: 2 dp at density 1.5 gives 3 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    /**
     * sp 2 px
     *
     * @param spVal
     * @return
     */
    protected int spToPx(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

    public class ProgressBarAnim extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            //当前的进度
            float currentProgress = getMax() * interpolatedTime * targetProgress / getMax();
            if (animListener != null) {
                // The listener gets the fractional value; setProgress below truncates it to an
                // int.
                animListener.onProgressChanged(currentProgress);
            }
            setProgress((int) currentProgress);
            // Requests a redraw so onDraw picks up the new progress.
            postInvalidate();
        }
    }

    public interface OnAnimProgressListener {
        void onProgressChanged(float progress);
    }

    public void setOnAnimProgressListener(OnAnimProgressListener animProgressListener) {
        this.animListener = animProgressListener;
    }



}
