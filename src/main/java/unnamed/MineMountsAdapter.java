package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.zego.model.AllMineMountsEntity;

import java.util.List;

/**
 * The user's mounts: image, name, days left, and the wear switch (ll_wear), renew (rb_buy) and
 * delete (rb_delete) buttons as child clicks. Guard mounts show the anchor they belong to.
 */
public class MineMountsAdapter extends BaseRecyclerAdapter<AllMineMountsEntity, RecyclerViewHolder> {

    public MineMountsAdapter(int layoutResId, List<AllMineMountsEntity> data) {
        super(layoutResId, data);
    }

    /** The first mount worn now, or -1. */
    public int getWearingPosition() {
        List<AllMineMountsEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if ("1".equals(data.get(i).getIs_wear())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AllMineMountsEntity item) {
        LiveUiUtils.loadDefaultImage(item.getMount_img(), (ImageView) holder.getView(R.id.iv_mount));
        holder.setText(R.id.tv_name, item.getMount_name());
        holder.setText(R.id.tv_time, item.getMount_time());
        holder.setText(R.id.tv_wear, "1".equals(item.getIs_wear()) ? "取消佩戴" : "佩戴");
        boolean guard = !TextUtils.isEmpty(item.getAnchor_id());
        holder.getView(R.id.iv_anchor_head).setVisibility(guard ? View.VISIBLE : View.GONE);
        if (guard) {
            LiveUiUtils.loadHeadImage(item.getAnchor_head(), (ImageView) holder.getView(R.id.iv_anchor_head));
        }
        holder.setVisible(R.id.rb_buy, "1".equals(item.getRenew_button()) || TextUtils.isEmpty(item.getAnchor_id()));
        holder.addOnClickListener(R.id.ll_wear);
        holder.addOnClickListener(R.id.rb_buy);
        holder.addOnClickListener(R.id.rb_delete);
    }
}
