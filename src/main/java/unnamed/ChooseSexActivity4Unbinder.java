package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.login.ui.activity.ChooseSexActivity4;

/**
 * Binds the views and clicks of ChooseSexActivity4. Call unbind once.
 */
public class ChooseSexActivity4Unbinder<T extends ChooseSexActivity4> implements Unbinder {
    protected T target;

    private View view_rb_commit;
    private View view_iv_headpho;
    private View view_iv_boy;
    private View view_iv_girl;
    private View view_iv_clear;
    private View view_iv_nextname;
    private View view_iv_close;

    public ChooseSexActivity4Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.llFillinauthcode = finder.findRequiredViewAsType(source, R.id.ll_fillinauthcode, "field 'llFillinauthcode'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view_iv_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
        target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
        view_iv_headpho = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHeadphohint = finder.findRequiredViewAsType(source, R.id.tv_headphohint, "field 'tvHeadphohint'", AppCompatTextView.class);
        view = finder.findRequiredView(source, R.id.iv_boy, "field 'ivBoy' and method 'onViewClicked'");
        target.ivBoy = finder.castView(view, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
        view_iv_boy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl' and method 'onViewClicked'");
        target.ivGirl = finder.castView(view, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
        view_iv_girl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
        target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
        target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
        target.layoutInvateClick = finder.findRequiredViewAsType(source, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
        target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view_iv_clear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
        target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
        view_rb_commit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_nextname, "field 'ivNextname' and method 'onViewClicked'");
        target.ivNextname = finder.castView(view, R.id.iv_nextname, "field 'ivNextname'", ImageView.class);
        view_iv_nextname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.llFillinauthcode = null;
        target.ivClose = null;
        target.ivHeadpho = null;
        target.tvHeadphohint = null;
        target.ivBoy = null;
        target.ivGirl = null;
        target.imgInvateTipsOn = null;
        target.imgInvateTipsOff = null;
        target.etInvieationcode = null;
        target.layoutInvateClick = null;
        target.layoutInvateCode = null;
        target.ivClear = null;
        target.rbCommit = null;
        target.ivNextname = null;
        target.etNickname = null;
        view_rb_commit.setOnClickListener(null);
        view_rb_commit = null;
        view_iv_headpho.setOnClickListener(null);
        view_iv_headpho = null;
        view_iv_boy.setOnClickListener(null);
        view_iv_boy = null;
        view_iv_girl.setOnClickListener(null);
        view_iv_girl = null;
        view_iv_clear.setOnClickListener(null);
        view_iv_clear = null;
        view_iv_nextname.setOnClickListener(null);
        view_iv_nextname = null;
        view_iv_close.setOnClickListener(null);
        view_iv_close = null;
        this.target = null;
    }
}
