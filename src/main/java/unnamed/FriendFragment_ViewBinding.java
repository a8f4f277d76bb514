package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.FriendFragment;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;

/**
 * Butter Knife binding for the lvzhou FriendFragment.
 */
public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
    protected T target;

    public FriendFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.iv_head = null;
        target.viewPager = null;
        target.commonTabLayout = null;

        this.target = null;
    }
}
