/*
 * Binds a HostExitActivity's views to its fields and wires one debounced click handler, following
 * the ButterKnife Unbinder pattern. The constructor looks up each view by resource id in the given
 * source, casts it to the field's type and stores it straight into the target, so those fields and
 * onViewClicked must be reachable from this package. unbind reverses the work: it nulls the same
 * fields, detaches the click listener and drops the target, so it can run only once per binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.liveroom.ui.HostExitActivity;

public class HostExitActivityBinding<T extends HostExitActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same button is also stored in
   * target.btnOk.
   */
  private View btnOkView;

  public HostExitActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    target.txtRecvTotal = finder.findRequiredViewAsType(source, R.id.txt_recv_total, "field 'txtRecvTotal'", TextView.class);
    // Looked up as a plain View first so the one instance can both get the listener and be cast
    // for the field; a missing id makes the finder throw with this description.
    View view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", RoundButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtLiveDuration = finder.findRequiredViewAsType(source, R.id.txt_live_duration, "field 'txtLiveDuration'", TextView.class);
    target.layout_center = finder.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", LinearLayout.class);
    target.layout_bottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.ll_sure = finder.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", RelativeLayout.class);
    target.ll_cancel = finder.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.tv_cancel_time = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tv_cancel_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtWatchNum = null;
    target.txtRecvTotal = null;
    target.btnOk = null;
    target.txtLiveDuration = null;
    target.layout_center = null;
    target.layout_bottom = null;
    target.ll_sure = null;
    target.ll_cancel = null;
    target.tv_cancel_time = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
