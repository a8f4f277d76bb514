/*
 * Screen that lists greeting messages, loads them through SysParamRepository and links to the add
 * and manage screens. initView builds the adapter, the empty and error views and the divider, then
 * calls onRefresh, whose callback replaces the static greetList and fills the adapter. greetList
 * is shared with GreetingManagerActivity, which removes deleted entries from it. onResume redraws
 * the adapter and the total from that list, so changes made there appear when this screen returns.
 * Tapping a row whose status is not 2 opens a review hint dialog, and GreetListHolder shows those
 * rows in grey.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import unnamed.Greet;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.SysParamRepository;

public class GreetingActivity extends MichatBaseActivity {

    String TAG=GreetingActivity.class.getSimpleName();
    /**
     * Static and shared with GreetingManagerActivity, which fills its rows from it and removes
     * deleted items from it. onRefresh replaces it with each non-empty query result, so it
     * outlives any one instance of this activity.
     */
    public static List<Greet> greetList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Created in initView. onResume, onRefresh and the item click listener all dereference it, so
     * none of them may run before initView.
     */
    private RecyclerAdapter<Greet> adapter;
    /**
     * Taken from the EasyRecyclerView in initView so that the reload button and the empty message
     * can be customised.
     */
    View errorView, emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;

    @BindView(R.id.txt_greet_total)
    public TextView txtGreetTotal;

    @BindView(R.id.layout_add_greet)
    public RelativeLayout layoutAddGreet;

    int screenWidth;

    @Override
    protected int getLayoutResId() {
        return R.layout.greet;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Callback for the title bar's right-hand text; it opens the management screen, which works on
     * the same greetList.
     */
    @Override
    public void right_1_click() {
        startActivity(new Intent(this,GreetingManagerActivity.class));
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(GreetingActivity.this,R.drawable.tpv_statusbar_background );
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setRightText("管理",R.color.TitleBarTextColorPrimary);

        screenWidth= DensityUtil.getScreenWidth(this);

        adapter = new RecyclerAdapter<Greet>(GreetingActivity.this) {

            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GreetListHolder(parent);
            }
        };

        // Both retry paths of the adapter's error and empty views only call adapter.refresh(), not
        // onRefresh.
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorRetry() {
                adapter.refresh();
            }

            @Override
            public void onEmptyRetry() {
                adapter.refresh();
            }
        });
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);

        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("暂无添加新的招呼语~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button reruns the full repository query rather than adapter.refresh().
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerItemDecoration decoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dipToPx(this, 0.3f), DensityUtil.dipToPx(this,20.0f),10);
        decoration.setDrawTop(true);
        decoration.setDrawBottom(false);
        recyclerView.addItemDecoration(decoration);
        // The scroll listener only logs state changes; it changes neither loading nor layout.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滑动
                        Log.e(TAG, "SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指拖动
                        Log.e(TAG, "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动
                        Log.e(TAG, "SCROLL_STATE_FLING");
                        break;


                }
            }
        });

        // position indexes adapter.getAllData(), which holds the rows in greetList order after
        // onRefresh or onResume. Status 2 is the only value that opens nothing; every other status
        // shows the review hint. GreetListHolder uses the same split to colour the text.
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Greet greet=adapter.getAllData().get(position);
                if(greet.getStatus()!=2){
                    showHintDialog("添加的招呼语正在审核中...");
                }
            }
        });

        recyclerView.setRefreshing(false);

        // The first load happens here; later loads come from the reload button.
        onRefresh();
    }

    /**
     * Hint dialog whose click handler only dismisses it, whichever button value it receives;
     * setCancelable(true) also lets the back key close it.
     */
    void showHintDialog(String content){
        CommonDialog commonDialog = new CommonDialog(GreetingActivity.this, R.style.BottomDialogEx, content,"",new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        commonDialog.setCancelable(true);
        commonDialog.setConfirmText("我知道啦").setConfirmColor("#ff7a21").show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Rebuilds the adapter from greetList each time the screen comes to the foreground, which
     * picks up deletions made in GreetingManagerActivity. The total text is 共N条, for example 共3条
     * for three greetings. It is also set when the list is empty, giving 共0条, and its visibility
     * is not changed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if(greetList!=null) {
            adapter.clear();
            adapter.addAll(greetList);
            adapter.notifyDataSetChanged();
            txtGreetTotal.setText("共"+greetList.size()+"条");
        }

    }


    /**
     * Set to true when onRefresh starts a query; the success and failure callbacks set it back to
     * false.
     */
    boolean refreshing=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @BindView fields and its @OnClick method.
        ButterKnife.bind(this);
    }

    /**
     * Opens AddGreetingActivity when the add row, bound by Butter Knife, is tapped.
     */
    @OnClick(R.id.layout_add_greet)
    public void onViewClicked() {
        Intent intent=new Intent(GreetingActivity.this,AddGreetingActivity.class);
        startActivity(intent);
    }

    /**
     * Queries the repository with the action select and no id array. The callback either rebuilds
     * greetList and the adapter or, on failure, switches the adapter to its error view.
     */
    void onRefresh(){
        refreshing=true;
        SysParamRepository sysParamRepository=new SysParamRepository();
        sysParamRepository.query("select","",null, new ResponseCallback<List<Greet>>() {
            @Override
            public void onSuccess(List<Greet> data) {

                // A null result is ignored entirely, leaving the list and the total as they were.
                if(data!=null){
                    try {
                        // While greetList is still empty, the adapter is first cleared and
                        // switched to its error view. showRecycler below then brings the recycler
                        // back into view.
                        if(greetList!=null&&greetList.size()==0){
                            adapter.clearData();
                            adapter.showErrorView(R.layout.view_adaptererror);
                            adapter.notifyDataSetChanged();

                            refreshing=false;
                        }
                        recyclerView.showRecycler();

                        // The adapter and the shared list are both emptied before refilling, so a
                        // result with no items leaves both empty.
                        adapter.clear();

                        greetList.clear();

                        // Empty result: the total is hidden and the empty view shows the message
                        // set in initView.
                        if(data==null||data.size()==0){
                            txtGreetTotal.setVisibility(View.GONE);
                            if (recyclerView!=null){
                                recyclerView.showEmpty();
                            }
                        }else {
                            // greetList now refers to the callback's list itself, so
                            // GreetingManagerActivity edits this same list. For example, 4 items
                            // give 共4条.
                            greetList=data;
                            adapter.addAll(data);
                            txtGreetTotal.setVisibility(View.VISIBLE);
                            txtGreetTotal.setText("共"+data.size()+"条");
                        }

                        refreshing=false;
                    }catch (Exception e){
                    }
                }
            }

            // errCode and error are not shown. The adapter falls back to its error view, whose
            // retry calls adapter.refresh().
            @Override
            public void onFail(int errCode, String error) {

                adapter.clearData();
                adapter.showErrorView(R.layout.view_adaptererror);

                refreshing=false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class GreetListHolder extends BaseViewHolder2 {

        @BindView(R.id.txt_greet)
        public TextView txtGreet;

        public GreetListHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_info);
            txtGreet = findView(R.id.txt_greet);
        }

        /**
         * Status 2 is drawn in dark text and any other status in light grey, which matches the
         * rows that show the review hint on click. An exception, such as one from a null greet, is
         * printed and leaves the row as it was.
         */
        public void bindGreet(Greet greet) {
            try {
                if(greet.getStatus()==2){
                    txtGreet.setTextColor(Color.parseColor("#333333"));
                }else {
                    txtGreet.setTextColor(Color.parseColor("#D9D9D9"));
                }
                txtGreet.setText(greet.getMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Casts the adapter's item to Greet. A non-Greet item throws ClassCastException here,
         * outside the try in bindGreet.
         */
        @Override
        public void setData(Object data) {
            Greet greet = (Greet) data;
            bindGreet(greet);
        }
    }
}
