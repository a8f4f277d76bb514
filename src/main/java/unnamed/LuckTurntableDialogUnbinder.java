package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LuckTurntableDialog;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.webkit.WebView;

/**
 * Binds the views of LuckTurntableDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class LuckTurntableDialogUnbinder<T extends LuckTurntableDialog> implements Unbinder {
    protected T target;

    public LuckTurntableDialogUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.iv_help = finder.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
        target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_help = null;
        target.web_view = null;
        target.progress_bar = null;
        this.target = null;
    }
}
