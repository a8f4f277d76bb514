package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SearchActivity;

/**
 * Binds the views of a SearchActivity label row. Call unbind once.
 */
public class MarkListUnbinder<T extends SearchActivity.MarkListViewHolder> implements Unbinder {
    protected T target;

    public MarkListUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tv_tag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_tag = null;
        target.layout_itme = null;
        this.target = null;
    }
}
