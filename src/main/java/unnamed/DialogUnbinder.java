package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.KickingOtherFriendDialog;

/**
 * Binds the views and clicks of KickingOtherFriendDialog. Call unbind once.
 */
public class DialogUnbinder<T extends KickingOtherFriendDialog> implements Unbinder {
    protected T target;

    private View view_iv_close;
    private View view_rb_gotomichat;
    private View view_rb_send;

    public DialogUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.rb_send, "field 'rbSend' and method 'onViewClicked'");
        target.rbSend = finder.castView(view, R.id.rb_send, "field 'rbSend'", RoundButton.class);
        view_rb_send = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_gotomichat, "field 'rbGotomichat' and method 'onViewClicked'");
        target.rbGotomichat = finder.castView(view, R.id.rb_gotomichat, "field 'rbGotomichat'", RoundButton.class);
        view_rb_gotomichat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFrienddetail = finder.findRequiredViewAsType(source, R.id.tv_frienddetail, "field 'tvFrienddetail'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view_iv_close = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rbSend = null;
        target.rbGotomichat = null;
        target.tvFrienddetail = null;
        target.ivClose = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        view_rb_gotomichat.setOnClickListener(null);
        view_rb_gotomichat = null;
        view_rb_send.setOnClickListener(null);
        view_rb_send = null;
        this.target = null;
    }
}
