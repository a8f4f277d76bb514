package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import unnamed.RecyclerAdapter;

/**
 * A RecyclerView in a SwipeRefreshLayout, with three more views in the same frame: progress,
 * empty and error. One of them shows at a time (showRecycler / showProgress / showEmpty /
 * showError). After setAdapter the view follows the adapter's data by itself: no items shows the
 * empty view, items show the list; setAdapterWithProgress shows the progress view until the
 * first change of data.
 * <p>
 * The empty, error and progress views come from the layout attributes layout_empty, layout_error
 * and layout_progress when a layout sets them, or setEmptyView/setErrorView/setProgressView;
 * otherwise they are built here: the empty view holds iv_empty, tv_empty and the hidden buttons
 * rbempty, rb_button and tv_reloading, the error view iv_error, tv_error and the reload button
 * rb_reloading, which screens look up to fill in.
 */
public class EasyRecyclerView extends FrameLayout {
    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mPtrLayout;
    protected FrameLayout mProgressView;
    protected FrameLayout mEmptyView;
    protected FrameLayout mErrorView;
    private RecyclerView.AdapterDataObserver dataObserver;
    private RecyclerView.Adapter observedAdapter;
    private RecyclerAdapter recyclerAdapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private int lastDataCount;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int emptyLayout = 0;
        int errorLayout = 0;
        int progressLayout = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layout_empty".equals(name)) {
                    emptyLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("layout_error".equals(name)) {
                    errorLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("layout_progress".equals(name)) {
                    progressLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }

        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mRecycler.setHasFixedSize(false);
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressView = addStateFrame();
        mEmptyView = addStateFrame();
        mErrorView = addStateFrame();
        if (progressLayout != 0) {
            setProgressView(progressLayout);
        } else {
            mProgressView.addView(buildProgressView(context));
        }
        if (emptyLayout != 0) {
            setEmptyView(emptyLayout);
        } else {
            mEmptyView.addView(buildEmptyView(context));
        }
        if (errorLayout != 0) {
            setErrorView(errorLayout);
        } else {
            mErrorView.addView(buildErrorView(context));
        }
        showRecycler();
    }

    private FrameLayout addStateFrame() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setVisibility(GONE);
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private View buildProgressView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(dp(40), dp(40), Gravity.CENTER));
        return progressBar;
    }

    private View buildEmptyView(Context context) {
        LinearLayout layout = centredColumn(context);
        ImageView image = new ImageView(context);
        image.setId(R.id.iv_empty);
        // the room's rank pages move the picture down by its RelativeLayout params
        RelativeLayout frame = new RelativeLayout(context);
        frame.addView(image, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.addView(frame, wrap());
        TextView text = stateText(context);
        text.setId(R.id.tv_empty);
        layout.addView(text, wrapWithTopMargin());
        RoundButton emptyButton = stateButton(context);
        emptyButton.setId(R.id.rbempty);
        layout.addView(emptyButton, wrapWithTopMargin());
        RoundButton button = stateButton(context);
        button.setId(R.id.rb_button);
        layout.addView(button, wrapWithTopMargin());
        TextView reload = stateText(context);
        reload.setId(R.id.tv_reloading);
        reload.setVisibility(GONE);
        layout.addView(reload, wrapWithTopMargin());
        return layout;
    }

    private View buildErrorView(Context context) {
        LinearLayout layout = centredColumn(context);
        ImageView image = new ImageView(context);
        image.setId(R.id.iv_error);
        layout.addView(image, wrap());
        TextView text = stateText(context);
        text.setId(R.id.tv_error);
        text.setText("加载失败");
        layout.addView(text, wrapWithTopMargin());
        RoundButton reload = stateButton(context);
        reload.setId(R.id.rb_reloading);
        reload.setText("重新加载");
        reload.setVisibility(VISIBLE);
        layout.addView(reload, wrapWithTopMargin());
        return layout;
    }

    private LinearLayout centredColumn(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView stateText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private RoundButton stateButton(Context context) {
        RoundButton button = new RoundButton(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(20), dp(8), dp(20), dp(8));
        button.setVisibility(GONE);
        return button;
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private LinearLayout.LayoutParams wrapWithTopMargin() {
        LinearLayout.LayoutParams params = wrap();
        params.topMargin = dp(12);
        return params;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ------------------------------------------------------------------ state views

    public void setEmptyView(@LayoutRes int emptyView) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(emptyView, mEmptyView);
    }

    public void setErrorView(@LayoutRes int errorView) {
        mErrorView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(errorView, mErrorView);
    }

    public void setProgressView(@LayoutRes int progressView) {
        mProgressView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(progressView, mProgressView);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(emptyView);
    }

    public void setErrorView(View errorView) {
        mErrorView.removeAllViews();
        mErrorView.addView(errorView);
    }

    public View getEmptyView() {
        return mEmptyView.getChildCount() > 0 ? mEmptyView.getChildAt(0) : mEmptyView;
    }

    public View getErrorView() {
        return mErrorView.getChildCount() > 0 ? mErrorView.getChildAt(0) : mErrorView;
    }

    public View getProgressView() {
        return mProgressView.getChildCount() > 0 ? mProgressView.getChildAt(0) : mProgressView;
    }

    private void hideAll() {
        mEmptyView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mPtrLayout.setRefreshing(false);
        mRecycler.setVisibility(INVISIBLE);
    }

    public void showError() {
        hideAll();
        mErrorView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        hideAll();
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showProgress() {
        hideAll();
        mProgressView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        mProgressView.setVisibility(GONE);
        mRecycler.setVisibility(VISIBLE);
    }

    public void showRecycler() {
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }

    // ------------------------------------------------------------------ adapter

    /**
     * Sets the adapter and shows the list (or the empty view while it has no items).
     */
    public void setAdapter(RecyclerAdapter adapter) {
        recyclerAdapter = adapter;
        attach(adapter == null ? null : adapter.getAdapter());
        showForData();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerAdapter = null;
        attach(adapter);
        showForData();
    }

    /**
     * Sets the adapter and shows the progress view until its data first changes.
     */
    public void setAdapterWithProgress(RecyclerAdapter adapter) {
        recyclerAdapter = adapter;
        attach(adapter == null ? null : adapter.getAdapter());
        startProgress();
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        recyclerAdapter = null;
        attach(adapter);
        startProgress();
    }

    private void startProgress() {
        if (dataCount() > 0) {
            showRecycler();
        } else {
            showProgress();
        }
    }

    private void attach(RecyclerView.Adapter adapter) {
        if (observedAdapter != null && dataObserver != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        mRecycler.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            lastDataCount = dataCount();
            dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    showForData();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    showForDataIfCountChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    showForDataIfCountChanged();
                }
            };
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    private int dataCount() {
        if (recyclerAdapter != null) {
            return recyclerAdapter.getCount();
        }
        return observedAdapter == null ? 0 : observedAdapter.getItemCount();
    }

    /**
     * A footer row coming or going (more / error / no more) leaves the shown view alone.
     */
    private void showForDataIfCountChanged() {
        if (dataCount() != lastDataCount) {
            showForData();
        }
    }

    private void showForData() {
        lastDataCount = dataCount();
        if (lastDataCount == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    /**
     * Drops the adapter, showing an empty list.
     */
    public void clear() {
        attach(null);
        recyclerAdapter = null;
    }

    // ------------------------------------------------------------------ refresh

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean isRefreshing) {
        mPtrLayout.setRefreshing(isRefreshing);
    }

    /**
     * Shows the refresh spinner and, when asked, runs the refresh listener.
     */
    public void setRefreshing(final boolean isRefreshing, boolean isCallbackListener) {
        mPtrLayout.setRefreshing(isRefreshing);
        if (isRefreshing && isCallbackListener && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Shows the list with the refresh spinner; the caller loads (it runs from the refresh listener too). */
    public void showRefreshing() {
        showRecycler();
        setRefreshing(true);
    }

    public void setRefreshingColorResources(int... colRes) {
        mPtrLayout.setColorSchemeResources(colRes);
    }

    public void setRefreshingColor(int... colRes) {
        mPtrLayout.setColorSchemeColors(colRes);
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    // ------------------------------------------------------------------ the list

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.addItemDecoration(itemDecoration);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration, int index) {
        mRecycler.addItemDecoration(itemDecoration, index);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecycler.removeItemDecoration(itemDecoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.removeOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        mRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        if (mRecycler != null) {
            mRecycler.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (mRecycler != null) {
            mRecycler.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRecycler != null ? mRecycler.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        if (mRecycler != null) {
            mRecycler.setClipToPadding(clipToPadding);
        }
    }
}
