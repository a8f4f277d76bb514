package unnamed;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Row holder of a RecyclerAdapter: inflates its layout into the list, binds its @BindView
 * fields, and gets its item through setData. getDataPosition is the row's place in the adapter's
 * data, without the header rows.
 */
public class BaseViewHolder2<M> extends ViewFinderHolder {
    RecyclerAdapter ownerAdapter;

    public BaseViewHolder2(View itemView) {
        super(itemView);
        bindViews();
    }

    public BaseViewHolder2(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        bindViews();
    }

    private void bindViews() {
        try {
            ButterKnife.bind(this, itemView);
        } catch (RuntimeException e) {
            // A holder without generated bindings looks its views up with findView.
        }
    }

    /**
     * Shows the item; a holder overrides it. The base keeps nothing.
     */
    public void setData(M data) {
    }

    public RecyclerAdapter getOwnerAdapter() {
        return ownerAdapter;
    }

    /**
     * Position in the adapter's data (adapter position less the headers), or -1 when unbound.
     */
    public int getDataPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return ownerAdapter == null ? position : position - ownerAdapter.getHeaderCount();
    }
}
