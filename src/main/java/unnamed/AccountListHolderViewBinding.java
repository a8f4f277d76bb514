package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AccountListActivity;

/**
 * Butter Knife binding for an AccountListActivity row holder.
 */
public class AccountListHolderViewBinding<T extends AccountListActivity.AccountListViewHolder> implements Unbinder {
    protected T target;

    public AccountListHolderViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.imgHeadpho = finder.findRequiredViewAsType(source, R.id.img_headpho, "field 'imgHeadpho'", CircleImageView.class);
        target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
        target.txtUserId = finder.findRequiredViewAsType(source, R.id.txt_userId, "field 'txtUserId'", TextView.class);
        target.imgSelect = finder.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.tvDeleteaccount = finder.findRequiredViewAsType(source, R.id.tv_deleteaccount, "field 'tvDeleteaccount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgHeadpho = null;
        target.txtNickname = null;
        target.txtUserId = null;
        target.imgSelect = null;
        target.tvDeleteaccount = null;

        this.target = null;
    }
}
