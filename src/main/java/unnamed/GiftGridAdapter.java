package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page (8 gifts, 4 per row) of the gift panel: picture, name and price of each gift, the
 * selected one highlighted. Item layout given by the caller (R.layout.item_gift_gridview, ids
 * iv_gift, tv_gift_name, tv_gift_price).
 */
public class GiftGridAdapter extends BaseRecyclerAdapter<GiftsListsInfo.GiftBean, RecyclerViewHolder> {

    public static final int PAGE_SIZE = 8;

    public GiftGridAdapter(Context context, int page, int layoutResId, List<GiftsListsInfo.GiftBean> gifts) {
        super(layoutResId, pageOf(gifts, page));
        this.mContext = context;
    }

    private static List<GiftsListsInfo.GiftBean> pageOf(List<GiftsListsInfo.GiftBean> gifts, int page) {
        List<GiftsListsInfo.GiftBean> items = new ArrayList<GiftsListsInfo.GiftBean>();
        if (gifts != null) {
            int start = page * PAGE_SIZE;
            for (int i = start; i < Math.min(start + PAGE_SIZE, gifts.size()); i++) {
                items.add(gifts.get(i));
            }
        }
        return items;
    }

    /** Index on this page of the selected gift, or -1. */
    public int getSelectedPosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GiftsListsInfo.GiftBean gift) {
        holder.setText(R.id.tv_gift_name, gift.name);
        holder.setText(R.id.tv_gift_price, gift.price);
        ImageView image = holder.getView(R.id.iv_gift);
        if (image != null) {
            Glide.with(mContext).load(gift.url).into(image);
        }
        holder.itemView.setSelected(gift.isSelected);
    }
}
