package unnamed;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder base with the typed view lookups of BaseViewHolder2. It has no type parameter of its
 * own, so a holder that extends BaseViewHolder2 without one still gets findView/$ typed by the
 * field they are assigned to.
 */
public class ViewFinderHolder extends RecyclerView.ViewHolder {

    public ViewFinderHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public <T extends View> T $(@IdRes int id) {
        return findView(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
