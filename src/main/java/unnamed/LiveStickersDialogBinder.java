package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import android.support.v7.widget.RecyclerView;

/**
 * Binds the views of LiveStickersDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class LiveStickersDialogBinder<T extends LiveStickersDialog> implements Unbinder {
    protected T target;

    public LiveStickersDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recycler_view = null;
        this.target = null;
    }
}
