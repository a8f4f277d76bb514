package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the views of CenterTipsDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class CenterTipsDialog_ViewBinding<T extends CenterTipsDialog> implements Unbinder {
    protected T target;
    private View view_tv_sure;
    private View view_tv_cancel;

    public CenterTipsDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
        target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view_tv_sure = view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        view_tv_cancel = view;
        target.ll_normal = finder.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
        target.ll_toast = finder.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
        target.tv_toast_title = finder.findRequiredViewAsType(source, R.id.tv_toast_title, "field 'tv_toast_title'", TextView.class);
        target.tv_toast_remark = finder.findRequiredViewAsType(source, R.id.tv_toast_remark, "field 'tv_toast_remark'", TextView.class);
        view_tv_sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view_tv_cancel.setOnClickListener(new DebouncingOnClickListener() {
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
        target.view_divider = null;
        target.tv_describe = null;
        target.tv_title = null;
        target.tv_sure = null;
        target.tv_cancel = null;
        target.ll_normal = null;
        target.ll_toast = null;
        target.tv_toast_title = null;
        target.tv_toast_remark = null;
        view_tv_sure.setOnClickListener(null);
        view_tv_sure = null;
        view_tv_cancel.setOnClickListener(null);
        view_tv_cancel = null;
        this.target = null;
    }
}
