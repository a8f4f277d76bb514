package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.ChallengeDescDialog;
import android.widget.TextView;

/**
 * Binds the views of ChallengeDescDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class ChallengeDescDialog_ViewBinding<T extends ChallengeDescDialog> implements Unbinder {
    protected T target;
    private View view_iv_close;

    public ChallengeDescDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        view_iv_close = view;
        view_iv_close.setOnClickListener(new DebouncingOnClickListener() {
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
        target.tv_desc = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        this.target = null;
    }
}
