/*
 * Draws a TextView's text itself to justify lines: the spare width of each line is spread evenly
 * between its characters, while the last line of multi-line text is drawn plainly at the left
 * padding. The justify attribute only changes text that fits on one line, which is then justified
 * too. Text that is not a plain String, such as spanned text, falls back to normal TextView
 * drawing.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.mm.michat.R;

public class AlignTextView extends AppCompatTextView {

    private boolean justify;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attr) {
        // Attributes are read by index: 0 is the justify flag and 1 the text color, defaulting to
        // #666666; the color is set on the paint that onDraw draws with.
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.AlignTextView);
        justify = array.getBoolean(0, false);
        int color = array.getColor(1, Color
                .parseColor("#666666"));
        getPaint().setColor(color);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Only a plain String can be cut with substring below, so any other CharSequence is drawn
        // by the superclass.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String textStr = (String) text;
        Layout layout = getLayout();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            // Layout baselines are measured from the text area, so the top padding is added;
            // horizontal drawing starts at the left padding.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // 如果铺满并且当前行只有一行
            if (justify && layout.getLineCount() == 1) {
                String line = textStr.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(textStr, lineStart, lineEnd, getPaint());
                drawAlignedLine(canvas, line, lineBaseLine, width);
            } else {
                //最后一行不做两端对齐
                if (i == lineCount - 1) {
                    // The last line draws everything from lineStart to the end of the text, and
                    // the loop stops there.
                    canvas.drawText(textStr.substring(lineStart), getPaddingLeft(),
                            lineBaseLine, getPaint());
                    break;
                }
                String line = textStr.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(textStr, lineStart, lineEnd, getPaint());
                drawAlignedLine(canvas, line, lineBaseLine, width);
            }
        }

    }

    private void drawAlignedLine(Canvas canvas, String line, float baseline, float textWidth) {
        // An empty line draws nothing.
        if (line.length() < 1) {
            return;
        }
        float oldX = getPaddingLeft();
        boolean endWithNewLineSymbol = (line.charAt(line.length() - 1) == '\n');
        int widthIndex = line.length() - 1;
        // A line ending in a newline (a paragraph end) or holding one character has no gaps to
        // stretch, so it is drawn unjustified.
        if (endWithNewLineSymbol || widthIndex == 0) {
            canvas.drawText(line, oldX, baseline, getPaint());
            return;
        }
        // Gap = free width divided by the number of gaps between characters. Example: measured
        // width 300, padding 10 and 10, text width 200, 11 characters: (300 - 200 - 20) / 10 = 8
        // px after each character.
        float width = (getMeasuredWidth() - textWidth - getPaddingLeft() - getPaddingRight())
                / widthIndex;
        for (int i = 0; i < line.length(); i++) {
            String curChar = String.valueOf(line.charAt(i));
            // Each character advances the pen by its own width plus the shared gap.
            float dw = StaticLayout.getDesiredWidth(curChar, getPaint());
            canvas.drawText(curChar, oldX, baseline, getPaint());
            oldX += dw + width;
        }
    }
}
