package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * Binds the views of LiveListFragment.LiveListInfoViewHolder and routes its clicks, from its @BindView and @OnClick members.
 */
public class LiveListInfoViewHolder_Unbinder<T extends LiveListFragment.LiveListInfoViewHolder> implements Unbinder {
    protected T target;

    public LiveListInfoViewHolder_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
        target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
        target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
        target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
        target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
        target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
        target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
        target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
        target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
        target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
        target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
        target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
        target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.layoutTop = null;
        target.txtLiving = null;
        target.iv_pk = null;
        target.iv_rob_envelopes = null;
        target.imgCover = null;
        target.txtNickname = null;
        target.imgHead = null;
        target.txtAgeSexWomen = null;
        target.txtAgeSexMen = null;
        target.txtLiveNumber = null;
        target.txtLocationCity = null;
        target.layoutLocation = null;
        target.txtLiveTitle = null;
        target.txtLiveType = null;
        this.target = null;
    }
}
