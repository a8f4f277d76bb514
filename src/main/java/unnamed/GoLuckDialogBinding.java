package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.GoLuckDialog;
import android.widget.LinearLayout;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import android.widget.TextView;

/**
 * Binds the views of GoLuckDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class GoLuckDialogBinding<T extends GoLuckDialog> implements Unbinder {
    protected T target;
    private View view_ll_check_box;
    private View view_rb_sure;

    public GoLuckDialogBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_check_box, "field 'll_check_box' and method 'onViewClick'");
        target.ll_check_box = finder.castView(view, R.id.ll_check_box, "field 'll_check_box'", LinearLayout.class);
        view_ll_check_box = view;
        target.check_box = finder.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", SmoothHookCheckBox.class);
        view_ll_check_box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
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
        target.tv_title = null;
        target.ll_check_box = null;
        target.check_box = null;
        view_ll_check_box.setOnClickListener(null);
        view_ll_check_box = null;
        view_rb_sure.setOnClickListener(null);
        view_rb_sure = null;
        this.target = null;
    }
}
