package unnamed;

import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.List;

/**
 * Comments under a trend: avatar, name ("name 回复 other" for a reply), text and time; a tap on the
 * head photo (iv_head) or the reply button (rb_reply) goes to the item click listener.
 */
public class TrendDiscussAdapter extends BaseRecyclerAdapter<TrendDetailEntity.DataBean, RecyclerViewHolder> {

    public TrendDiscussAdapter(int layoutResId, List<TrendDetailEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, TrendDetailEntity.DataBean item) {
        ImageView head = holder.getView(R.id.iv_head);
        if (head != null) {
            ImageLoader.load(mContext, item.headpho, head);
        }
        String name = item.nickname == null ? "" : item.nickname;
        if (!StringUtils4.isEmpty(item.replyto_nickname)) {
            name = name + " 回复 " + item.replyto_nickname;
        }
        holder.setText(R.id.tv_discuss_name, name);
        holder.setText(R.id.tv_discuss_content, item.content == null ? "" : item.content);
        holder.setText(R.id.tv_discuss_time, item.dateline == null ? "" : item.dateline);
        holder.addOnClickListener(R.id.iv_head);
        holder.addOnClickListener(R.id.rb_reply);
    }
}
