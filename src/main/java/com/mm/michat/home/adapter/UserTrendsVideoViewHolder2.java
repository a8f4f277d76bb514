package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AuthNavigator;
import unnamed.BaseViewHolder2;
import unnamed.DateFormatter;
import unnamed.StringUtils4;
import com.mm.framework.widget.CircleImageView;

/**
 * A video trend in a user's trend list: the author's head photo and name, the time, the text,
 * the video's cover with a play button (it opens the video) and the number of likes. Trends
 * whose isvideo is VIDEO use this row; photo trends use UserTrendsPhotoViewHolder2.
 */
public class UserTrendsVideoViewHolder2 extends BaseViewHolder2<TrendsModel> {
    /** The isvideo value of a video trend. */
    public static final String VIDEO = "1";

    private final FragmentManager fragmentManager;
    private final String from;
    private CircleImageView headpho;
    private TextView nickname;
    private TextView dateline;
    private TextView title;
    private VideoImage videoImage;
    private TextView evaluationok;

    public UserTrendsVideoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String from) {
        super(parent, R.layout.item_usertrends_video);
        this.fragmentManager = fragmentManager;
        this.from = from;
        headpho = (CircleImageView) itemView.findViewById(R.id.cirheadpho);
        nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        dateline = (TextView) itemView.findViewById(R.id.tv_time);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        videoImage = (VideoImage) itemView.findViewById(R.id.videoimage);
        evaluationok = (TextView) itemView.findViewById(R.id.tv_evaluationok);
    }

    @Override
    public void setData(final TrendsModel trend) {
        super.setData(trend);
        if (trend == null) {
            return;
        }
        Glide.with(headpho.getContext())
                .load(trend.smallheadpho)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_default)
                .into(headpho);
        nickname.setText(StringUtils4.isEmpty(trend.nickname) ? "" : trend.nickname);
        if (StringUtils4.isEmpty(trend.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(trend.title);
        }
        try {
            dateline.setText(DateFormatter.formatTime(Long.parseLong(trend.dateline) * 1000));
        } catch (Exception e) {
            dateline.setText("");
        }
        evaluationok.setText(StringUtils4.isEmpty(trend.evaluationok) ? "0" : trend.evaluationok);
        if (trend.pictures != null && trend.pictures.size() > 0) {
            videoImage.setVisibility(View.VISIBLE);
            videoImage.setContentImage(trend.pictures.get(0).converurl);
            videoImage.setPlayimageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthNavigator.openVideo(v.getContext(), trend.pictures.get(0).url, trend.pictures.get(0).converurl);
                }
            });
        } else {
            videoImage.setVisibility(View.GONE);
        }
    }
}
