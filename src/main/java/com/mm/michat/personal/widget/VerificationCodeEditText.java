package com.mm.michat.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import unnamed.VerificationCodeListeners;

/**
 * A code input drawn as a row of boxes, one digit per box (the young-mode password has four).
 * The typed digits are drawn in the boxes instead of as normal text; when every box is filled
 * the listener's onInputCompleted gets the whole code.
 */
public class VerificationCodeEditText extends AppCompatEditText {
    private static final int FIGURE_COUNT = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private VerificationCodeListeners.OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#D9D9D9"));
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(density * 1.5f);
        focusPaint.setColor(Color.parseColor("#737373"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURE_COUNT)});
        setBackgroundColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (listener != null && s.length() == FIGURE_COUNT) {
                    listener.onInputCompleted(s.toString());
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(VerificationCodeListeners.OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays behind the last digit.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = width / (float) FIGURE_COUNT * 0.2f;
        float side = Math.min(height, (width - gap * (FIGURE_COUNT - 1)) / FIGURE_COUNT);
        float top = getPaddingTop() + (height - side) / 2f;
        float left = getPaddingLeft() + (width - side * FIGURE_COUNT - gap * (FIGURE_COUNT - 1)) / 2f;
        textPaint.setTextSize(side * 0.5f);
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        for (int i = 0; i < FIGURE_COUNT; i++) {
            box.set(left, top, left + side, top + side);
            canvas.drawRoundRect(box, side / 10f, side / 10f, i == length && isFocused() ? focusPaint : boxPaint);
            if (i < length) {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
            left += side + gap;
        }
    }
}
