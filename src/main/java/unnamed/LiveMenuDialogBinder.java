/*
 * Binds seven LinearLayout fields of a LiveMenuDialog to views found by id in source, then clears
 * them on unbind. The constructor fills every field at once, and unbind nulls them and drops the
 * target, so each binder serves one bind and unbind cycle.
 */
package unnamed;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.LiveMenuDialog;

public class LiveMenuDialogBinder<T extends LiveMenuDialog> implements Unbinder {
  protected T target;

  public LiveMenuDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so an id missing from the layout makes the Finder throw an error
    // naming the field, and construction stops.
    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_text = finder.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
    target.ll_anchor_beauty = finder.findRequiredViewAsType(source, R.id.ll_anchor_beauty, "field 'll_anchor_beauty'", LinearLayout.class);
    target.ll_camera = finder.findRequiredViewAsType(source, R.id.ll_camera, "field 'll_camera'", LinearLayout.class);
    target.ll_gift = finder.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.ll_luck = finder.findRequiredViewAsType(source, R.id.ll_luck, "field 'll_luck'", LinearLayout.class);
    target.ll_mounts = finder.findRequiredViewAsType(source, R.id.ll_mounts, "field 'll_mounts'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.ll_text = null;
    target.ll_anchor_beauty = null;
    target.ll_camera = null;
    target.ll_gift = null;
    target.ll_luck = null;
    target.ll_mounts = null;

    this.target = null;
  }
}
