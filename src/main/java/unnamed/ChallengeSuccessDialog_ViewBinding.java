package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.ChallengeSuccessDialog;
import android.widget.TextView;

/**
 * Binds the views of ChallengeSuccessDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class ChallengeSuccessDialog_ViewBinding<T extends ChallengeSuccessDialog> implements Unbinder {
    protected T target;
    private View view_rb_sure;

    public ChallengeSuccessDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.tv_checkpoint = finder.findRequiredViewAsType(source, R.id.tv_checkpoint, "field 'tv_checkpoint'", TextView.class);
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
        target.tv_checkpoint = null;
        view_rb_sure.setOnClickListener(null);
        view_rb_sure = null;
        this.target = null;
    }
}
