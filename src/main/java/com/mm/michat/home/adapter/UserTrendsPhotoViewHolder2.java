package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AuthNavigator;
import unnamed.BaseViewHolder2;
import unnamed.DateFormatter;
import unnamed.StringUtils4;
import unnamed.UserSession;

/**
 * A photo trend in a user's trend list: the author's head photo and name, the time, the text,
 * the pictures (a tap opens one full screen) and the number of likes. Trends whose isvideo is
 * PHOTO use this row; video trends use UserTrendsVideoViewHolder2.
 */
public class UserTrendsPhotoViewHolder2 extends BaseViewHolder2<TrendsModel> {
    /** The isvideo value of a photo trend. */
    public static final String PHOTO = "0";

    private final FragmentManager fragmentManager;
    private final String from;
    private CircleImageView headpho;
    private TextView nickname;
    private TextView dateline;
    private TextView title;
    private MultiImageView pictures;
    private TextView evaluationok;

    public UserTrendsPhotoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String from) {
        super(parent, R.layout.item_usertrends_photo);
        this.fragmentManager = fragmentManager;
        this.from = from;
        headpho = (CircleImageView) itemView.findViewById(R.id.cirheadpho);
        nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        dateline = (TextView) itemView.findViewById(R.id.tv_time);
        title = (TextView) itemView.findViewById(R.id.tv_title);
        pictures = (MultiImageView) itemView.findViewById(R.id.nine);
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
        final boolean isSelf = trend.userid != null && trend.userid.equals(UserSession.getUserid());
        pictures.setisSelf(isSelf);
        pictures.setTrendid(trend.trendid);
        pictures.setList(trend.pictures);
        pictures.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("1".equals(trend.pictures.get(position).isvideo)) {
                    AuthNavigator.openVideo(view.getContext(), trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                } else {
                    AuthNavigator.openImagePreview(view.getContext(), trend.pictures, position, isSelf);
                }
            }
        });
    }
}
