package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;

/**
 * Binds the views of RoomAverageRankViewHolder and routes its clicks, from its @BindView and @OnClick members.
 */
public class RoomAverageRankViewHolder_ViewBinding<T extends RoomAverageRankViewHolder> implements Unbinder {
    protected T target;

    public RoomAverageRankViewHolder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
        target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
        target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
        target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cirheadpho = null;
        target.nickname = null;
        target.ivRankupdown = null;
        target.iv_ranking = null;
        target.tv_ranking = null;
        target.ll_age = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.tv_value = null;
        this.target = null;
    }
}
