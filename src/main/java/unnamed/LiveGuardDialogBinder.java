package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.mm.framework.widget.RoundButton;
import android.widget.TextView;

/**
 * Binds the views of LiveGuardDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class LiveGuardDialogBinder<T extends LiveGuardDialog> implements Unbinder {
    protected T target;
    private View view_rb_guard;

    public LiveGuardDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
        target.progress_bar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.ll_guard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'll_guard'", LinearLayout.class);
        target.rl_progress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
        target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.recycler_view_online = finder.findRequiredViewAsType(source, R.id.recycler_view_online, "field 'recycler_view_online'", EasyRecyclerView.class);
        target.recycler_view_outline = finder.findRequiredViewAsType(source, R.id.recycler_view_outline, "field 'recycler_view_outline'", EasyRecyclerView.class);
        target.ll_online = finder.findRequiredViewAsType(source, R.id.ll_online, "field 'll_online'", LinearLayout.class);
        target.ll_outline = finder.findRequiredViewAsType(source, R.id.ll_outline, "field 'll_outline'", LinearLayout.class);
        target.tv_online_count = finder.findRequiredViewAsType(source, R.id.tv_online_count, "field 'tv_online_count'", TextView.class);
        target.tv_outline_count = finder.findRequiredViewAsType(source, R.id.tv_outline_count, "field 'tv_outline_count'", TextView.class);
        target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.iv_guard_bg = finder.findRequiredViewAsType(source, R.id.iv_guard_bg, "field 'iv_guard_bg'", ImageView.class);
        target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
        target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
        view_rb_guard = view;
        target.view_outline_line = finder.findRequiredView(source, R.id.view_outline_line, "field 'view_outline_line'");
        view_rb_guard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cir_head = null;
        target.progress_bar = null;
        target.ll_guard = null;
        target.rl_progress = null;
        target.ll_content = null;
        target.recycler_view_online = null;
        target.recycler_view_outline = null;
        target.ll_online = null;
        target.ll_outline = null;
        target.tv_online_count = null;
        target.tv_outline_count = null;
        target.ll_empty = null;
        target.iv_guard_bg = null;
        target.tv_remark = null;
        target.rb_guard = null;
        target.view_outline_line = null;
        view_rb_guard.setOnClickListener(null);
        view_rb_guard = null;
        this.target = null;
    }
}
