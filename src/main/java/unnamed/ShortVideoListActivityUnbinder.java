package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.ShortVideoListActivity;

/**
 * Binds the views of ShortVideoListActivity and routes its clicks, from its @BindView and @OnClick members.
 */
public class ShortVideoListActivityUnbinder<T extends ShortVideoListActivity> implements Unbinder {
    protected T target;

    public ShortVideoListActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.videolist = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'videolist'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.videolist = null;
        this.target = null;
    }
}
