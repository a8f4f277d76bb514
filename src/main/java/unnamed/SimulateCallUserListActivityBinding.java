package unnamed;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.SimulateCallUserListActivity;

/**
 * Binds the @BindView fields and @OnClick methods of SimulateCallUserListActivity (ButterKnife 8); unbind clears them.
 */
public class SimulateCallUserListActivityBinding<T extends SimulateCallUserListActivity> implements Unbinder {
  protected T target;
  private View view_rb_sendmessage;

  public SimulateCallUserListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rb_sendmessage, "field 'rbSendmessage' and method 'onViewClicked'");
    target.rbSendmessage = finder.castView(view, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    view_rb_sendmessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtCallRemainCount = finder.findRequiredViewAsType(source, R.id.txt_call_remain_count, "field 'txtCallRemainCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.rbSendmessage = null;
    target.txtCallRemainCount = null;
    view_rb_sendmessage.setOnClickListener(null);
    view_rb_sendmessage = null;
    this.target = null;
  }
}
