/*
 * Screen for deleting greetings. It shows GreetingActivity.greetList with a checkbox on each row
 * and removes the checked entries on the server and in that list. initView takes the rows from
 * GreetingActivity's static field instead of fetching them again. Each checkbox writes its state
 * to the Greet's selected flag. The title bar's right-hand text calls confirmDelete, which counts
 * the flags and asks for confirmation; deleteSelected then sends the ids with the delete action.
 * On success, delete() prunes the shared list and the adapter and total are rebuilt from it, so
 * GreetingActivity shows the result when it resumes.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import unnamed.Greet;
import unnamed.LoadingDialog;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.SysParamRepository;
import unnamed.ToastUtil;

public class GreetingManagerActivity extends MichatBaseActivity {

    String TAG=GreetingManagerActivity.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Filled from GreetingActivity.greetList. countSelected and deleteSelected read the selected
     * flags through it.
     */
    private RecyclerAdapter<Greet> adapter;
    View errorView, emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;

    @BindView(R.id.txt_greet_total)
    public TextView txtGreetTotal;

    int screenWidth;

    /**
     * Set by confirmDelete just before the dialog and used by deleteSelected to size the id array,
     * so the two must agree.
     */
    int selectedCount=0;

    @Override
    protected int getLayoutResId() {
        return R.layout.greet_manager;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(GreetingManagerActivity.this,R.drawable.tpv_statusbar_background );
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("设置打招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The right-hand text is the delete action; taps on it reach right_1_click.
        titleBar.setRightText("删除",R.color.TitleBarTextColorPrimary);

        screenWidth= DensityUtil.getScreenWidth(this);

        adapter = new RecyclerAdapter<Greet>(GreetingManagerActivity.this) {

            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GreetManagerHolder(parent);
            }
        };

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
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerItemDecoration decoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dipToPx(this, 0.3f), DensityUtil.dipToPx(this,20.0f),10);
        decoration.setDrawTop(true);
        decoration.setDrawBottom(false);
        recyclerView.addItemDecoration(decoration);
        // The scroll listener only logs state changes.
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

        recyclerView.setRefreshing(false);

        // No query is made here: the rows come from the list that GreetingActivity loaded. A null
        // or empty list switches the adapter to its error view, not its empty view.
        if(GreetingActivity.greetList!=null&&GreetingActivity.greetList.size()>0) {
            adapter.addAll(GreetingActivity.greetList);
        }else {
            adapter.clearData();
            adapter.showErrorView(R.layout.view_adaptererror);
            adapter.notifyDataSetChanged();
        }
        refreshTotal();

    }

    /**
     * Shows 共N条 for a non-empty shared list and hides the total when the list is empty; a null
     * list leaves the view untouched. For example, after deleting 2 of 5 greetings the text
     * becomes 共3条.
     */
    void refreshTotal(){

        if(GreetingActivity.greetList!=null){
            if(GreetingActivity.greetList.size()>0){
                txtGreetTotal.setVisibility(View.VISIBLE);
                txtGreetTotal.setText("共"+GreetingActivity.greetList.size()+"条");
            }else {
                txtGreetTotal.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Entry point for deletion. With no selected rows it only shows a toast. Otherwise it stores
     * the count in selectedCount and asks for confirmation, calling deleteSelected only on
     * confirm. Both buttons dismiss the dialog.
     */
    void confirmDelete(String content){
        selectedCount=countSelected();
        if(selectedCount<=0){
            ToastUtil.show("请选择删除项");
        }else {
            new CommonDialog(this, R.style.CustomDialog,
                    content, new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        deleteSelected();
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#9a9a9a")
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void right_1_click() {
        confirmDelete("确认删除?");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Row holder with a text and a checkbox. The checked state is stored on the Greet rather than
     * on the view, so a recycled holder shows the right state for its new item.
     */
    public class GreetManagerHolder extends BaseViewHolder2 {

        @BindView(R.id.txt_greet)
        public TextView txtGreet;

        @BindView(R.id.cb_hint)
        public CheckBox cbHint;

        public GreetManagerHolder(ViewGroup parent) {
            super(parent, R.layout.item_greet_manager_info);
            txtGreet = findView(R.id.txt_greet);
            cbHint = findView(R.id.cb_hint);
        }

        public void bindGreet(final Greet greet) {
            try {

                txtGreet.setText(greet.getMessage());

                // detach the recycled holder's listener so setChecked does not touch the previous item
                cbHint.setOnCheckedChangeListener(null);
                if(greet.isSelected()){
                    cbHint.setChecked(true);
                }else {
                    cbHint.setChecked(false);
                }
                // Attached after the state is set, so only user taps reach it. It writes the
                // choice back to the Greet bound in this call, which the final parameter captures.
                cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.i(TAG,"isChecked = " +isChecked+ " id="+greet.getId());
                        greet.setSelected(isChecked);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setData(Object data) {
            // Casts the adapter's item to Greet; a non-Greet item throws here, outside the try in
            // bindGreet.
            Greet greet = (Greet) data;
            bindGreet(greet);
        }
    }

    /**
     * Counts the items whose selected flag is set across all adapter rows, not only the visible
     * ones. For example, flags true, false, true give 2.
     */
    int countSelected(){
        int count=0;
        for(int i=0;i<adapter.getAllData().size();i++){
            if(adapter.getAllData().get(i).isSelected()){
                count++;
            }
        }
        return count;
    }

    /**
     * Collects the ids of selected rows, in adapter order, into an array sized by selectedCount,
     * then sends them with the delete action while a loading dialog is shown. For example, rows A
     * (selected), B and C (selected) with selectedCount 2 give ids A then C.
     */
    void deleteSelected(){
        int[] ids=new int[selectedCount];
        // Starts at -1 because it is incremented before each write, so the first id lands at index
        // 0.
        int temp=-1;
        for(int i=0;i<adapter.getAllData().size();i++){
            if(adapter.getAllData().get(i).isSelected()){
                temp++;

                ids[temp]=adapter.getAllData().get(i).getId();
            }
        }

        LoadingDialog.show(this,"卖力加载中...");
        SysParamRepository sysParamRepository=new SysParamRepository();
        sysParamRepository.query("delete","",ids, new ResponseCallback<List<Greet>>() {

            // The returned list is not used. The local list is pruned and the adapter rebuilt from
            // it, so the screen shows the server change without another query.
            @Override
            public void onSuccess(List<Greet> data) {

                // delete() must run before the adapter is refilled, or the removed items would be
                // added back.
                delete();

                adapter.clear();
                adapter.addAll(GreetingActivity.greetList);
                adapter.notifyDataSetChanged();

                refreshTotal();

                LoadingDialog.dismiss();

                ToastUtil.show("成功删除");

            }

            // On failure the selections and the list stay as they were, so the same delete can be
            // retried; the server's error text is shown as a toast.
            @Override
            public void onFail(int errCode, String error) {
                LoadingDialog.dismiss();

                ToastUtil.show(error);
            }
        });
    }

    /**
     * Removes every Greet whose selected flag is set from GreetingActivity.greetList. Removing
     * through the iterator keeps the loop valid while the list shrinks. It relies on the adapter
     * having been filled with these same Greet objects. Exceptions are printed, and it returns
     * true in every case.
     */
    synchronized boolean delete(){
        try {
            Iterator<Greet> iterator=GreetingActivity.greetList.iterator();
            while (iterator.hasNext()){
                if(iterator.next().isSelected()){
                    iterator.remove();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
}
