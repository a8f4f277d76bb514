/*
 * Lists users that the current user can place a simulated video call to, and shows how many calls
 * remain today. initView builds the title bar, the list with its error and empty views, and reads
 * a first-tips flag. initData then calls onRefresh, which fetches the list through UserListApi and
 * fills the adapter. onRefresh also stores the remaining count in the static
 * SimulateCallVideoUtils.simulateCallNum and shows the rules dialog once. Each row's call icon
 * runs startSimulateCall, which checks certification, a bound phone, a talent video and the
 * remaining count before launching the call.
 */
package com.mm.michat.call.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.utils.SimulateCallVideoUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.SimulateCallLauncher;
import unnamed.ReverseUserListResponse;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.CommonDialog;
import unnamed.SingleButtonDialog;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.UserListApi;
import unnamed.DensityUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.CommonDialog;

public class SimulateCallUserListActivity extends MichatBaseActivity {

    String TAG = SimulateCallUserListActivity.class.getSimpleName();
    /**
     * Replaced by the response's own list after a successful load rather than copied into.
     */
    private List<ReverseUserListInfoModel> userList = new ArrayList<ReverseUserListInfoModel>();
    /**
     * Passed to UserListApi on every refresh. This class reads its ruleUrl, ruleContent,
     * remainCallCount and talent_video_url but never assigns them.
     */
    private ReverseUserListResponse userListData = new ReverseUserListResponse();
    private RecyclerAdapter<ReverseUserListInfoModel> adapter;
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton reloadButton;
    int screenWidth;
    /**
     * An empty value means the rules dialog has not been shown yet. It is read from
     * SimulateCallVideoUtils in initView and set to "1" once the dialog is shown.
     */
    String loadFlag = "";

    /**
     * These views are bound by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.txt_call_remain_count)
    public TextView txtCallRemainCount;

    @Override
    protected int getLayoutResId() {
        return R.layout.simuater_call_user_list;
    }


    /**
     * Left empty because the title bar is set up in initView.
     */
    @Override
    protected void initTopTitleBar() {

    }

    /**
     * The right title-bar icon is the help image set in initView. It opens ruleUrl through
     * SchemeRouter, and shows a toast instead when there is no response or ruleUrl is null.
     */
    @Override
    public void right_1_click() {
        if (userListData != null && userListData.ruleUrl != null) {
            SchemeRouter.handleScheme(userListData.ruleUrl, this);
        } else {
            ToastUtil.show("未获取到数据");
        }
    }

    /**
     * Shows the rule text in a one-button dialog whose button only dismisses it. Nothing appears
     * when ruleContent is empty or there is no response.
     */
    void showRulesDialog() {
        if (userListData != null && !StringUtils4.isEmpty(userListData.ruleContent)) {
            SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this, R.style.CustomOnlyButtonDialog, userListData.ruleContent, new SingleButtonDialog.Listener() {
                @Override
                public void onClick(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            singleButtonDialog.setTitleText("呼叫挣元宝玩法规则").show();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("呼叫挣元宝", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setRightImage(R.drawable.ic_rankhelp);

        screenWidth = DensityUtil.getScreenWidth(this);

        // Only createHolder is overridden, so every row is built as a CallUserListHolder.
        adapter = new RecyclerAdapter<ReverseUserListInfoModel>(this) {
            @Override
            public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
                return new CallUserListHolder(parent);
            }

        };

        // 绑定加载错误视图
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            // Both showing and tapping the error view resume the adapter's loading.
            @Override
            public void onErrorShown() {
                adapter.resumeLoading();
            }

            @Override
            public void onErrorClicked() {
                adapter.resumeLoading();
            }
        });

        // The error and empty views belong to the EasyRecyclerView. Their reload button, icon and
        // text are set up once here.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("继续加油哦~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // The reload button runs a full refresh, the same as the first load.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);

        // Thin light-gray divider that is drawn after the last row as well but not around headers
        // or footers.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(this, 0.3f), DensityUtil.dp2px(this, 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The three scroll-state values 0, 1 and 2 are each logged under a label; any
                // other value is ignored.
                switch (newState) {
                    case 0:
                        Log.e(TAG, "SCROLL_STATE_IDLE");
                        break;
                    case 1:
                        Log.e(TAG, "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case 2:
                        Log.e(TAG, "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastindex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();//目前在视图中的最后一个item的position
                int num = recyclerView.getLayoutManager().getItemCount();
                int firstindex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();//目前在视图中的第一个item的position
                int count = lastindex-firstindex;//视图中item的总数量
            }
        });

        // Kept hidden until showRemainCount runs from onResume or from a successful load.
        txtCallRemainCount.setVisibility(View.GONE);
        // Read once here and compared in onRefresh's success path to decide whether to show the
        // rules dialog.
        loadFlag = SimulateCallVideoUtils.getInstance().isFirstTipsShown(this);
    }

    @Override
    protected void initData() {
        // The first load runs through the same onRefresh used by both the reload button and the
        // send-message button.
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定依赖注入
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rb_sendmessage)
    public void onViewClicked() {
        onRefresh();
    }

    /**
     * Shows the count held in the static simulateCallNum, which a successful load sets. Before any
     * load it shows whatever value that field already has.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("TokenListener", "页面onresume");
        showRemainCount(SimulateCallVideoUtils.simulateCallNum);
    }

    /**
     * Shows the progress view, then requests the list. Success replaces the rows and failure
     * switches the adapter to its error layout.
     */
    public void onRefresh() {
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        UserListApi.getInstance().loadUserList(userListData, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUserList((ReverseUserListResponse) data);
            }

            public void handleUserList(ReverseUserListResponse data) {
                // Logs the list size, or 0 when there is no data.
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (data == null || data.alldataList == null ? 0 : data.alldataList.size()));

                // All view work is skipped when the activity is finishing, because the response
                // can arrive after the user has left.
                if (!isFinishing()) {
                    recyclerView.showRecycler();
                    // The adapter and userList are both cleared first, so a refresh replaces the
                    // old rows instead of appending to them.
                    adapter.clear();
                    userList.clear();

                    // A null response, a null list and an empty list all show the empty view and
                    // leave the remaining count as it was.
                    if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }
                    } else {
                        userList = data.alldataList;
                        adapter.addAll(userList);
                        // The static count written here is what startSimulateCall checks before
                        // launching a call.
                        SimulateCallVideoUtils.simulateCallNum = userListData.remainCallCount;
                        showRemainCount(userListData.remainCallCount);
                    }

                    // The first successful response, even an empty one, saves the tips flag and
                    // shows the rules once. Later refreshes skip this because loadFlag is no
                    // longer empty.
                    if (StringUtils4.isEmpty(loadFlag)) {
                        SimulateCallVideoUtils.getInstance().markFirstTipsShown(SimulateCallUserListActivity.this);
                        loadFlag = "1";// 仅显示一次
                        showRulesDialog();
                    }

                }
            }

            @Override
            public void onFail(int error, String mesage) {
                // On failure the rows are not cleared; paging is paused and the error layout is
                // set on the adapter.
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                adapter.pauseLoading();
                adapter.setErrorLayout(R.layout.view_adaptererror);
            }
        });

    }

    /**
     * Only the number is colored. For a count of 3 the span runs from the length of the fixed
     * prefix to the end of the string, so it covers just "3".
     */
    void showRemainCount(int count) {
        txtCallRemainCount.setVisibility(View.VISIBLE);
        String remainHourStr = "今日剩余呼叫次数: " + count;

        SpannableString remainHourSpan = new SpannableString(remainHourStr);
        remainHourSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), "今日剩余呼叫次数: ".length(), remainHourStr.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtCallRemainCount.setText(remainHourSpan);
    }

    /**
     * The checks run in order: the verify value must equal "1", then a phone number must be bound.
     * After that, an empty talent_video_url or a remaining count below 1 each show their own
     * dialog and return. The call is launched and reported only when every check passes.
     */
    void startSimulateCall(ReverseUserListInfoModel data) {
        if (!UserSession.getVerify().equals("1")) {
            showNotCertifiedDialog();
        } else if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
            SchemeRouter.handleScheme("in://bindmobile?type=makevideo", this);
        } else {
            if (userListData != null) {
                if (StringUtils4.isEmpty(userListData.talent_video_url)) {
                    showNoVideoDialog();
                    return;
                }
                // A count of 0 shows the limit dialog, and 1 or more lets the call go ahead. The
                // count is not lowered here.
                if (SimulateCallVideoUtils.simulateCallNum < 1) {
                    showCallLimitDialog();
                    return;
                }
            }
            SimulateCallLauncher.start(this, data, userListData.talent_video_url);
            ErrorReporter.getInstance().reportSimulateCall();
        }
    }

    /**
     * Both buttons dismiss the dialog, and confirm also opens certification. Any exception while
     * building or showing the dialog is caught and printed.
     */
    void showNotCertifiedDialog() {
        try {
            CommonDialog alertDialog = new CommonDialog(this, R.style.CustomDialog, "你还没有认证为主播、未上传才艺视频，暂不能使用此功能", new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        AuthNavigator.toCertification(SimulateCallUserListActivity.this);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            alertDialog.setCancelText("取消").setConfirmText("去认证").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons dismiss the dialog, and confirm also opens the talent-video upload. Exceptions
     * are caught and printed, as in showNotCertifiedDialog.
     */
    void showNoVideoDialog() {
        try {
            CommonDialog alertDialog = new CommonDialog(this, R.style.CustomDialog, "你还未上传才艺视频(或视频还未通过审核)，暂不能使用此功能", new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        AuthNavigator.toUploadTalentVideo(SimulateCallUserListActivity.this);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            alertDialog.setCancelText("取消").setConfirmText("去上传").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A bottom dialog with a single button, which only dismisses it.
     */
    void showCallLimitDialog() {
        CommonDialog bottomDialog = new CommonDialog(this, R.style.BottomDialogEx, "你当日呼叫次数已达上限；如果要增加呼叫次数，请提高你的平均通话时长", "", new CommonDialog.ClickListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        bottomDialog.setOneButton(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21").show();

    }

    /**
     * Row holder whose views are annotated for Butter Knife and also looked up with findView in
     * the constructor. Each bind wires the call icon to startSimulateCall for that row's item.
     */
    public class CallUserListHolder extends BaseViewHolder2 {
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;
        @BindView(R.id.txt_signature)
        public TextView txtSignature;
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme;
        @BindView(R.id.img_simulate_video_call)
        public ImageView imgSimulateVideoCall;

        public CallUserListHolder(ViewGroup parent) {
            super(parent, R.layout.item_simulate_user_info);
            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
            layoutHeadpho = (RelativeLayout) findView(R.id.layout_headpho);
            nickname = (TextView) findView(R.id.nickname);
            tvLady = (RoundButton) findView(R.id.tv_lady);
            tvMan = (RoundButton) findView(R.id.tv_man);
            txtSignature = (TextView) findView(R.id.txt_signature);
            layoutItme = (RelativeLayout) findView(R.id.layout_itme);
            imgSimulateVideoCall = (ImageView) findView(R.id.img_simulate_video_call);
        }

        @Override
        public void setData(Object o) {
            // The adapter hands over rows as Object, so each one is cast to the list's model type.
            ReverseUserListInfoModel model = (ReverseUserListInfoModel) o;
            bindData(model);
        }

        public void bindData(final ReverseUserListInfoModel data) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());
            try {

                // The avatar loads as a bitmap with the memory cache and full disk caching on, and
                // falls back to the default head image when the load fails.
                Glide.with(getContext()).load(data.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                        error(R.drawable.head_default).into(rivHeadpho);

                // An empty nickname falls back to the username.
                if (!StringUtils4.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText(data.username);
                }

                // A sex value of "1" shows tvMan; any other value, including empty, shows tvLady.
                if (!StringUtils4.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                }

                // The signature line is hidden when memotext is empty, so a recycled row never
                // keeps an old signature.
                if (!StringUtils4.isEmpty(data.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(data.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }

                // A new listener is attached on every bind and captures that row's item, so a
                // recycled holder calls with its current data.
                imgSimulateVideoCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSimulateCall(data);
                    }
                });

                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } catch (Exception e) {
                // An exception anywhere in binding is printed, and the row keeps whatever was set
                // before the failing step.
                e.printStackTrace();
            }
        }
    }


}
