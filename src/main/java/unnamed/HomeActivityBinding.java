package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.CommonTabLayout.MyCommonTabLayout;
import com.mm.michat.home.ui.activity.HomeActivity;

/**
 * Binds the views and clicks of HomeActivity. Call unbind once.
 */
public class HomeActivityBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    private View view_rb_reloading;
    private View view_rb_closeyoungmode;
    private View view_ll_bindphonehint;
    private View view_viewPger;

    public HomeActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.bottomCommonTabsIndicator = finder.findRequiredViewAsType(source, R.id.bottomCommonTabsIndicator, "field 'bottomCommonTabsIndicator'", MyCommonTabLayout.class);
        view = finder.findRequiredView(source, R.id.viewPger, "field 'viewPger' and method 'onViewClicked'");
        target.viewPger = finder.castView(view, R.id.viewPger, "field 'viewPger'", ViewPager.class);
        view_viewPger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bindphonehint, "field 'llBindphonehint' and method 'onViewClicked'");
        target.llBindphonehint = finder.castView(view, R.id.ll_bindphonehint, "field 'llBindphonehint'", LinearLayout.class);
        view_ll_bindphonehint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
        target.ivError = finder.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
        target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
        view_rb_reloading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_closeyoungmode, "field 'rbCloseyoungmode' and method 'onViewClicked'");
        target.rbCloseyoungmode = finder.castView(view, R.id.rb_closeyoungmode, "field 'rbCloseyoungmode'", RoundButton.class);
        view_rb_closeyoungmode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlHomecontent = finder.findRequiredViewAsType(source, R.id.rl_homecontent, "field 'rlHomecontent'", RelativeLayout.class);
        target.tvhint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvhint'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.bottomCommonTabsIndicator = null;
        target.viewPger = null;
        target.llBindphonehint = null;
        target.rlErrorcontent = null;
        target.ivError = null;
        target.tvError = null;
        target.rbReloading = null;
        target.rbCloseyoungmode = null;
        target.rlHomecontent = null;
        target.tvhint = null;
        view_rb_reloading.setOnClickListener(null);
        view_rb_reloading = null;
        view_rb_closeyoungmode.setOnClickListener(null);
        view_rb_closeyoungmode = null;
        view_ll_bindphonehint.setOnClickListener(null);
        view_ll_bindphonehint = null;
        view_viewPger.setOnClickListener(null);
        view_viewPger = null;
        this.target = null;
    }
}
