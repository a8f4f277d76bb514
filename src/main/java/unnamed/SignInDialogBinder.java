package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.SignInDialog;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.webkit.WebView;

/**
 * Binds the views of SignInDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class SignInDialogBinder<T extends SignInDialog> implements Unbinder {
    protected T target;

    public SignInDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.web_view = null;
        target.progress_bar = null;
        target.iv_close = null;
        this.target = null;
    }
}
