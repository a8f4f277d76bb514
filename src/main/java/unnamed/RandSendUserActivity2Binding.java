package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivity2;

/**
 * Binds the views and clicks of RandSendUserActivity2. Call unbind once.
 */
public class RandSendUserActivity2Binding<T extends RandSendUserActivity2> implements Unbinder {
    protected T target;

    private View view_txt_skip;

    public RandSendUserActivity2Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        view = finder.findRequiredView(source, R.id.txt_skip, "field 'txt_skip' and method 'onViewClicked'");
        target.txt_skip = finder.castView(view, R.id.txt_skip, "field 'txt_skip'", TextView.class);
        view_txt_skip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager_big = finder.findRequiredViewAsType(source, R.id.viewPager_big, "field 'viewPager_big'", ViewPager.class);
        target.viewPager_small = finder.findRequiredViewAsType(source, R.id.viewPager_small, "field 'viewPager_small'", ViewPager.class);
        target.layout_grid_big = finder.findRequiredViewAsType(source, R.id.layout_grid_big, "field 'layout_grid_big'", LinearLayout.class);
        target.layout_grid_small = finder.findRequiredViewAsType(source, R.id.layout_grid_small, "field 'layout_grid_small'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.txtTitle = null;
        target.txt_skip = null;
        target.viewPager_big = null;
        target.viewPager_small = null;
        target.layout_grid_big = null;
        target.layout_grid_small = null;
        view_txt_skip.setOnClickListener(null);
        view_txt_skip = null;
        this.target = null;
    }
}
