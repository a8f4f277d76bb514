package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.ChallengeGiftDialog;
import android.widget.LinearLayout;
import com.mm.framework.widget.RoundButton;

/**
 * Binds the views of ChallengeGiftDialog and routes its clicks, from its @BindView and @OnClick members.
 */
public class ChallengeGiftDialog_ViewBinding<T extends ChallengeGiftDialog> implements Unbinder {
    protected T target;

    public ChallengeGiftDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_content = null;
        target.rb_sure = null;
        this.target = null;
    }
}
