package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingManagerActivity;

/**
 * Butter Knife binding for GreetingManagerActivity.
 */
public class GreetingManagerActivityUnbinder<T extends GreetingManagerActivity> implements Unbinder {
    protected T target;

    public GreetingManagerActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.txtGreetTotal = null;

        this.target = null;
    }
}
