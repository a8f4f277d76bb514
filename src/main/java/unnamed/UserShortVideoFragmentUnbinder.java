package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;

/**
 * Binds the views of UserShortVideoFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class UserShortVideoFragmentUnbinder<T extends UserShortVideoFragment> implements Unbinder {
    protected T target;

    public UserShortVideoFragmentUnbinder(final T target, Finder finder, Object source) {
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
