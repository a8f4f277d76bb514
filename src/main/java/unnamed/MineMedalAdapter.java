package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.List;

/**
 * The user's fan medals: the anchor, the medal name, the days left and the wear switch (ll_state,
 * a child click).
 */
public class MineMedalAdapter extends BaseRecyclerAdapter<MineMedalEntity.DataBean.WatchmanBean, RecyclerViewHolder> {

    public MineMedalAdapter(int layoutResId, List<MineMedalEntity.DataBean.WatchmanBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MineMedalEntity.DataBean.WatchmanBean item) {
        LiveUiUtils.loadHeadImage(item.getHeadpho(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nickname, item.getNickname());
        holder.setText(R.id.tv_medal_name, TextUtils.isEmpty(item.getMedal_name()) ? "未申请" : item.getMedal_name());
        holder.setText(R.id.tv_progress, item.getProgress_time() + "天");
        holder.setText(R.id.tv_state, "1".equals(item.getWear_medal()) ? "已佩戴" : "佩戴");
        holder.addOnClickListener(R.id.ll_state);
    }
}
