package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.base.BaseHintActivity;
import com.mm.michat.common.base.MichatBaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ImageLoader;

/**
 * The plain list page shared by the main page's list tabs (trends hall, conversations, me): a
 * list of rows with an image, a title and a second line, and a text when empty. Subclasses load
 * the rows and say what a tap does.
 */
public abstract class SimpleListFragment<T> extends MichatBaseFragment {

    protected final List<T> rows = new ArrayList<T>();
    private RowAdapter adapter;
    private TextView emptyView;
    protected int topPadding = 0;

    /** Starts loading; call showRows when the rows are there. */
    protected abstract void loadRows();

    protected abstract String getTitle(T item);

    protected abstract String getSubtitle(T item);

    /** Image url of the row, or null for none. */
    protected abstract String getImageUrl(T item);

    protected abstract void onRowClick(T item);

    /** A long press on a row; true when it was handled. */
    protected boolean onRowLongClick(T item) {
        return false;
    }

    protected String getEmptyText() {
        return "暂无内容";
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            mContext = getActivity();
            if (getActivity() instanceof BaseHintActivity) {
                activity = (BaseHintActivity) getActivity();
            }
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setPadding(0, topPadding, 0, 0);
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new RowAdapter();
            recyclerView.setAdapter(adapter);
            frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView = new TextView(getActivity());
            emptyView.setText(getEmptyText());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setVisibility(View.GONE);
            frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout = frame;
            initView();
            frame.setPadding(0, topPadding, 0, 0);
        } else if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        loadRows();
    }

    /** Replaces the rows and shows them. */
    protected void showRows(List<T> items) {
        rows.clear();
        if (items != null) {
            rows.addAll(items);
        }
        if (getActivity() == null || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;
            final TextView subtitle;

            Holder(View row, ImageView image, TextView title, TextView subtitle) {
                super(row);
                this.image = image;
                this.title = title;
                this.subtitle = subtitle;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int pad = DensityUtil.dp2px(parent.getContext(), 12);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(parent.getContext());
            int size = DensityUtil.dp2px(parent.getContext(), 48);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView title = new TextView(parent.getContext());
            title.setTextSize(16);
            TextView subtitle = new TextView(parent.getContext());
            subtitle.setTextSize(13);
            subtitle.setSingleLine(true);
            texts.addView(title);
            texts.addView(subtitle);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return new Holder(row, image, title, subtitle);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final T item = rows.get(position);
            holder.title.setText(getTitle(item));
            String subtitle = getSubtitle(item);
            holder.subtitle.setText(subtitle == null ? "" : subtitle);
            holder.subtitle.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
            String url = getImageUrl(item);
            if (url == null) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader.load(holder.itemView.getContext(), url, holder.image);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(item);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onRowLongClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
