package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.PropBagDialog;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views of PropBagDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class PropBagDialogUnbinder<T extends PropBagDialog> implements Unbinder {
    protected T target;
    private View view_rb_sure;

    public PropBagDialogUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.iv_gif = finder.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
        target.tv_gif = finder.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
        target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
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
        target.iv_gif = null;
        target.tv_gif = null;
        target.tv_describe = null;
        view_rb_sure.setOnClickListener(null);
        view_rb_sure = null;
        this.target = null;
    }
}
