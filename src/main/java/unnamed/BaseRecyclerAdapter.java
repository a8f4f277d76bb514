package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter in the quick-adapter style: one layout (or one per type through an
 * ItemTypeDelegate) and a convert(holder, item) that fills each row.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerViewHolder> extends RecyclerView.Adapter<VH> {

    /** A tap on a row, or on a child view the row registered with addOnClickListener. */
    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /** A tap on a child view the row registered with addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /** A long press on a row. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    protected Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    protected List<T> mData;
    protected int mLayoutResId;
    private ItemTypeDelegate<T> itemTypeDelegate;
    /** Extra rows above and below the items; null until one is added. */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;

    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;

    public BaseRecyclerAdapter(List<T> data) {
        this(0, data);
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row with its item. */
    protected abstract void convert(VH holder, T item);

    public void setItemTypeDelegate(ItemTypeDelegate<T> delegate) {
        this.itemTypeDelegate = delegate;
    }

    public ItemTypeDelegate<T> getItemTypeDelegate() {
        return itemTypeDelegate;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Adds a view to the header row (created on first use) above the items. */
    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mHeaderLayout.addView(header);
            notifyItemInserted(0);
        } else {
            mHeaderLayout.addView(header);
        }
    }

    /** Adds a view to the footer row (created on first use) below the items. */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mFooterLayout.addView(footer);
            notifyItemInserted(getItemCount() - 1);
        } else {
            mFooterLayout.addView(footer);
        }
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /** The footer row, or null until a footer view has been added. */
    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null ? 0 : 1;
    }

    /** Called by a holder when one of its registered child views is tapped (adapter position). */
    void dispatchChildClick(View view, int position) {
        position -= getHeaderLayoutCount();
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
    }

    public void addData(List<T> items) {
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, items.size());
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderLayout != null && position == 0) {
            return HEADER_VIEW;
        }
        position -= getHeaderLayoutCount();
        if (position >= mData.size()) {
            return FOOTER_VIEW;
        }
        if (itemTypeDelegate != null) {
            return itemTypeDelegate.getDefItemViewType(mData.get(position));
        }
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout row = viewType == HEADER_VIEW ? mHeaderLayout : mFooterLayout;
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            return (VH) new RecyclerViewHolder(row);
        }
        int layout = itemTypeDelegate != null ? itemTypeDelegate.getLayoutId(viewType) : mLayoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                return onItemLongClickListener != null && position >= 0
                        && onItemLongClickListener.onItemLongClick(BaseRecyclerAdapter.this, v, position);
            }
        });
        return (VH) holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW) {
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }
}
