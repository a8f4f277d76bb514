package com.mm.michat.liveroom.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.LevelExplainEntity;

import unnamed.BaseViewHolder2;
import unnamed.LiveUiUtils;

/**
 * One level of the level explanation list: its badge, title and text.
 */
public class GradeExplainViewHolder extends BaseViewHolder2<LevelExplainEntity.DataBean> {

    public GradeExplainViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(LevelExplainEntity.DataBean data) {
        if (data == null) {
            return;
        }
        LiveUiUtils.loadDefaultImage(data.getImg(), (ImageView) itemView.findViewById(R.id.iv_img));
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(data.getContent());
    }
}
