package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * Butter Knife binding for a settings page row.
 */
public class SettingPageViewHolderBinder<T extends SystemSettingActivity2.SettingPageViewHolder> implements Unbinder {
    protected T target;

    public SettingPageViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.stvPage = finder.findRequiredViewAsType(source, R.id.stv_page, "field 'stvPage'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stvPage = null;

        this.target = null;
    }
}
