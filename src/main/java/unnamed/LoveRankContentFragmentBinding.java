package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.LoveRankContentFragment;

/**
 * Binds the views of LoveRankContentFragment. Call unbind once.
 */
public class LoveRankContentFragmentBinding<T extends LoveRankContentFragment> implements Unbinder {
    protected T target;

    public LoveRankContentFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.commonTabLayout = null;
        target.viewPager = null;
        this.target = null;
    }
}
