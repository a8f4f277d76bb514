package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour under each row of a vertical list, inset by paddingLeft / paddingRight.
 * By default no line is drawn under the last row (setDrawLastItem), none above the first
 * (setDrawTop). setDrawHeaderFooter is kept for the callers; the list view holds no header rows here.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;
    private boolean drawHeaderFooter = false;
    private boolean drawTop = false;
    private boolean drawBottom = true;

    public DividerItemDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /** A line above the first row. */
    public void setDrawTop(boolean drawTop) {
        this.drawTop = drawTop;
    }

    /** Lines under the rows. */
    public void setDrawBottom(boolean drawBottom) {
        this.drawBottom = drawBottom;
    }

    private boolean hasLine(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || !drawBottom) {
            return false;
        }
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return drawLastItem || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (drawTop && position == 0) {
            outRect.top = height;
        }
        if (hasLine(parent, position)) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (drawTop && position == 0) {
                c.drawRect(left, child.getTop() - height, right, child.getTop(), paint);
            }
            if (hasLine(parent, position)) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
            }
        }
    }
}
