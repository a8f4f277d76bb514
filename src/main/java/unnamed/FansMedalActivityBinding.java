/*
 * Butter Knife binding for FansMedalActivity: the constructor stores the rb_sure button, the
 * et_fans_name edit text and recycler_view on the activity, and unbind() nulls them again. Unlike
 * the mounts binding, no click listener is attached to rb_sure here.
 */
package unnamed;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.FansMedalActivity;

public class FansMedalActivityBinding<T extends FansMedalActivity> implements Unbinder {
  protected T target;

  public FansMedalActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    target.et_fans_name = finder.findRequiredViewAsType(source, R.id.et_fans_name, "field 'et_fans_name'", EditText.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind(), since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_sure = null;
    target.et_fans_name = null;
    target.recycler_view = null;

    this.target = null;
  }
}
