package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A trend's pictures in rows of three (one picture alone is shown larger); a tap on a picture
 * reports its position.
 */
public class MultiImageView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int COLUMNS = 3;
    private final List<TrendsModel.PicturesBean> pictures = new ArrayList<TrendsModel.PicturesBean>();
    private OnItemClickListener onItemClickListener;
    private boolean isSelf;
    private String trendid = "";

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public String getTrendid() {
        return trendid;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<TrendsModel.PicturesBean> list) {
        pictures.clear();
        if (list != null) {
            pictures.addAll(list);
        }
        build();
    }

    private void build() {
        removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        int size = pictures.size() == 1 ? width / 2 : (width - gap * (COLUMNS + 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < pictures.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
            row.addView(image, params);
            TrendsModel.PicturesBean picture = pictures.get(i);
            String url = "1".equals(picture.isvideo) ? picture.converurl : picture.url;
            Glide.with(getContext()).load(url).centerCrop().into(image);
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
