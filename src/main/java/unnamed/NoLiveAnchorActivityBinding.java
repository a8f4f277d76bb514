/*
 * Binds a NoLiveAnchorActivity's header views and three clickable buttons, sending every click to
 * onViewClicked with the clicked view so the activity tells them apart. Only rb_attention is both
 * stored in a field and clickable; rb_user_info and rb_close are found solely to attach listeners
 * and have no target field. unbind nulls the five fields, removes all three listeners through the
 * cached views and drops the target, throwing on a second call.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;

public class NoLiveAnchorActivityBinding<T extends NoLiveAnchorActivity> implements Unbinder {
  protected T target;

  /**
   * Cached views exist so unbind can detach listeners, including the two buttons the target never
   * holds.
   */
  private View rbAttentionView;

  private View rbUserInfoView;

  private View rbCloseView;

  public NoLiveAnchorActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    rbAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    // The description names only the method because no field receives this view; a missing id
    // still makes the finder throw.
    view = finder.findRequiredView(source, R.id.rb_user_info, "method 'onViewClicked'");
    rbUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_close, "method 'onViewClicked'");
    rbCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_attention = null;
    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtWatchNum = null;

    rbAttentionView.setOnClickListener(null);
    rbAttentionView = null;
    // These two buttons can be reached only through the cached fields, so clearing their listeners
    // depends on them.
    rbUserInfoView.setOnClickListener(null);
    rbUserInfoView = null;
    rbCloseView.setOnClickListener(null);
    rbCloseView = null;

    this.target = null;
  }
}
