package unnamed;

import android.util.SparseIntArray;

/**
 * Tells a multi-type BaseRecyclerAdapter each item's view type and the layout of each type.
 */
public abstract class ItemTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of an item. */
    protected abstract int getItemType(T t);

    public ItemTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }
}
