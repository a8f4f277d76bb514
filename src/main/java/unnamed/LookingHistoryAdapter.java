package unnamed;

import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.List;

/**
 * Anchors the user has watched (fan medal rows): avatar, nickname and medal name.
 */
public class LookingHistoryAdapter extends BaseRecyclerAdapter<MineMedalEntity.DataBean.WatchmanBean, RecyclerViewHolder> {

    public LookingHistoryAdapter(int layoutResId, List<MineMedalEntity.DataBean.WatchmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MineMedalEntity.DataBean.WatchmanBean item) {
        LiveUiUtils.loadHeadImage(item.getHeadpho(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nickname, item.getNickname());
        holder.setText(R.id.tv_medal_name, item.getMedal_name());
    }
}
