package unnamed;

import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.zego.model.OnlineBoxContentEntity;

import java.util.List;

/**
 * Prizes of the online treasure box: image, name and count. Only the first getShowCount() prizes
 * are shown.
 */
public class BoxContentAdapter extends BaseRecyclerAdapter<OnlineBoxContentEntity, RecyclerViewHolder> {

    private int showCount = -1;

    public BoxContentAdapter(int layoutResId, List<OnlineBoxContentEntity> data) {
        super(layoutResId, data);
    }

    /** How many prizes to show; -1 shows all. */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
        notifyDataSetChanged();
    }

    public int getShowCount() {
        return showCount;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return showCount >= 0 ? Math.min(showCount, count) : count;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, OnlineBoxContentEntity item) {
        LiveUiUtils.loadDefaultImage(item.getImg_url(), (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_num, "x" + item.getNum());
    }
}
