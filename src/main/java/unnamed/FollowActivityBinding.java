package unnamed;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.FollowActivity;

/**
 * Binds the views and clicks of FollowActivity. Call unbind once.
 */
public class FollowActivityBinding<T extends FollowActivity> implements Unbinder {
    protected T target;

    public FollowActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.recyclerView = null;
        this.target = null;
    }
}
