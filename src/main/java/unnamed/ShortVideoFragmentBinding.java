package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of ShortVideoFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class ShortVideoFragmentBinding<T extends ShortVideoFragment> implements Unbinder {
    protected T target;

    public ShortVideoFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.videoMagicIndicator = finder.findRequiredViewAsType(source, R.id.video_magic_indicator, "field 'videoMagicIndicator'", MagicIndicator.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.flShortvideocontent = finder.findRequiredViewAsType(source, R.id.fl_shortvideocontent, "field 'flShortvideocontent'", FrameLayout.class);
        target.rltitleBar = finder.findRequiredViewAsType(source, R.id.rltitlebar, "field 'rltitleBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.videoMagicIndicator = null;
        target.viewPager = null;
        target.ivStatusbg = null;
        target.flShortvideocontent = null;
        target.rltitleBar = null;
        this.target = null;
    }
}
