// Stand-in for MagicIndicator: a rounded line under the current title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private float xOffset;
    private List<Integer> colors = new ArrayList<Integer>();
    private List<PositionData> positions = new ArrayList<PositionData>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * d;
        lineWidth = 10 * d;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<Integer>(Arrays.asList(colors));
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData cur = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float curLeft = leftOf(cur);
        float curRight = rightOf(cur);
        float nextLeft = leftOf(next);
        float nextRight = rightOf(next);
        line.left = curLeft + (nextLeft - curLeft) * positionOffset;
        line.right = curRight + (nextRight - curRight) * positionOffset;
        line.bottom = getHeight() - yOffset;
        line.top = line.bottom - lineHeight;
        if (!colors.isEmpty()) {
            int c = colors.get(Math.abs(position) % colors.size());
            int n = colors.get(Math.abs(position + 1) % colors.size());
            paint.setColor(ColorTransitionPagerTitleView.blend(c, n, positionOffset));
        }
        invalidate();
    }

    private float leftOf(PositionData d) {
        if (mode == MODE_MATCH_EDGE) {
            return d.mLeft + xOffset;
        }
        if (mode == MODE_WRAP_CONTENT) {
            return d.mContentLeft + xOffset;
        }
        return d.mLeft + (d.width() - lineWidth) / 2;
    }

    private float rightOf(PositionData d) {
        if (mode == MODE_MATCH_EDGE) {
            return d.mRight - xOffset;
        }
        if (mode == MODE_WRAP_CONTENT) {
            return d.mContentRight - xOffset;
        }
        return d.mLeft + (d.width() + lineWidth) / 2;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
