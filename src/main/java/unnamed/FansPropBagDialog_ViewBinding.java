package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.FansPropBagDialog;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views of FansPropBagDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class FansPropBagDialog_ViewBinding<T extends FansPropBagDialog> implements Unbinder {
    protected T target;
    private View view_rb_sure;

    public FansPropBagDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.tv_gif = finder.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
        target.iv_gif = finder.findRequiredViewAsType(source, R.id.iv_gif, "field 'iv_gif'", ImageView.class);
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
        target.tv_describe = null;
        target.tv_gif = null;
        target.iv_gif = null;
        view_rb_sure.setOnClickListener(null);
        view_rb_sure = null;
        this.target = null;
    }
}
