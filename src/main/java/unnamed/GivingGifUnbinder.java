package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.fragment.GivingGifFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;
import android.widget.RelativeLayout;
import android.support.v4.view.ViewPager;

/**
 * Binds the views of GivingGifFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class GivingGifUnbinder<T extends GivingGifFragment> implements Unbinder {
    protected T target;

    public GivingGifUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.rl_content = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewPager = null;
        target.magic_indicator = null;
        target.rl_content = null;
        this.target = null;
    }
}
