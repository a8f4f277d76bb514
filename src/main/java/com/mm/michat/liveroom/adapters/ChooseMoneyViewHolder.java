package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One amount choice of the send-envelope dialog; the chosen one is shown selected.
 */
public class ChooseMoneyViewHolder extends BaseViewHolder2<RedEnvelopesPriceEntity> {

    public ChooseMoneyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_choose_money);
    }

    @Override
    public void setData(RedEnvelopesPriceEntity data) {
        if (data == null) {
            return;
        }
        TextView price = (TextView) itemView.findViewById(R.id.tv_money);
        price.setText(data.getPrice() + "");
        itemView.setSelected(data.isSelect());
        price.setSelected(data.isSelect());
    }
}
