package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * One page (8 gifts) of the live room's gift grid (a GridView in a ViewPager). Item ids are the
 * gifts' indexes in the whole list, so a tap can select in that list.
 * Item layout: R.layout.item_gift_gridview (ids iv_gift, tv_gift_name, tv_gift_price).
 */
public class LiveGiftGridAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<GiftsListsInfo.GiftBean> gifts;
    private final int page;

    public LiveGiftGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int page) {
        this.context = context;
        this.gifts = gifts;
        this.page = page;
    }

    @Override
    public int getCount() {
        if (gifts == null) {
            return 0;
        }
        return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - page * PAGE_SIZE));
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        return gifts.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_gridview, parent, false);
        }
        GiftsListsInfo.GiftBean gift = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.name);
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(gift.price);
        Glide.with(context).load(gift.url).into((ImageView) convertView.findViewById(R.id.iv_gift));
        convertView.setSelected(gift.isSelected);
        return convertView;
    }
}
