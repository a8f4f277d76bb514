package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;

/**
 * Butter Knife binding for VerifyAccountActivity.
 */
public class VerifyAccountActivityUnbinder<T extends VerifyAccountActivity> implements Unbinder {
    protected T target;

    private View view_iv_topback;

    private View view_stv_findbyphone;

    public VerifyAccountActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
        target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
        view_iv_topback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
        target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
        target.stvFindbywx = finder.findRequiredViewAsType(source, R.id.stv_findbywx, "field 'stvFindbywx'", SuperTextView.class);
        target.stvFindbyqq = finder.findRequiredViewAsType(source, R.id.stv_findbyqq, "field 'stvFindbyqq'", SuperTextView.class);
        view = finder.findRequiredView(source, R.id.stv_findbyphone, "field 'stvFindbyphone' and method 'onViewClicked'");
        target.stvFindbyphone = finder.castView(view, R.id.stv_findbyphone, "field 'stvFindbyphone'", SuperTextView.class);
        view_stv_findbyphone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStatusbg = null;
        target.ivTopback = null;
        target.tvCentertitle = null;
        target.rlTitlebar = null;
        target.stvFindbywx = null;
        target.stvFindbyqq = null;
        target.stvFindbyphone = null;

        view_iv_topback.setOnClickListener(null);
        view_iv_topback = null;
        view_stv_findbyphone.setOnClickListener(null);
        view_stv_findbyphone = null;

        this.target = null;
    }
}
