package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AccountListActivity;

/**
 * Butter Knife binding for AccountListActivity: its views and the back / edit-mode / find-account clicks.
 */
public class AccountListActivityViewBinding<T extends AccountListActivity> implements Unbinder {
    protected T target;

    private View view_iv_topback;

    private View view_tv_editmode;

    private View view_rl_findaccount;

    public AccountListActivityViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        view_iv_topback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        view = finder.findRequiredView(source, R.id.rl_findaccount, "field 'rlFindaccount' and method 'onViewClicked'");
        target.rlFindaccount = finder.castView(view, R.id.rl_findaccount, "field 'rlFindaccount'", RelativeLayout.class);
        view_rl_findaccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_editmode, "field 'tvEditmode' and method 'onViewClicked'");
        target.tvEditmode = finder.castView(view, R.id.tv_editmode, "field 'tvEditmode'", TextView.class);
        view_tv_editmode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTopback = null;
        target.recyclerView = null;
        target.rlFindaccount = null;
        target.tvEditmode = null;
        target.ivStatusbg = null;

        view_iv_topback.setOnClickListener(null);
        view_iv_topback = null;
        view_tv_editmode.setOnClickListener(null);
        view_tv_editmode = null;
        view_rl_findaccount.setOnClickListener(null);
        view_rl_findaccount = null;

        this.target = null;
    }
}
