/*
 * Binds a grade-screen activity. Eight views, from the avatar and text fields to the progress bar,
 * indicator and view pager, are looked up in source and stored in the target, and the rb_check
 * view forwards clicks to the target's onViewClick. unbind reverses all of this and then nulls the
 * target, so a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.zego.ui.MyGradeActivity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyGradeActivityBinder<T extends MyGradeActivity> implements Unbinder {
    protected T target;
    /**
     * Held only for unbind, which must detach the click listener set on it.
     */
    private View checkView;

    /**
     * target is final so the anonymous listener can capture it. Clicks call the activity directly,
     * not through this binder's field, so they reach it for as long as the listener stays
     * attached.
     */
    public MyGradeActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_mine_level = finder.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
        target.tv_level_progress = finder.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);
        target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
        target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        View view = finder.findRequiredView(source, R.id.rb_check, "method 'onViewClick'");
        this.checkView = view;
        // The debouncing listener suppresses rapid repeated clicks before onViewClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.cir_head = null;
        target.tv_name = null;
        target.tv_mine_level = null;
        target.tv_level_progress = null;
        target.tv_remark = null;
        target.progressNumber = null;
        target.magic_indicator = null;
        target.viewPager = null;
        // The listener is cleared before checkView is nulled; in the other order the view could no
        // longer be reached, and it would keep calling the activity.
        this.checkView.setOnClickListener(null);
        this.checkView = null;
        this.target = null;
    }
}
