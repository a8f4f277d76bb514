package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.fragment.MyGradeFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.widget.TextView;

/**
 * Binds the views of MyGradeFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class MyGradeFragment_ViewBinding<T extends MyGradeFragment> implements Unbinder {
    protected T target;

    public MyGradeFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
        target.tv_promote = finder.findRequiredViewAsType(source, R.id.tv_promote, "field 'tv_promote'", TextView.class);
        target.recycler_view_course = finder.findRequiredViewAsType(source, R.id.recycler_view_course, "field 'recycler_view_course'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recycler_view_privilege = null;
        target.tv_promote = null;
        target.recycler_view_course = null;
        this.target = null;
    }
}
