package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.MountShopEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One mount of the shop: its picture, name and the first price.
 */
public class MountsShopViewHolder extends BaseViewHolder2<MountShopEntity.ProductsBean> {

    public MountsShopViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(MountShopEntity.ProductsBean data) {
        if (data == null) {
            return;
        }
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
