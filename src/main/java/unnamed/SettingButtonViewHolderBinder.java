package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;

/**
 * Butter Knife binding for a settings button row.
 */
public class SettingButtonViewHolderBinder<T extends SystemSettingActivity2.SettingButtonViewHolder> implements Unbinder {
    protected T target;

    public SettingButtonViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvButtoname = finder.findRequiredViewAsType(source, R.id.tv_buttoname, "field 'tvButtoname'", TextView.class);
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvButtoname = null;
        target.tvHint = null;
        target.sbSwitchbutton = null;

        this.target = null;
    }
}
