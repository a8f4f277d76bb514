/*
 * Binds the views of a LiveEndActivity and routes clicks on its follow, main-page and live-list
 * views to one handler. Each clickable view is found once, cast into its target field, cached in a
 * private field and given a debounced listener that passes the clicked view to onViewClicked, so
 * the target tells the three apart by that argument. unbind nulls the target's fields, removes the
 * three listeners through the cached views and then drops the target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.liveroom.ui.LiveEndActivity;

public class LiveEndActivityBinding<T extends LiveEndActivity> implements Unbinder {
  protected T target;

  /**
   * The three cached views exist only so unbind can clear their click listeners.
   */
  private View txtFollowView;

  private View txtMainPageView;

  private View txtLiveListView;

  public LiveEndActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    View view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow' and method 'onViewClicked'");
    target.txtFollow = finder.castView(view, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    txtFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    // The local view is reused for each clickable lookup; its previous value is already held in
    // txtFollowView, so reassigning it loses nothing.
    view = finder.findRequiredView(source, R.id.txt_main_page, "field 'txtMainPage' and method 'onViewClicked'");
    target.txtMainPage = finder.castView(view, R.id.txt_main_page, "field 'txtMainPage'", TextView.class);
    txtMainPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_live_list, "field 'txtLiveList' and method 'onViewClicked'");
    target.txtLiveList = finder.castView(view, R.id.txt_live_list, "field 'txtLiveList'", TextView.class);
    txtLiveListView = view;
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

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtFollow = null;
    target.txtWatchNum = null;
    target.txtMainPage = null;
    target.txtLiveList = null;

    // Listeners are removed through the cached views, which still point at the views after the
    // target's fields have been nulled above.
    txtFollowView.setOnClickListener(null);
    txtFollowView = null;
    txtMainPageView.setOnClickListener(null);
    txtMainPageView = null;
    txtLiveListView.setOnClickListener(null);
    txtLiveListView = null;

    this.target = null;
  }
}
