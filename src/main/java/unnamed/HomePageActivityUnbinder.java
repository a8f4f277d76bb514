package unnamed;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

/**
 * Butter Knife binding for the lvzhou HomePageActivity: drawer, tabs and their clicks.
 */
public class HomePageActivityUnbinder<T extends HomePageActivity> implements Unbinder {
    protected T target;

    private View view_rb_reloading;

    private View view_rl_head;

    private View view_ll_friend;

    private View view_ll_taohua;

    private View view_ll_msg;

    public HomePageActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.viewPger = finder.findRequiredViewAsType(source, R.id.viewPger, "field 'viewPger'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
        target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        view_rl_head = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvNichen = finder.findRequiredViewAsType(source, R.id.tv_nichen, "field 'tvNichen'", TextView.class);
        target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.rlv_linemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlv_linemenu'", RecyclerView.class);
        target.rlv_linemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlv_linemenu2'", RecyclerView.class);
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
        target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
        target.iv_friend = finder.findRequiredViewAsType(source, R.id.iv_friend, "field 'iv_friend'", ImageView.class);
        target.tv_friend = finder.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
        target.iv_msg = finder.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
        target.tv_msg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_taohua, "field 'll_taohua' and method 'onViewClicked'");
        target.ll_taohua = finder.castView(view, R.id.ll_taohua, "field 'll_taohua'", LinearLayout.class);
        view_ll_taohua = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_friend, "field 'll_friend' and method 'onViewClicked'");
        target.ll_friend = finder.castView(view, R.id.ll_friend, "field 'll_friend'", LinearLayout.class);
        view_ll_friend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_msg, "field 'll_msg' and method 'onViewClicked'");
        target.ll_msg = finder.castView(view, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
        view_ll_msg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = finder.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPger = null;
        target.rlHead = null;
        target.ivHead = null;
        target.tvNichen = null;
        target.tvId = null;
        target.rlv_linemenu = null;
        target.rlv_linemenu2 = null;
        target.ivError = null;
        target.tvError = null;
        target.rbReloading = null;
        target.rlErrorcontent = null;
        target.iv_friend = null;
        target.tv_friend = null;
        target.iv_msg = null;
        target.tv_msg = null;
        target.ll_taohua = null;
        target.ll_friend = null;
        target.ll_msg = null;
        target.drawerLayout = null;
        target.navigationView = null;

        view_rb_reloading.setOnClickListener(null);
        view_rb_reloading = null;
        view_rl_head.setOnClickListener(null);
        view_rl_head = null;
        view_ll_friend.setOnClickListener(null);
        view_ll_friend = null;
        view_ll_taohua.setOnClickListener(null);
        view_ll_taohua = null;
        view_ll_msg.setOnClickListener(null);
        view_ll_msg = null;

        this.target = null;
    }
}
