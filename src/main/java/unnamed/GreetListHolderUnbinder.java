package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingActivity;

/**
 * Butter Knife binding for a GreetingActivity list row.
 */
public class GreetListHolderUnbinder<T extends GreetingActivity.GreetListHolder> implements Unbinder {
    protected T target;

    public GreetListHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.txtGreet = finder.findRequiredViewAsType(source, R.id.txt_greet, "field 'txtGreet'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtGreet = null;

        this.target = null;
    }
}
