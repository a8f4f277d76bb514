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
import com.mm.michat.liveroom.model.LiveRankReqParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.LiveRoomApi;
import unnamed.ResponseCallback;
import unnamed.UserProfileNavigator;

/**
 * One ranking list (datatype = the rank menu's type, timetype = the sub menu's type): position,
 * avatar, name and value; a row opens the user's profile.
 */
public class LoveRankListFragment extends MichatBaseFragment {

    private static final String KEY_DATATYPE = "datatype";
    private static final String KEY_TIMETYPE = "timetype";

    private String datatype = "";
    private String timetype = "";
    private final List<LiveRankReqParam.DataBean> rows = new ArrayList<LiveRankReqParam.DataBean>();
    private RankAdapter adapter;
    private TextView emptyView;

    public static LoveRankListFragment newInstance(String datatype, String timetype) {
        Bundle args = new Bundle();
        args.putString(KEY_DATATYPE, datatype);
        args.putString(KEY_TIMETYPE, timetype);
        LoveRankListFragment fragment = new LoveRankListFragment();
        fragment.setArguments(args);
        return fragment;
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
            RecyclerView recyclerView = new RecyclerView(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new RankAdapter();
            recyclerView.setAdapter(adapter);
            frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView = new TextView(getActivity());
            emptyView.setText("暂无排行");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setVisibility(View.GONE);
            frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout = frame;
            initView();
        } else if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            datatype = getArguments().getString(KEY_DATATYPE, "");
            timetype = getArguments().getString(KEY_TIMETYPE, "");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    /** Loads the first page again. */
    public void refresh() {
        LiveRankReqParam param = new LiveRankReqParam();
        param.setDatatype(datatype);
        param.setTimetype(timetype);
        param.setAnchor("");
        param.setRoom_id("");
        param.setPage_num(0);
        LiveRoomApi.getInstance().getLiveRank(param, new ResponseCallback<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam data) {
                rows.clear();
                if (data != null && data.getData() != null) {
                    rows.addAll(data.getData());
                }
                showRows();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showRows();
            }
        });
    }

    private void showRows() {
        if (getActivity() == null || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RankAdapter extends RecyclerView.Adapter<RankAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView position;
            final ImageView head;
            final TextView name;

            Holder(LinearLayout row, TextView position, ImageView head, TextView name) {
                super(row);
                this.position = position;
                this.head = head;
                this.name = name;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int pad = DensityUtil.dp2px(parent.getContext(), 12);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView position = new TextView(parent.getContext());
            position.setMinWidth(DensityUtil.dp2px(parent.getContext(), 32));
            row.addView(position);
            ImageView head = new ImageView(parent.getContext());
            int size = DensityUtil.dp2px(parent.getContext(), 44);
            row.addView(head, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setPadding(pad, 0, 0, 0);
            row.addView(name);
            return new Holder(row, position, head, name);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final LiveRankReqParam.DataBean item = rows.get(position);
            holder.position.setText(String.valueOf(position + 1));
            holder.name.setText(item.getNickname());
            ImageLoader.load(holder.itemView.getContext(), item.getHeadpho(), holder.head);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileNavigator.openUserProfile(v.getContext(), item.getUserid());
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
