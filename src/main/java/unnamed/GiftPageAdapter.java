package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * One page of the gift grid: PAGE_SIZE gifts of the whole list starting at the page's offset.
 * Item ids are the gifts' indexes in the whole list, so a click finds its gift by id. A selected
 * gift is highlighted; the "背包" (bag) tab shows the owned count instead of the price.
 */
public class GiftPageAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<GiftsListsInfo.GiftBean> gifts;
    private final int pageIndex;
    private final String key;

    public GiftPageAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int pageIndex, String key) {
        this.context = context;
        this.gifts = gifts;
        this.pageIndex = pageIndex;
        this.key = key;
    }

    @Override
    public int getCount() {
        int start = pageIndex * PAGE_SIZE;
        return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - start));
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        return gifts.get(pageIndex * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return pageIndex * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sendgifts_grid, parent, false);
        GiftsListsInfo.GiftBean gift = getItem(position);
        LiveUiUtils.loadDefaultImage(gift.url, (ImageView) view.findViewById(R.id.iv_gift));
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.name);
        TextView price = (TextView) view.findViewById(R.id.tv_gift_price);
        if ("背包".equals(key)) {
            price.setText("x" + gift.num);
        } else {
            price.setText(gift.price);
        }
        view.setSelected(gift.isSelected);
        return view;
    }
}
