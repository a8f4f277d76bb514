package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;

/**
 * Binds the views of MyGradePrivilegeViewHolder and routes its clicks, from its @BindView and @OnClick members.
 */
public class MyGradePrivilegeViewHolder_ViewBinding<T extends MyGradePrivilegeViewHolder> implements Unbinder {
    protected T target;

    public MyGradePrivilegeViewHolder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.rb_guard = finder.findRequiredViewAsType(source, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
        target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_privilege_name = finder.findRequiredViewAsType(source, R.id.tv_privilege_name, "field 'tv_privilege_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rb_guard = null;
        target.iv_img = null;
        target.tv_privilege_name = null;
        this.target = null;
    }
}
