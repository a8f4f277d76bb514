/*
 * Binds a medal activity's views and clicks. The constructor stores four views in the target and
 * routes clicks on two views to the target's onViewClick, keeping those two views in private
 * fields. unbind clears the target fields, detaches both click listeners and drops the target, so
 * it may run only once.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.MineMedalActivity;

public class MineMedalActivityBinder<T extends MineMedalActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove its click listener; the same view is also stored in the target as
     * a RoundButton.
     */
    private View medalListView;
    /**
     * A click-only view with no target field, held so unbind can detach its listener.
     */
    private View autoLayoutView;

    public MineMedalActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.sb_auto = finder.findRequiredViewAsType(source, R.id.sb_auto, "field 'sb_auto'", SwitchButton.class);
        // Looked up once as a plain View for the listener and then cast for the target field; the
        // description covers both uses for the error raised when the view is missing.
        View medalView = finder.findRequiredView(source, R.id.rb_medal_list, "field 'rb_medal_list' and method 'onViewClick'");
        target.rb_medal_list = finder.castView(medalView, R.id.rb_medal_list, "field 'rb_medal_list'", RoundButton.class);
        this.medalListView = medalView;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
        // onViewClick, which receives the clicked view so it can tell the two sources apart.
        medalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
        View autoView = finder.findRequiredView(source, R.id.ll_auto, "method 'onViewClick'");
        this.autoLayoutView = autoView;
        autoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.sb_auto = null;
        target.rb_medal_list = null;
        target.web_view = null;
        target.recycler_view = null;
        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        this.medalListView.setOnClickListener(null);
        this.medalListView = null;
        this.autoLayoutView.setOnClickListener(null);
        this.autoLayoutView = null;
        this.target = null;
    }
}
