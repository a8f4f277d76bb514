package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;

/**
 * Binds the views and clicks of SetUserPriceActivity. Call unbind once.
 */
public class SetUserPriceActivity_Unbinder<T extends SetUserPriceActivity> implements Unbinder {
    protected T target;

    private View view_iv_topback;

    public SetUserPriceActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        view_iv_topback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivTopback = null;
        target.tvCentertitle = null;
        target.tvRight = null;
        target.rlTitlebar = null;
        target.commonTabLayout = null;
        target.vpPricecontent = null;
        view_iv_topback.setOnClickListener(null);
        view_iv_topback = null;
        this.target = null;
    }
}
