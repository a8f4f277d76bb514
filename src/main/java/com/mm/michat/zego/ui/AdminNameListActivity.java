/*
 * Shows the live-room administrators of the signed-in user and lets that user revoke one. initView
 * builds the list, its empty and error views, and then calls onRefresh. onRefresh fetches the
 * admin list for anchor_id and fills the adapter, the header count and the bottom divider. Each
 * row's cancel button asks for confirmation and then calls removeAdmin, which clears the admin
 * status on the server, drops the row, lowers manager_num and sends a room message. dataList,
 * manager_num and max_num are shared by the load and remove paths, and the header text is built
 * from those two counters in both.
 */
package com.mm.michat.zego.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AdminNameListEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseViewHolder2;
import unnamed.DividerItemDecoration;
import unnamed.DensityUtil;
import unnamed.LiveRoomApi;
import unnamed.LiveRoomMessageSender;
import unnamed.LiveUiUtils;
import unnamed.RecyclerAdapter;
import android.support.v4.content.ContextCompat;
import unnamed.ResponseCallback;
import unnamed.SendMessageCallback;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class AdminNameListActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerAdapter.LoadListener {

    @BindView(R.id.tv_admin_count)
    public TextView tv_admin_count;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.divider_bottom)
    public View divider_bottom;


    /**
     * Created in onCreate and used by the adapter's holder factory to inflate each row.
     */
    private LayoutInflater mInflater;

    /**
     * Created in initView; onRefresh and removeAdmin both call it, so it has to exist before the
     * first onRefresh.
     */
    private RecyclerAdapter<AdminNameListEntity.DataBean> adapter;

    /**
     * Admin count from the last load, lowered locally after each accepted revoke rather than
     * reloaded.
     */
    private int manager_num;
    /**
     * Admin limit from the last load, shown as the second number of the header count.
     */
    private int max_num;

    /**
     * Holds the rows of the last non-empty load; it is replaced by the response's list, and
     * removeAdmin finds rows in it with indexOf.
     */
    private List<AdminNameListEntity.DataBean> dataList = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Owner id sent with both the list request and the revoke request; set from UserSession in
     * initView.
     */
    private String anchor_id = "";

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the Unbinder so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin_name_list;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("管理员名单", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // The list shown is the current session user's, not one passed in the intent.
        anchor_id = UserSession.getUserid();

        // Only the holder factory is overridden; every row uses item_admin_name_list and
        // AdminNameListViewHolder.
        adapter = new RecyclerAdapter<AdminNameListEntity.DataBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new AdminNameListViewHolder(mInflater.inflate(R.layout.item_admin_name_list, parent, false));
            }
        };

        // Both showing and tapping the adapter's error view resume load-more, undoing the
        // pauseMore calls made when a load fails.
        adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The recycler's own error view carries a reload button, which is wired below to run a
        // full refresh.
        RoundButton button =recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.live_empty_icon);
        tv_empty.setText("直播间还没有管理员，快去任命吧~");
        tv_empty.setTextColor(Color.parseColor("#BFBFBF"));
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recycler_view.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recycler_view.setLayoutManager(layoutManagerWrapper);
        // Light grey hairline dividers; the last row and any header or footer get none.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e6e6e6"), DensityUtil.dp2px(this, 0.3f), DensityUtil.dp2px(this, 20f), 10);
        dividerItemDecoration.setDrawLastItem(false);
        dividerItemDecoration.setDrawHeaderFooter(false);
        recycler_view.addItemDecoration(dividerItemDecoration);

        recycler_view.setRefreshListener(this);
        // The first load runs here, after the adapter, layout manager and listeners are in place.
        onRefresh();

    }

    @Override
    protected void initData() {

    }

    /**
     * Shared by pull-to-refresh, the reload button, load-more clicks and initView; each call shows
     * progress and, on a non-empty success, replaces the whole list.
     */
    @Override
    public void onRefresh() {
        // recycler_view is null when the views are not bound; the request is still sent.
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveRoomApi.getInstance().getAdminNameList(anchor_id, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                AdminNameListEntity adminNameListEntity = (AdminNameListEntity) data;
                handleAdminList(adminNameListEntity);
            }

            @Override
            public void onFail(int error, String message) {
                // On a failed request the divider is hidden and the adapter switches to its error
                // layout; any exception here is caught and ignored.
                try {
                    divider_bottom.setVisibility(View.GONE);
                    adapter.pauseMore();
                    adapter.setError(R.layout.view_adaptererror);
                } catch (Exception e) {
                }
            }

            // Three outcomes: a null entity or null data gives the error layout, an empty list
            // shows the empty view, and otherwise the rows are shown.
            public void handleAdminList(AdminNameListEntity adminNameListEntity) {
                try {
                    if (adminNameListEntity != null && adminNameListEntity.getData() != null) {
                        manager_num = adminNameListEntity.getManager_num();
                        max_num = adminNameListEntity.getMax_num();
                        // For example, manager_num 2 and max_num 5 give a label ending in "（2/5）".
                        tv_admin_count.setText("管理员（" + manager_num + "/" + max_num + "）");
                        recycler_view.showRecycler();
                        // Adapter and dataList are cleared first so a refresh does not append to
                        // the previous rows.
                        adapter.clear();
                        dataList.clear();
                        if (adminNameListEntity.getData().size() != 0) {
                            // The field now points at the response's own list, which removeAdmin
                            // later edits in place.
                            dataList = adminNameListEntity.getData();
                            adapter.addAll(dataList);
                            divider_bottom.setVisibility(View.VISIBLE);
                        } else {
                            if (recycler_view != null) {
                                recycler_view.showEmpty();
                            }
                            divider_bottom.setVisibility(View.GONE);
                        }
                    } else {
                        // Handled like a request failure: load-more is paused and the error layout
                        // is shown.
                        adapter.pauseMore();
                        adapter.setError(R.layout.view_adaptererror);
                        divider_bottom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name, so the calls in onResume
        // and onPause pair up.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is still null if the activity is destroyed before binding in onCreate.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadShow() {

    }

    @Override
    public void onLoadClick() {
        // Tapping the load-more footer reloads the full list; there is no paging.
        onRefresh();
    }


    /**
     * Row holder for one admin; as an inner class it reaches the activity's context, dialog helper
     * and removeAdmin.
     */
    public class AdminNameListViewHolder extends BaseViewHolder2 {

        @Override
        public void setData(Object o) {
            // The adapter passes rows as Object; the cast expects every item to be a DataBean.
            bindData((AdminNameListEntity.DataBean)o);
        }

        @BindView(R.id.cirheadpho)
        public CircleImageView cirheadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.ll_age)
        public LinearLayout ll_age;
        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.rb_cancel)
        public RoundButton rb_cancel;
        @BindView(R.id.tv_age)
        public TextView tv_age;

        private AdminNameListViewHolder(View view) {
            super(view);
            // Binds the annotated row views against this holder's item view.
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every bind, so the cancel listener is replaced each time and refers to the row's
         * current data.
         */
        public void bindData(final AdminNameListEntity.DataBean data) {
            try {
                LiveUiUtils.loadHeadImage(data.getHeadpho(),cirheadpho);
                // Falls back to the user id when the nickname is null or empty.
                if (!StringUtils4.isEmpty(data.getNickname())) {
                    nickname.setText(data.getNickname());
                } else {
                    nickname.setText(data.getUserid());
                }
                ll_age.setVisibility(View.VISIBLE);
                // Only the string "2" selects the female badge colour and icon; any other value,
                // null included, gets the male ones.
                if ("2".equals(data.getSex())) {
                    ll_age.setBackgroundColor(ContextCompat.getColor(AdminNameListActivity.this, R.color.rankinfoladyagebg));
                    iv_sex.setImageResource(R.drawable.whit_icon_woman);
                } else {
                    ll_age.setBackgroundColor(ContextCompat.getColor(AdminNameListActivity.this, R.color.rankinfomanagebg));
                    iv_sex.setImageResource(R.drawable.whit_icon_man);
                }

                rb_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCenterTipsDialog("温馨提示", "确认撤销该管理员?", true, "确认", new CenterTipsDialog.OnTipsClickListener() {
                            @Override
                            public void onSure() {
                                // The confirmed row is then located in removeAdmin by its
                                // DataBean.
                                removeAdmin(getAdapterPosition(), data);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends "0" as the new admin status for the chosen user; the list and count change only after
     * the server accepts it.
     */
    private void removeAdmin(final int position, final AdminNameListEntity.DataBean dataBean) {
        LiveRoomApi.getInstance().setAdminStatus(anchor_id, dataBean.getUserid(), "0", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                ApiResponse apiResponse = (ApiResponse) data;
                handleRemoveResult(apiResponse);
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the list is unchanged and only the message is shown.
                ToastUtil.show(message);
            }

            public void handleRemoveResult(ApiResponse apiResponse) {
                // errno 0 means accepted; any other value shows the response content and changes
                // nothing.
                if (apiResponse.getErrno() == 0) {
                    // indexOf looks for the DataBean captured by the row, and the same index is
                    // removed from dataList and the adapter, so both must hold the rows in the
                    // same order; if it is absent the index is -1 and no row is removed.
                    int index = dataList.indexOf(dataBean);
                    if (index >= 0) {
                        dataList.remove(index);
                        adapter.remove(index);
                    }
                    // The counter drops on every accepted revoke, even when no row was found; for
                    // example 3/5 becomes 2/5.
                    manager_num -= 1;
                    tv_admin_count.setText("管理员（" + manager_num + "/" + max_num + "）");
                    // tell the room about the revoked admin
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setPointid(dataBean.getUserid());
                    chatEntity.setPointnickname(dataBean.getNickname());
                    // The same message type value is set on the entity and passed to the sender as
                    // the command.
                    chatEntity.setType(4108);
                    LiveRoomMessageSender.getInstance().sendChatEntity(4108, chatEntity, new SendMessageCallback() {
                        @Override
                        public void onSuccess(ChatEntity chatEntity) {
                            // The send result is only logged; a failed send does not undo the
                            // revoke.
                            Log.e("AdminNameList", "sendGroupCmdCommon onSuccess");
                        }

                        @Override
                        public void onError(String s, int i, String s1) {

                        }
                    });
                } else {
                    ToastUtil.show(apiResponse.getContent());
                }
            }


        });
    }

}
