package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.zego.model.MineGradeEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One promotion course of the "my grade" page: its icon, title and how it raises the level.
 */
public class MyGradeCourseViewHolder extends BaseViewHolder2 {
    @BindView(R.id.iv_img)
    public ImageView iv_img;
    @BindView(R.id.tv_course_title)
    public TextView tv_course_title;
    @BindView(R.id.tv_course_content)
    public TextView tv_course_content;

    @Override
    public void setData(Object o) {
        bindCourse((MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean) o);
    }

    public MyGradeCourseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindCourse(MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean bean) {
        LiveUiUtils.loadDefaultImage(bean.getIcon(), iv_img);
        tv_course_title.setText(bean.getTitle());
        tv_course_content.setText(bean.getContent());
    }
}
