package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.faceunity.beautycontrolview.stickers.EffectsHelperUtils;
import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import unnamed.DensityUtil;
import unnamed.LiveUiUtils;

/**
 * Lets the anchor pick a sticker for the live cover from the sticker icons; the chosen icon's url
 * and index go to the listener.
 */
public class LiveStickersDialog extends BaseDialogFragment {

    public interface OnStickerSelectedListener {
        void onStickerSelected(String url, int id);
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    private OnStickerSelectedListener listener;

    public void setListener(OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_stickers;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> icons = EffectsHelperUtils.getInstance().getStickersIconsList();
        final List<String> stickers = icons != null ? icons : new ArrayList<String>();
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        recycler_view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                int size = DensityUtil.dip2px(parent.getContext(), 64);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                final String url = stickers.get(position);
                LiveUiUtils.loadDefaultImage(url, (ImageView) holder.itemView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onStickerSelected(url, position);
                        }
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return stickers.size();
            }
        });
    }
}
