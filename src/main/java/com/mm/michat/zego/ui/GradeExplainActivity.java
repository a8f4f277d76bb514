/*
 * Shows the level list in a vertical list with dividers, filled from the response of
 * LiveRoomApi.getLevelExplain. initData starts the first load and the error view's reload button
 * repeats it. Each load shows the progress view first, then the error, empty or list view
 * depending on the result. Views are bound in onCreate and released in onDestroy through the kept
 * Unbinder.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.GradeExplainViewHolder;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.ResponseCallback;
import unnamed.LiveRoomApi;
import unnamed.DensityUtil;

public class GradeExplainActivity extends MichatBaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    private RecyclerAdapter<LevelExplainEntity.DataBean> adapter;
    private LayoutInflater mInflater;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_garde_explain;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("等级列表", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        mInflater = LayoutInflater.from(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(GradeExplainActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new RecyclerAdapter<LevelExplainEntity.DataBean>(this) {
            @Override
            public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
                return new GradeExplainViewHolder(mInflater.inflate(R.layout.item_grade_explain, parent, false));
            }
        };

        // The error and empty views belong to the EasyRecyclerView, so their children are looked
        // up and set once here, before any load can show them.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        final ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        final TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");

        // Reload button requests the level list again.
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLevelList();
            }
        });

        // The adapter's own error item only resumes load-more; a full reload of the list goes
        // through the error view's button above.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeLoadMore();

            }

            @Override
            public void onErrorClick() {
                adapter.resumeLoadMore();
            }
        });

        // 灰色分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e6e6e6"), DensityUtil.dp2px(this, 0.3f));
        // No divider is drawn below the last row; dp2px converts 0.3 dp into pixels for the
        // current screen density.
        itemDecoration.setDrawLastItem(false);
        recycler_view.addItemDecoration(itemDecoration);
        // The adapter is attached with the progress view shown, until a load decides which view to
        // show.
        recycler_view.setAdapterWithProgress(adapter);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
        }
        // Starts the first load; loadLevelList is public and also serves the reload button.
        loadLevelList();
    }

    public void loadLevelList() {
        // Progress is shown before each request, so a reload after an error replaces the error
        // view at once.
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getLevelExplain(new ResponseCallback() {
            @Override
            public void onFail(int errno, String content) {
                // On failure the error view is shown so the user can reload.
                try {
                    recycler_view.showError();
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleLevels((LevelExplainEntity) data);
            }

            public void handleLevels(LevelExplainEntity response) {
                try {
                    // The list view is shown before the checks, so a null response or adapter
                    // leaves it visible with whatever rows it already had.
                    recycler_view.showRecycler();
                    if (response == null || adapter == null) {
                        return;
                    }

                    List<LevelExplainEntity.DataBean> levels = response.getData();
                    // A missing or empty list switches to the empty view set up in
                    // initRecyclerView; otherwise old rows are cleared first, so a reload replaces
                    // them instead of appending.
                    if (levels == null || levels.size() == 0) {
                        recycler_view.showEmpty();
                    } else {
                        adapter.clear();
                        adapter.addAll(levels);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
