package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LianMaiTipsDialog;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import android.widget.TextView;

/**
 * Binds the views of LianMaiTipsDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class LianMaiTipsDialogBinder<T extends LianMaiTipsDialog> implements Unbinder {
    protected T target;
    private View view_tv_cancel;
    private View view_tv_sure;

    public LianMaiTipsDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
        target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        view_tv_cancel = view;
        view_tv_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
        view_tv_sure = view;
        view_tv_sure.setOnClickListener(new DebouncingOnClickListener() {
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
        target.tv_describe = null;
        target.progressNumber = null;
        target.tv_money = null;
        view_tv_cancel.setOnClickListener(null);
        view_tv_cancel = null;
        view_tv_sure.setOnClickListener(null);
        view_tv_sure = null;
        this.target = null;
    }
}
