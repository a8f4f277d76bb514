/*
 * Builds a RecyclerView whose layout manager is chosen once, from XML attributes, at construction.
 * It also stops a VerticalViewPager ancestor from intercepting its touches, so the list can scroll
 * inside that pager. The constructor reads the styled attributes into fields. initLayoutManager
 * then turns staggered, spanCount and orientation into one of three managers: a staggered grid, a
 * vertical list whose smooth scroll is slow and snaps to the top, or a horizontal grid.
 * smoothScrollToItem scrolls a list so that an item's top reaches the list's top, using the
 * children that are laid out at the moment.
 */
package com.mm.michat.liveroom.powerfulrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.VerticalViewPager;

import unnamed.RecyclerHelper;
import android.support.v7.widget.LinearSmoothScroller;

public class PowerfulRecyclerView extends RecyclerView {
    private Context mContext;

    //The current axis count
    private int spanCount = 1;

    // The current orientation
    private int orientation = VERTICAL;

    //Support staggered
    private boolean staggered;

    //Spacing
    private int spacingHorizontal, spacingVertical;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerHelper helper;

    //Divider Color
    private int dividerColor;

    //Divider size
    private int dividerSize = 1;

    //divider drawable
    private Drawable dividerDrawable;

    //Secondary divider drawable
    private Drawable secondaryDrawable;


    public PowerfulRecyclerView(Context context) {
        this(context, null);
    }

    public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PowerfulRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // Attributes are read by index 0 to 7 of the PowerfulRecyclerView styleable, so these
        // indices must follow the order in which the attributes are declared there. The fallbacks
        // come from the field initialisers: spanCount 1, VERTICAL and not staggered.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PowerfulRecyclerView);
        dividerColor = ta.getColor(0, Color.parseColor("#ffd8d8d8"));
        dividerSize = ta.getDimensionPixelSize(1, dpToPx(context, 1));
        dividerDrawable = ta.getDrawable(2);
        staggered = ta.getBoolean(3, staggered);
        spanCount = ta.getInt(4, spanCount);
        orientation = ta.getInt(5, orientation);
        spacingHorizontal = ta.getDimensionPixelSize(6, 0);
        spacingVertical = ta.getDimensionPixelSize(7, 0);
        ta.recycle();
        // initLayoutManager must run after the attributes are read, because it builds the manager
        // from staggered, spanCount and orientation.
        initLayoutManager();
        initExtras();
    }


    public int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 1 dp at density 2.75 gives
        // 2.75 + 0.5 = 3.25, so 3 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    private void initLayoutManager() {
        if (staggered) {
            mLayoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
        } else {
            // A vertical list that is not staggered ignores spanCount and is a single column. Only
            // the horizontal case passes spanCount to GridLayoutManager.
            if (orientation == VERTICAL) {
                mLayoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // The result is milliseconds per pixel: at 480 dpi this is 0.525
                                // ms, so a 1000 px scroll takes about 525 ms.
                                return 252f / displayMetrics.densityDpi;
                            }

                            @Override
                            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                // Ignores snapPreference and always moves the target's start edge
                                // onto the parent's start edge, so the item lands at the top of
                                // the list.
                                return (boxStart - viewStart);
                            }
                        };
                        scroller.setTargetPosition(position);
                        startSmoothScroll(scroller);
                    }
                };
            } else {
                mLayoutManager = new GridLayoutManager(mContext, spanCount, orientation, false);
            }
        }
        setLayoutManager(mLayoutManager);
    }


    private void initExtras() {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = this;
        // Climbs the ancestor chain until it reaches a VerticalViewPager, then asks that pager not
        // to intercept, on every event. Vertical drags here therefore scroll this list instead of
        // changing pages.
        while (!((parent = parent.getParent()) instanceof VerticalViewPager)) {
        }
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Acts on the recyclerView argument, not on this view, and decides how to scroll only from
     * that list's attached children.
     */
    public void smoothScrollToItem(RecyclerView recyclerView, int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        //The item to scroll to is before the first item, just scroll
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Maps the adapter position to a child index. With firstItem 10 and position 13, the
            // child is index 3; if its top is at 420 px, smoothScrollBy(0, 420) lifts it to the
            // top.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            //After the last item, scroll to the position and remember it as pending
            recyclerView.smoothScrollToPosition(position);
            // Only the case past the last attached child records the target in pendingPosition and
            // sets pendingScroll.
            pendingPosition = position;
            pendingScroll = true;
        }
    }

    private int pendingPosition;
    private boolean pendingScroll;



}
