package unnamed;

import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import java.util.List;

/**
 * Price options of a mount: how long it lasts, its price and a buy button (rb_buy, a child click).
 */
public class BuyMountsAdapter extends BaseRecyclerAdapter<MountShopEntity.ProductsBean.PricesBean, RecyclerViewHolder> {

    public BuyMountsAdapter(int layoutResId, List<MountShopEntity.ProductsBean.PricesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MountShopEntity.ProductsBean.PricesBean item) {
        holder.setText(R.id.tv_validity, item.getValidity() + "天");
        holder.setText(R.id.tv_price, item.getMoney());
        holder.addOnClickListener(R.id.rb_buy);
    }
}
