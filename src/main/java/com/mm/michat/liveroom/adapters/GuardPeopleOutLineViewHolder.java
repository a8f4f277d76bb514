package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.LiveGuardDetailEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * A guard of the anchor who is not in the room: avatar and name.
 */
public class GuardPeopleOutLineViewHolder extends BaseViewHolder2<LiveGuardDetailEntity.DataBean.OfflineBean> {

    public GuardPeopleOutLineViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(LiveGuardDetailEntity.DataBean.OfflineBean data) {
        if (data == null) {
            return;
        }
        LiveUiUtils.loadHeadImage(data.getHeadpho(), (ImageView) itemView.findViewById(R.id.cir_head));
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(data.getName());
    }
}
