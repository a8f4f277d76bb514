/*
 * Attaches a HostManagerActivity's tab layout and view pager to its fields by resource id and
 * clears them again on unbind. No listeners are registered, so unbind only nulls the two fields
 * and the target; calling it twice throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.liveroom.ui.HostManagerActivity;

public class HostManagerActivityBinding<T extends HostManagerActivity> implements Unbinder {
  protected T target;

  public HostManagerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
