package unnamed;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.activity.LvzhouQuickSetUserInfoBySelfActivity2;
import com.mm.michat.R;

/**
 * Butter Knife binding for LvzhouQuickSetUserInfoBySelfActivity2 (the lvzhou profile editor).
 */
public class QuickSetUserInfoBySelfActivity2Unbinder<T extends LvzhouQuickSetUserInfoBySelfActivity2> implements Unbinder {
    protected T target;

    public QuickSetUserInfoBySelfActivity2Unbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        target.etMemotext = finder.findRequiredViewAsType(source, R.id.et_memotext, "field 'etMemotext'", EditText.class);
        target.etLabel = finder.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
        target.etLikelabel = finder.findRequiredViewAsType(source, R.id.et_likelabel, "field 'etLikelabel'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHead = null;
        target.etNickname = null;
        target.etMemotext = null;
        target.etLabel = null;
        target.etLikelabel = null;

        this.target = null;
    }
}
