package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps of space px between the items of a list or grid. Options: edge spacing also puts the
 * gap at the left and/or right edges, start spacing (include top) above the first row,
 * headerFooterSpacing gives the gap to full-width items (headers and footers) too.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean leftEdge = true;
    private boolean rightEdge = true;
    private boolean startSpacing = false;
    private boolean headerFooterSpacing = false;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setEdgeSpacing(boolean edgeSpacing) {
        this.leftEdge = edgeSpacing;
        this.rightEdge = edgeSpacing;
    }

    public void setIncludeLeft(boolean includeLeft) {
        this.leftEdge = includeLeft;
    }

    public void setIncludeRight(boolean includeRight) {
        this.rightEdge = includeRight;
    }

    public void setIncludeTop(boolean includeTop) {
        this.startSpacing = includeTop;
    }

    public void setStartSpacing(boolean startSpacing) {
        this.startSpacing = startSpacing;
    }

    public void setHeaderFooterSpacing(boolean headerFooterSpacing) {
        this.headerFooterSpacing = headerFooterSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        boolean fullSpan = false;
        boolean firstRow;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            fullSpan = lookup.getSpanSize(position) == spanCount && spanCount > 1;
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            fullSpan = params.isFullSpan() && spanCount > 1;
            firstRow = position < spanCount;
        } else {
            firstRow = position == 0;
            if (manager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                outRect.left = position == 0 && !startSpacing ? 0 : space;
                outRect.top = leftEdge ? space : 0;
                outRect.bottom = rightEdge ? space : 0;
                return;
            }
        }

        if (fullSpan) {
            if (headerFooterSpacing) {
                outRect.left = leftEdge ? space : 0;
                outRect.right = rightEdge ? space : 0;
                outRect.top = firstRow && startSpacing ? space : 0;
                outRect.bottom = space;
            }
            return;
        }

        // Every column gets the same total of left + right offsets, so the columns stay equally
        // wide: the edges (as asked) plus spanCount - 1 gaps, shared out evenly.
        int edges = (leftEdge ? space : 0) + (rightEdge ? space : 0);
        int share = (space * (spanCount - 1) + edges) / spanCount;
        int left = leftEdge ? space : 0;
        for (int i = 0; i < spanIndex; i++) {
            left = space - (share - left);
        }
        outRect.left = left;
        outRect.right = share - left;
        outRect.top = firstRow && startSpacing ? space : 0;
        outRect.bottom = space;
    }
}
