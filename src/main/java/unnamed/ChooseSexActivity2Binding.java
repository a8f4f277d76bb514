package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.ui.activity.ChooseSexActivity2;

/**
 * Binds the views and clicks of ChooseSexActivity2. Call unbind once.
 */
public class ChooseSexActivity2Binding<T extends ChooseSexActivity2> implements Unbinder {
    protected T target;

    private View view_ll_boy;
    private View view_ll_girl;
    private View view_tv_commit;
    private View view_layout_invate_click;
    private View view_iv_nextname;

    public ChooseSexActivity2Binding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
        target.ivBoy = finder.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
        target.tvBoy = finder.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_boy, "field 'llBoy' and method 'onViewClicked'");
        target.llBoy = finder.castView(view, R.id.ll_boy, "field 'llBoy'", LinearLayout.class);
        view_ll_boy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGirl = finder.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
        target.tvGirl = finder.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_girl, "field 'llGirl' and method 'onViewClicked'");
        target.llGirl = finder.castView(view, R.id.ll_girl, "field 'llGirl'", LinearLayout.class);
        view_ll_girl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
        target.tvUseagreement2 = finder.findRequiredViewAsType(source, R.id.tv_useagreement2, "field 'tvUseagreement2'", AlxUrlTextView.class);
        target.layoutUseagreement = finder.findRequiredViewAsType(source, R.id.layout_useagreement, "field 'layoutUseagreement'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view_tv_commit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
        target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
        target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
        view = finder.findRequiredView(source, R.id.iv_nextname, "field 'ivNextname' and method 'onViewClicked'");
        target.ivNextname = finder.castView(view, R.id.iv_nextname, "field 'ivNextname'", ImageView.class);
        view_iv_nextname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.layout_invate_click, "field 'layoutInvateClick' and method 'onViewClicked'");
        target.layoutInvateClick = finder.castView(view, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
        view_layout_invate_click = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivStatusbg = null;
        target.ivBoy = null;
        target.tvBoy = null;
        target.llBoy = null;
        target.ivGirl = null;
        target.tvGirl = null;
        target.llGirl = null;
        target.cbHint = null;
        target.tvUseagreement2 = null;
        target.layoutUseagreement = null;
        target.tvCommit = null;
        target.etNickname = null;
        target.etInvieationcode = null;
        target.imgInvateTipsOn = null;
        target.imgInvateTipsOff = null;
        target.ivNextname = null;
        target.layoutInvateCode = null;
        target.layoutInvateClick = null;
        view_ll_boy.setOnClickListener(null);
        view_ll_boy = null;
        view_ll_girl.setOnClickListener(null);
        view_ll_girl = null;
        view_tv_commit.setOnClickListener(null);
        view_tv_commit = null;
        view_layout_invate_click.setOnClickListener(null);
        view_layout_invate_click = null;
        view_iv_nextname.setOnClickListener(null);
        view_iv_nextname = null;
        this.target = null;
    }
}
