/*
 * Butter Knife view binding for AdminNameListActivity: the constructor looks up three views in
 * source and stores them on the activity's fields, and unbind() clears those fields and its own
 * target reference so the views can be released.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.ui.AdminNameListActivity;

public class AdminNameListActivityBinding<T extends AdminNameListActivity> implements Unbinder {
  protected T target;

  public AdminNameListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.divider_bottom = finder.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
    target.tv_admin_count = finder.findRequiredViewAsType(source, R.id.tv_admin_count, "field 'tv_admin_count'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and fails here, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider_bottom = null;
    target.tv_admin_count = null;
    target.recycler_view = null;

    this.target = null;
  }
}
