package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.widget.LinearLayout;
import android.support.v4.widget.NestedScrollView;

/**
 * Binds the views of OpenGuardFragment and routes its clicks, from its @BindView and @OnClick members.
 */
public class OpenGuardFragment_ViewBinding<T extends OpenGuardFragment> implements Unbinder {
    protected T target;

    public OpenGuardFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", NestedScrollView.class);
        target.ll_price = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.recycler_view_privilege = finder.findRequiredViewAsType(source, R.id.recycler_view_privilege, "field 'recycler_view_privilege'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.root_view = null;
        target.ll_price = null;
        target.recycler_view_privilege = null;
        this.target = null;
    }
}
