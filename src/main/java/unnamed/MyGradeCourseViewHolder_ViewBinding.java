package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;

/**
 * Binds the views of MyGradeCourseViewHolder and routes its clicks, from its @BindView and @OnClick members.
 */
public class MyGradeCourseViewHolder_ViewBinding<T extends MyGradeCourseViewHolder> implements Unbinder {
    protected T target;

    public MyGradeCourseViewHolder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_course_title = finder.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
        target.tv_course_content = finder.findRequiredViewAsType(source, R.id.tv_course_content, "field 'tv_course_content'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_img = null;
        target.tv_course_title = null;
        target.tv_course_content = null;
        this.target = null;
    }
}
