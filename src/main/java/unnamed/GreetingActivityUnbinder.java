package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.GreetingActivity;

/**
 * Butter Knife binding for GreetingActivity.
 */
public class GreetingActivityUnbinder<T extends GreetingActivity> implements Unbinder {
    protected T target;

    private View view_layout_add_greet;

    public GreetingActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.txtGreetTotal = finder.findRequiredViewAsType(source, R.id.txt_greet_total, "field 'txtGreetTotal'", TextView.class);
        view = finder.findRequiredView(source, R.id.layout_add_greet, "field 'layoutAddGreet' and method 'onViewClicked'");
        target.layoutAddGreet = finder.castView(view, R.id.layout_add_greet, "field 'layoutAddGreet'", RelativeLayout.class);
        view_layout_add_greet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.txtGreetTotal = null;
        target.layoutAddGreet = null;

        view_layout_add_greet.setOnClickListener(null);
        view_layout_add_greet = null;

        this.target = null;
    }
}
