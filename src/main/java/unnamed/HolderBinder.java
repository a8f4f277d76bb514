package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.SimulateCallUserListActivity;

/**
 * Binds the @BindView fields of SimulateCallUserListActivity.CallUserListHolder (ButterKnife 8); unbind clears them.
 */
public class HolderBinder<T extends SimulateCallUserListActivity.CallUserListHolder> implements Unbinder {
  protected T target;

  public HolderBinder(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.layoutHeadpho = finder.findRequiredViewAsType(source, R.id.layout_headpho, "field 'layoutHeadpho'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvLady = finder.findRequiredViewAsType(source, R.id.tv_lady, "field 'tvLady'", RoundButton.class);
    target.tvMan = finder.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundButton.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
    target.layoutItme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItme'", RelativeLayout.class);
    target.imgSimulateVideoCall = finder.findRequiredViewAsType(source, R.id.img_simulate_video_call, "field 'imgSimulateVideoCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rivHeadpho = null;
    target.layoutHeadpho = null;
    target.nickname = null;
    target.tvLady = null;
    target.tvMan = null;
    target.txtSignature = null;
    target.layoutItme = null;
    target.imgSimulateVideoCall = null;
    this.target = null;
  }
}
