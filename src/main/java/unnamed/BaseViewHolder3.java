package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that shows one item of type T.
 */
public abstract class BaseViewHolder3<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder3(View itemView) {
        super(itemView);
    }

    /** Shows item in this row. */
    public abstract void onBind(T item);
}
