package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.PrivilegeDetailDialog;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views of PrivilegeDetailDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class PrivilegeDetailDialogUnbinder<T extends PrivilegeDetailDialog> implements Unbinder {
    protected T target;
    private View view_rb_sure;

    public PrivilegeDetailDialogUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.iv_privilege = finder.findRequiredViewAsType(source, R.id.iv_privilege, "field 'iv_privilege'", ImageView.class);
        target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_explain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
        view = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
        view_rb_sure = view;
        view_rb_sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_privilege = null;
        target.tv_level = null;
        target.tv_explain = null;
        view_rb_sure.setOnClickListener(null);
        view_rb_sure = null;
        this.target = null;
    }
}
