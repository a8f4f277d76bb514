package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnalyticsEvent;
import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One mount of the shop: its picture, name, the first price and its buy button.
 */
public class MountsShopViewHolder extends BaseViewHolder2<MountShopEntity.ProductsBean> {

    public MountsShopViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(final MountShopEntity.ProductsBean data) {
        if (data == null) {
            return;
        }
        // the buy button: the shop fetches the effect first, then opens the purchase
        itemView.findViewById(R.id.rb_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvent event = new AnalyticsEvent("buy_mounts");
                event.setSvg_url(data.getSvga_url());
                event.setProduct_id(data.getProductid());
                EventBus.getDefault().post(event);
            }
        });
        LiveUiUtils.loadDefaultImage(data.getUrl(), (ImageView) itemView.findViewById(R.id.iv_mount));
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getName());
        TextView price = (TextView) itemView.findViewById(R.id.tv_price);
        if (data.getPrices() != null && !data.getPrices().isEmpty()) {
            price.setText(data.getPrices().get(0).getMoney());
        } else {
            price.setText("");
        }
    }
}
