package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AnchorVideoAuthActivity;
import com.mm.michat.personal.ui.widget.MaskPierceView;

/**
 * Butter Knife binding for AnchorVideoAuthActivity: the camera preview, mask and the record button.
 */
public class AnchorVideoAuthActivity_ViewBinding<T extends AnchorVideoAuthActivity> implements Unbinder {
    protected T target;

    private View view_layout_record;

    public AnchorVideoAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.record_code = finder.findRequiredViewAsType(source, R.id.record_code, "field 'record_code'", TextView.class);
        target.video_fl_perview = finder.findRequiredViewAsType(source, R.id.video_fl_perview, "field 'video_fl_perview'", LinearLayout.class);
        target.layout_video_perview = finder.findRequiredViewAsType(source, R.id.layout_video_perview, "field 'layout_video_perview'", RelativeLayout.class);
        target.tv_record = finder.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
        view = finder.findRequiredView(source, R.id.layout_record, "field 'layout_record' and method 'onViewClicked'");
        target.layout_record = finder.castView(view, R.id.layout_record, "field 'layout_record'", LinearLayout.class);
        view_layout_record = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.video_mark = finder.findRequiredViewAsType(source, R.id.video_mark, "field 'video_mark'", MaskPierceView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.record_code = null;
        target.video_fl_perview = null;
        target.layout_video_perview = null;
        target.tv_record = null;
        target.layout_record = null;
        target.video_mark = null;

        view_layout_record.setOnClickListener(null);
        view_layout_record = null;

        this.target = null;
    }
}
