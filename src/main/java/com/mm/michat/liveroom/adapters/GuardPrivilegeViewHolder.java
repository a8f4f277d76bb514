package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.GuardPrivilegeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One privilege of a guard product: its icon, name and remark.
 */
public class GuardPrivilegeViewHolder extends BaseViewHolder2<GuardPrivilegeEntity> {

    public GuardPrivilegeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(GuardPrivilegeEntity data) {
        if (data == null) {
            return;
        }
        LiveUiUtils.loadDefaultImage(data.getRes_url(), (ImageView) itemView.findViewById(R.id.iv_img));
        ((TextView) itemView.findViewById(R.id.tv_privilege_name)).setText(data.getPrivilege_name());
        ((TextView) itemView.findViewById(R.id.tv_privilege_remark)).setText(data.getPrivilege_remark());
    }
}
