package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List adapter of the app's EasyRecyclerViews: a list of items shown by BaseViewHolder2 rows,
 * header rows from HeaderProviders, and one footer row that shows the state of paging:
 * <ul>
 * <li>more: shown while a next page may come; when it appears the more listener loads it
 * (loadMore / onLoadMore) and a LoadListener hears of the start;</li>
 * <li>error (pauseMore / showError): a tap on it resumes loading;</li>
 * <li>no more (stopMore): the end of the list.</li>
 * </ul>
 * Adding items while loading settles the footer back to "more"; adding nothing stops it.
 * <p>
 * The rows are made by whichever create method a screen overrides (onCreateViewHolder,
 * onCreateItemViewHolder, onCreateHolder, createItemHolder, ...): each one hands over to the next
 * until a screen's own one answers. The adapter that RecyclerView sees is getAdapter();
 * EasyRecyclerView.setAdapter takes this class directly. Item clicks report the data position.
 * <p>
 * The listener interfaces carry each name the screens implement as a default method; the adapter
 * calls every name of a role, so a screen gets the one it wrote.
 */
public class RecyclerAdapter<T> {
    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER = -2000;

    private static final int STATE_HIDE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NO_MORE = 3;

    protected Context mContext;
    protected List<T> mObjects;
    private boolean mNotifyOnChange = true;
    private final List<HeaderProvider> headers = new ArrayList<>();
    private final InnerAdapter adapter = new InnerAdapter();

    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private int footerState = STATE_HIDE;
    private boolean loading;
    private MoreLoader moreListener;
    private LoadListener loadListener;
    private ErrorRetryListener errorListener;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerAdapter(Context context, T[] objects) {
        this(context, new ArrayList<T>(Arrays.asList(objects)));
    }

    public RecyclerAdapter(Context context, List<T> objects) {
        this.mContext = context;
        this.mObjects = objects == null ? new ArrayList<T>() : objects;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The RecyclerView adapter showing this list.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    // ------------------------------------------------------------------ rows

    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    public BaseViewHolder2 onCreateHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public BaseViewHolder2 createViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no item holder");
    }

    /**
     * View type of the item at a data position.
     */
    public int getViewType(int position) {
        return 0;
    }

    /**
     * Binds a row with payloads; without payloads it is a full bind (onBindViewHolder).
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = headers.size();
        if (position < headerCount) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        if (position >= headerCount + mObjects.size()) {
            return;
        }
        if (holder instanceof BaseViewHolder2) {
            BaseViewHolder2 itemHolder = (BaseViewHolder2) holder;
            itemHolder.ownerAdapter = this;
            onBindItemViewHolder(itemHolder, position - headerCount);
        }
    }

    public void onBindItemViewHolder(BaseViewHolder2 holder, int position) {
        onBindHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    public void onBindHolder(BaseViewHolder2 holder, int position) {
        holder.setData(getItem(position));
    }

    // ------------------------------------------------------------------ data

    public void add(T object) {
        if (object == null) {
            return;
        }
        boolean footerBefore = hasFooter();
        mObjects.add(object);
        settleAfterAdd(1);
        if (mNotifyOnChange && footerBefore != hasFooter()) {
            adapter.notifyDataSetChanged();   // the footer row came or went with the items
        } else if (mNotifyOnChange) {
            adapter.notifyItemInserted(headers.size() + mObjects.size() - 1);
        }
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        boolean footerBefore = hasFooter();
        if (count > 0) {
            mObjects.addAll(collection);
        }
        settleAfterAdd(count);
        if (mNotifyOnChange && footerBefore != hasFooter()) {
            adapter.notifyDataSetChanged();   // the footer row came or went with the items
        } else if (mNotifyOnChange && count > 0) {
            adapter.notifyItemRangeInserted(headers.size() + mObjects.size() - count, count);
        }
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        if (mNotifyOnChange) {
            adapter.notifyItemInserted(headers.size() + index);
        }
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        mObjects.addAll(index, collection);
        if (mNotifyOnChange) {
            adapter.notifyItemRangeInserted(headers.size() + index, collection.size());
        }
    }

    public void update(T object, int position) {
        mObjects.set(position, object);
        if (mNotifyOnChange) {
            adapter.notifyItemChanged(headers.size() + position);
        }
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        mObjects.remove(position);
        if (mNotifyOnChange) {
            adapter.notifyItemRemoved(headers.size() + position);
        }
    }

    public void removeAll() {
        clear();
    }

    public void clear() {
        mObjects.clear();
        if (mNotifyOnChange) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearData() {
        clear();
    }

    public void sort(Comparator<? super T> comparator) {
        Collections.sort(mObjects, comparator);
        if (mNotifyOnChange) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /**
     * A copy of the items.
     */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * The adapter's own item list.
     */
    public List<T> getData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public int getCount() {
        return mObjects.size();
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    // ------------------------------------------------------------------ notifications

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    public void notifyItemChanged(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(position);
    }

    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    // ------------------------------------------------------------------ headers

    public void addHeaderProvider(HeaderProvider provider) {
        if (provider == null || headers.contains(provider)) {
            return;
        }
        headers.add(provider);
        adapter.notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaderProvider(HeaderProvider provider) {
        int index = headers.indexOf(provider);
        if (index >= 0) {
            headers.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        adapter.notifyItemRangeRemoved(0, count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ------------------------------------------------------------------ footer: more

    public void setMore(@LayoutRes int res, MoreLoader listener) {
        moreLayout = res;
        moreListener = listener;
        if (listener instanceof LoadListener) {
            loadListener = (LoadListener) listener;
        }
        if (footerState == STATE_HIDE) {
            footerState = STATE_MORE;
        }
        refreshFooter();
    }

    public void setMore(@LayoutRes int res, LoadListener listener) {
        moreLayout = res;
        loadListener = listener;
        if (listener instanceof MoreLoader) {
            moreListener = (MoreLoader) listener;
        }
        if (footerState == STATE_HIDE) {
            footerState = STATE_MORE;
        }
        refreshFooter();
    }

    public void setMoreView(@LayoutRes int res, MoreLoader listener) {
        setMore(res, listener);
    }

    public void setMoreLayout(@LayoutRes int res, MoreLoader listener) {
        setMore(res, listener);
    }

    // ------------------------------------------------------------------ footer: no more

    public void setNoMore(@LayoutRes int res) {
        noMoreLayout = res;
        refreshFooter();
    }

    public void setNoMoreView(@LayoutRes int res) {
        setNoMore(res);
    }

    public void showNoMore(@LayoutRes int res) {
        noMoreLayout = res;
        stopMore();
    }

    public void showNoMoreView(@LayoutRes int res) {
        showNoMore(res);
    }

    // ------------------------------------------------------------------ footer: error

    /**
     * Sets the error footer and shows it now.
     */
    public void setError(@LayoutRes int res) {
        errorLayout = res;
        pauseMore();
    }

    public void setError(@LayoutRes int res, ErrorRetryListener listener) {
        errorLayout = res;
        errorListener = listener;
        refreshFooter();
    }

    public void setErrorView(@LayoutRes int res) {
        setError(res);
    }

    public void setErrorView(@LayoutRes int res, ErrorRetryListener listener) {
        setError(res, listener);
    }

    public void setErrorLayout(@LayoutRes int res) {
        setError(res);
    }

    public void setErrorLayout(@LayoutRes int res, ErrorRetryListener listener) {
        setError(res, listener);
    }

    public void setFooterError(@LayoutRes int res) {
        setError(res);
    }

    public void showError(@LayoutRes int res) {
        setError(res);
    }

    public void showErrorView(@LayoutRes int res) {
        setError(res);
    }

    // ------------------------------------------------------------------ footer state

    /**
     * No next page: shows the no-more footer (or none when it has no layout).
     */
    public void stopMore() {
        loading = false;
        footerState = STATE_NO_MORE;
        refreshFooter();
        if (loadListener != null) {
            loadListener.notifyLoadEnd();
        }
    }

    public void stopLoadMore() {
        stopMore();
    }

    /**
     * Loading failed: shows the error footer, whose tap resumes loading.
     */
    public void pauseMore() {
        loading = false;
        footerState = STATE_ERROR;
        errorShownTold = false;
        refreshFooter();
        if (loadListener != null) {
            loadListener.notifyLoadEnd();
        }
    }

    public void pauseLoading() {
        pauseMore();
    }

    /**
     * Shows the more footer again, which loads the next page as it appears.
     */
    public void resumeMore() {
        loading = false;
        footerState = moreLayout != 0 ? STATE_MORE : STATE_HIDE;
        refreshFooter();
    }

    public void resumeLoadMore() {
        resumeMore();
    }

    public void resumeLoading() {
        resumeMore();
    }

    public void retry() {
        resumeMore();
    }

    public void retryLoad() {
        resumeMore();
    }

    public void retryLoading() {
        resumeMore();
    }

    public void refresh() {
        resumeMore();
    }

    public void hideFooter() {
        loading = false;
        footerState = STATE_HIDE;
        refreshFooter();
    }

    private void settleAfterAdd(int count) {
        if (moreLayout == 0) {
            return;
        }
        if (count > 0) {
            if (footerState != STATE_MORE || loading) {
                loading = false;
                footerState = STATE_MORE;
                if (loadListener != null) {
                    loadListener.notifyLoadEnd();
                }
            }
        } else if (loading) {
            stopMore();
        }
    }

    private int footerLayout() {
        switch (footerState) {
            case STATE_MORE:
                return moreLayout;
            case STATE_ERROR:
                return errorLayout;
            case STATE_NO_MORE:
                return noMoreLayout;
            default:
                return 0;
        }
    }

    private boolean hasFooter() {
        return footerLayout() != 0;
    }


    private void refreshFooter() {
        // the footer row may have come or gone with items added before: the list reads all rows again
        adapter.notifyDataSetChanged();
    }

    private boolean errorShownTold;

    /**
     * Runs after the footer row is shown: the more footer starts the next page, the error footer
     * tells its listener once per failure.
     */
    private void onFooterShown() {
        if (footerState == STATE_ERROR) {
            if (!errorShownTold && errorListener != null) {
                errorShownTold = true;
                errorListener.notifyErrorShown();
            }
            return;
        }
        if (footerState == STATE_MORE && !loading && moreListener != null) {
            loading = true;
            if (loadListener != null) {
                loadListener.notifyLoadStart();
            }
            moreListener.notifyLoadMore();
        } else if (footerState == STATE_MORE && !loading && loadListener != null) {
            loading = true;
            loadListener.notifyLoadStart();
        }
    }

    private void onFooterClicked() {
        if (footerState == STATE_ERROR) {
            if (errorListener != null) {
                errorListener.notifyErrorClicked();
            }
            if (loadListener != null) {
                loadListener.notifyRetry();
            }
            resumeMore();
        } else if (footerState == STATE_NO_MORE) {
            if (errorListener != null) {
                errorListener.notifyNoMoreClicked();
            }
        } else if (footerState == STATE_MORE && loadListener != null) {
            loadListener.notifyRetry();
        }
    }

    // ------------------------------------------------------------------ clicks, grids

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    /**
     * Grid span lookup: headers and the footer take the whole row, items one span.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type <= TYPE_HEADER_BASE ? maxCount : 1;
            }
        };
    }

    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(int maxCount) {
        return getSpanSizeLookup(maxCount);
    }

    // ------------------------------------------------------------------ RecyclerView side

    private class InnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return headers.size() + mObjects.size() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int headerCount = headers.size();
            if (position < headerCount) {
                return TYPE_HEADER_BASE - position;
            }
            if (position >= headerCount + mObjects.size()) {
                return TYPE_FOOTER;
            }
            return getViewType(position - headerCount);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(frame, RecyclerAdapter.this);
            }
            if (viewType <= TYPE_HEADER_BASE) {
                HeaderProvider provider = headers.get(TYPE_HEADER_BASE - viewType);
                View view = provider.onCreateView(parent);
                return new BaseViewHolder2<Object>(view);
            }
            final BaseViewHolder2 holder = RecyclerAdapter.this.onCreateViewHolder(parent, viewType);
            holder.ownerAdapter = RecyclerAdapter.this;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                        mItemClickListener.onItemClick(position);
                        mItemClickListener.onItemClick(RecyclerAdapter.this, v, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    return mItemLongClickListener != null && position >= 0 && position < mObjects.size()
                            && mItemLongClickListener.onItemLongClick(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).show(footerLayout());
                // Loading starts after this layout pass: a listener that adds items at once
                // must not change the list while RecyclerView binds.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        onFooterShown();
                    }
                });
                return;
            }
            RecyclerAdapter.this.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            int type = holder.getItemViewType();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams && type <= TYPE_HEADER_BASE) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * The footer row: a frame holding the view of the current footer state.
     */
    private static class FooterHolder extends RecyclerView.ViewHolder {
        private int shownLayout;

        FooterHolder(FrameLayout frame, final RecyclerAdapter<?> owner) {
            super(frame);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.onFooterClicked();
                }
            });
        }

        void show(int layout) {
            if (layout == shownLayout) {
                return;
            }
            FrameLayout frame = (FrameLayout) itemView;
            frame.removeAllViews();
            shownLayout = layout;
            if (layout != 0) {
                LayoutInflater.from(frame.getContext()).inflate(layout, frame, true);
            }
        }
    }

    // ------------------------------------------------------------------ listener types

    /**
     * A header row: its view is made once per holder and bound on each show.
     */
    public interface HeaderProvider {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        default void onItemClick(int position) {
        }

        default void onItemClick(RecyclerAdapter adapter, View view, int position) {
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /**
     * Loads the next page when the more footer appears.
     */
    public interface MoreLoader {
        default void loadMore() {
        }

        default void onLoadMore() {
        }

        default void notifyLoadMore() {
            loadMore();
            onLoadMore();
        }
    }

    public interface FooterListener extends MoreLoader {
    }

    /**
     * A screen's own reload after a failed load (LiveFollowListFragment refreshes). The listeners
     * that have an onReload share it from here, so a screen may implement several of them.
     */
    public interface Reloader {
        default void onReload() {
        }
    }

    public interface LoadMoreListener extends MoreLoader, Reloader {
    }

    public interface OnMoreListener extends MoreLoader {
    }

    public interface MoreListener extends MoreLoader {
    }

    public interface OnLoadMoreListener extends MoreLoader {
    }

    /**
     * Hears the more footer: a page starts loading as it shows, a tap asks to load again, and
     * the load ends when items come, paging stops or fails.
     */
    public interface LoadListener extends Reloader {
        default void onLoadShow() {
        }

        default void onLoadStart() {
        }

        default void onLoadMoreStart() {
        }

        default void onLoadMoreIdle() {
        }

        default void onMoreStart() {
        }

        default void onRefreshStart() {
        }

        default void onStateStart() {
        }

        default void onLoadClick() {
        }

        default void onReload() {
        }

        default void onRetry() {
        }

        default void onLoadMoreRetry() {
        }

        default void onLoadFinish() {
        }

        default void onLoadEnd() {
        }

        default void onMoreEnd() {
        }

        default void onRefreshEnd() {
        }

        default void onStateEnd() {
        }

        default void onNoMore() {
        }

        default void onDataSetEmpty() {
        }

        default void notifyLoadStart() {
            onLoadShow();
            onLoadStart();
            onLoadMoreStart();
            onLoadMoreIdle();
            onMoreStart();
            onRefreshStart();
            onStateStart();
        }

        default void notifyRetry() {
            onLoadClick();
            onReload();
            onRetry();
            onLoadMoreRetry();
        }

        default void notifyLoadEnd() {
            onLoadFinish();
            onLoadEnd();
            onMoreEnd();
            onRefreshEnd();
            onStateEnd();
        }
    }

    public interface OnStateListener extends LoadListener {
    }

    /**
     * Hears the error footer: shown when loading fails, tapped to retry; a tap on the no-more
     * footer reaches onEmptyRetry / onNoMoreRetry.
     */
    public interface ErrorRetryListener extends Reloader {
        default void onErrorShow() {
        }

        default void onErrorShown() {
        }

        default void onError() {
        }

        default void onErrorClick() {
        }

        default void onErrorClicked() {
        }

        default void onErrorRetry() {
        }

        default void onErrorReload() {
        }

        default void onRetry() {
        }

        default void onReload() {
        }

        default void onFooterRetry() {
        }

        default void onLoadMoreRetry() {
        }

        default void onEmptyRetry() {
        }

        default void onNoMoreRetry() {
        }

        default void notifyErrorShown() {
            onErrorShow();
            onErrorShown();
            onError();
        }

        default void notifyErrorClicked() {
            onErrorClick();
            onErrorClicked();
            onErrorRetry();
            onErrorReload();
            onRetry();
            onReload();
            onFooterRetry();
            onLoadMoreRetry();
        }

        default void notifyNoMoreClicked() {
            onEmptyRetry();
            onNoMoreRetry();
        }
    }
}
