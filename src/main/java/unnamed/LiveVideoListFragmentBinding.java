package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of LiveVideoListFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class LiveVideoListFragmentBinding<T extends LiveVideoListFragment> implements Unbinder {
    protected T target;

    public LiveVideoListFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.newAdLayout = finder.findRequiredViewAsType(source, R.id.newAdLayout, "field 'newAdLayout'", NewAdLayout.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.magic_indicator = null;
        target.rlTitle = null;
        target.newAdLayout = null;
        target.ivStatusbg = null;
        target.viewPager = null;
        this.target = null;
    }
}
