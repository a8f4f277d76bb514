package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.mm.framework.widget.RoundButton;

/**
 * Binds the views of SendRedEnvelopesDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class SendRedEnvelopesDialogBinder<T extends SendRedEnvelopesDialog> implements Unbinder {
    protected T target;

    public SendRedEnvelopesDialogBinder(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.rl_base = finder.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
        target.iv_tips = finder.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.rb_send = finder.findRequiredViewAsType(source, R.id.rb_send, "field 'rb_send'", RoundButton.class);
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rl_base = null;
        target.iv_tips = null;
        target.iv_close = null;
        target.rb_send = null;
        target.recycler_view = null;
        this.target = null;
    }
}
