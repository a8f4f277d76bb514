package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * Binds the views of LiveListFragment, from its @BindView members.
 */
public class LiveListFragmentBinding<T extends LiveListFragment> implements Unbinder {
    protected T target;

    public LiveListFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        this.target = null;
    }
}
