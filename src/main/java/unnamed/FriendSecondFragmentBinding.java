package unnamed;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mitera.lvzhou.fragment.FriendSecondFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * Binds the views of FriendSecondFragment. Call unbind once.
 */
public class FriendSecondFragmentBinding<T extends FriendSecondFragment> implements Unbinder {
    protected T target;

    public FriendSecondFragmentBinding(final T target, Finder finder, Object source) {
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
