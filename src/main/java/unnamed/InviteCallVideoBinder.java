/*
 * Binds the views of an InviteCallVideoActivity layout to the activity's fields in the ButterKnife
 * style, and releases them again. The constructor looks up each view by resource id through the
 * Finder and assigns it to a field of target. Three of those views also get click listeners that
 * forward to target.onViewClicked. References to those three views are kept so unbind can detach
 * their listeners; unbind may run once, and after it the binder cannot be used.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.InviteCallVideoActivity;
import com.mm.michat.common.widget.AlxUrlTextView;

public class InviteCallVideoBinder<T extends InviteCallVideoActivity> implements Unbinder {
  protected T target;

  private View addInviteClickable;

  private View invitecalluserClickable;

  private View playvideoClickable;

  /**
   * Every lookup is required: a missing view makes the Finder throw, with the quoted field
   * description in its message, instead of assigning null.
   */
  public InviteCallVideoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ll_addinviteview, "field 'llAddinviteview' and method 'onViewClicked'");
    target.llAddinviteview = finder.castView(view, R.id.ll_addinviteview, "field 'llAddinviteview'", RelativeLayout.class);
    addInviteClickable = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs, so a double tap
    // reaches onViewClicked once. All three clickable views share that handler, which must tell
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgInvitecallcover = finder.findRequiredViewAsType(source, R.id.img_invitecallcover, "field 'imgInvitecallcover'", ImageView.class);
    target.tvSwitchinvite = finder.findRequiredViewAsType(source, R.id.tv_switchinvite, "field 'tvSwitchinvite'", TextView.class);
    target.rbCallvideo = finder.findRequiredViewAsType(source, R.id.rb_callvideo, "field 'rbCallvideo'", RoundButton.class);
    target.rbCallvideostatus = finder.findRequiredViewAsType(source, R.id.rb_callvideostatus, "field 'rbCallvideostatus'", RoundButton.class);
    view = finder.findRequiredView(source, R.id.iv_playinvitecallvideo, "field 'ivPlayinvitecallvideo' and method 'onViewClicked'");
    target.ivPlayinvitecallvideo = finder.castView(view, R.id.iv_playinvitecallvideo, "field 'ivPlayinvitecallvideo'", ImageView.class);
    playvideoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBenefitsinstructions = finder.findRequiredViewAsType(source, R.id.tv_benefitsinstructions, "field 'tvBenefitsinstructions'", AlxUrlTextView.class);
    target.tvPlayinstructions = finder.findRequiredViewAsType(source, R.id.tv_playinstructions, "field 'tvPlayinstructions'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.invitecalluser, "field 'inviteCallUser' and method 'onViewClicked'");
    target.inviteCallUser = finder.castView(view, R.id.invitecalluser, "field 'inviteCallUser'", CardView.class);
    invitecalluserClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its references to these views.
    target.llAddinviteview = null;
    target.imgInvitecallcover = null;
    target.tvSwitchinvite = null;
    target.rbCallvideo = null;
    target.rbCallvideostatus = null;
    target.ivPlayinvitecallvideo = null;
    target.tvBenefitsinstructions = null;
    target.tvPlayinstructions = null;
    target.inviteCallUser = null;

    // Listeners are removed because each anonymous listener holds target, which would otherwise
    // stay reachable from the views.
    addInviteClickable.setOnClickListener(null);
    addInviteClickable = null;
    invitecalluserClickable.setOnClickListener(null);
    invitecalluserClickable = null;
    playvideoClickable.setOnClickListener(null);
    playvideoClickable = null;

    this.target = null;
  }
}
