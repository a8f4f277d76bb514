package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.VipImageLineView;
import com.mm.michat.home.ui.activity.SearchActivity;

/**
 * Binds the views of a SearchActivity result row. Call unbind once.
 */
public class Result2ListUnbinder<T extends SearchActivity.Result2ListViewHolder> implements Unbinder {
    protected T target;

    public Result2ListUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_area = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
        target.civ_userhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civ_userhead'", CircleImageView.class);
        target.ll_sex = finder.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
        target.layout_vipimage = finder.findRequiredViewAsType(source, R.id.layout_vipimage, "field 'layout_vipimage'", VipImageLineView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_name = null;
        target.tv_id = null;
        target.tv_desc = null;
        target.tv_area = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.layout_itme = null;
        target.civ_userhead = null;
        target.ll_sex = null;
        target.layout_vipimage = null;
        this.target = null;
    }
}
