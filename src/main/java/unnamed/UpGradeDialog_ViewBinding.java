package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

/**
 * Butter Knife binding for UpGradeDialog.
 */
public class UpGradeDialog_ViewBinding<T extends UpGradeDialog> implements Unbinder {
    protected T target;

    private View view_rb_wait;

    private View view_rb_up;

    public UpGradeDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.ivUpgradeHeadpho = finder.findRequiredViewAsType(source, R.id.iv_upgrade_headpho, "field 'ivUpgradeHeadpho'", CircleImageView.class);
        target.tvUpgradetitle = finder.findRequiredViewAsType(source, R.id.tv_upgradetitle, "field 'tvUpgradetitle'", TextView.class);
        target.tvUpmessage = finder.findRequiredViewAsType(source, R.id.tv_upmessage, "field 'tvUpmessage'", TextView.class);
        view = finder.findRequiredView(source, R.id.rb_wait, "field 'rbWait' and method 'onViewClicked'");
        target.rbWait = finder.castView(view, R.id.rb_wait, "field 'rbWait'", RoundButton.class);
        view_rb_wait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_up, "field 'rbUp' and method 'onViewClicked'");
        target.rbUp = finder.castView(view, R.id.rb_up, "field 'rbUp'", RoundButton.class);
        view_rb_up = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llUpgrade = finder.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUpgradeHeadpho = null;
        target.tvUpgradetitle = null;
        target.tvUpmessage = null;
        target.rbWait = null;
        target.rbUp = null;
        target.llUpgrade = null;

        view_rb_wait.setOnClickListener(null);
        view_rb_wait = null;
        view_rb_up.setOnClickListener(null);
        view_rb_up = null;

        this.target = null;
    }
}
