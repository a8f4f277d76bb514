package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.FansMedalEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One fan-medal look: the medal picture with the chosen fan name on it.
 */
public class FansMedalViewHolder extends BaseViewHolder2<FansMedalEntity> {

    public FansMedalViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(FansMedalEntity data) {
        if (data == null) {
            return;
        }
        ((ImageView) itemView.findViewById(R.id.iv_medal)).setImageResource(data.getFans_medal());
        ((TextView) itemView.findViewById(R.id.tv_fans_name)).setText(data.getFans_name());
    }
}
