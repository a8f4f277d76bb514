package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;

/**
 * Binds the views of VerticalFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class VerticalFragmentUnbinder<T extends VerticalFragment> implements Unbinder {
    protected T target;

    public VerticalFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.videolist = finder.findRequiredViewAsType(source, R.id.videolist, "field 'videolist'", EasyRecyclerView.class);
        target.recommendvideofollowlist = finder.findRequiredViewAsType(source, R.id.recommendvideofollowlist, "field 'recommendvideofollowlist'", EasyRecyclerView.class);
        target.llRecommendfollow = finder.findRequiredViewAsType(source, R.id.ll_recommendfollow, "field 'llRecommendfollow'", LinearLayout.class);
        target.tvOnrefre = finder.findRequiredViewAsType(source, R.id.tv_onrefre, "field 'tvOnrefre'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.videolist = null;
        target.recommendvideofollowlist = null;
        target.llRecommendfollow = null;
        target.tvOnrefre = null;
        this.target = null;
    }
}
