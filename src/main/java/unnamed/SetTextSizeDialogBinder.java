package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Binds the views of SetTextSizeDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class SetTextSizeDialogBinder<T extends SetTextSizeDialog> implements Unbinder {
    protected T target;

    public SetTextSizeDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.seek_bar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
        target.tv_size = finder.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.seek_bar = null;
        target.tv_size = null;
        this.target = null;
    }
}
