/*
 * Shows one level privilege as a list row. The constructor binds the annotated views to the item
 * view. setData casts its argument to a LevelPrivilegeBean and hands it to bindPrivilege, which
 * fills in the icon, the title and the unlock-level label.
 */
package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.MineGradeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

public class MyGradePrivilegeViewHolder extends BaseViewHolder2 {
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;
    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_privilege_name)
    public TextView tv_privilege_name;

    @Override
    public void setData(Object o) {
        // Any argument that is not a LevelPrivilegeBean fails here with a ClassCastException.
        bindPrivilege((MineGradeEntity.DataBeanX.LevelPrivilegeBean) o);
    }

    public MyGradePrivilegeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void bindPrivilege(MineGradeEntity.DataBeanX.LevelPrivilegeBean bean) {
        LiveUiUtils.loadDefaultImage(bean.getIcon(), iv_img);
        tv_privilege_name.setText(bean.getTitle());
        // A bean with level 5 reads "LV5开启".
        rb_guard.setText("LV" + bean.getLevel() + "开启");
    }


}
