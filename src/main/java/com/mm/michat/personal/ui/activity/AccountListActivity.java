/*
 * Lists the accounts stored on the device so the user can switch to one or, in edit mode, delete
 * one. beforeCreate works out the status bar height, and initView uses it to size a spacer view,
 * sets up the recycler view, its empty view, divider and adapter, and then calls reloadAccounts.
 * reloadAccounts replaces the adapter contents with the list from AccountUtils, and each row is
 * drawn by bindAccount according to editMode. Tapping a row other than the current account opens
 * confirmSwitch, and confirming it runs switchAccount, which logs out, logs in as the chosen user
 * and restarts the app. The row marked as selected is chosen by AccountUtils.currentUserdId, then
 * by the activated user ID, then by the entry whose index is "0".
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import unnamed.AccountUtils;
import unnamed.AppInstallChecker;
import unnamed.BaseViewHolder2;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import unnamed.LiveUiUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MessageDbManager;
import unnamed.MessageDialog;
import unnamed.RecyclerAdapter;
import unnamed.SchemeRouter;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import unnamed.SuccessFailCallback;
import unnamed.ToastUtil;

/**
 * 作用 账号切换列表页面
 */

public class AccountListActivity extends MichatBaseActivity {
    /**
     * Tag for the log lines written in bindAccount.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.rl_findaccount)
    public RelativeLayout rlFindaccount;
    @BindView(R.id.tv_editmode)
    public TextView tvEditmode;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    private RecyclerAdapter<AccountListBean> adapter;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Replaced as a whole on each successful reloadAccounts call.
     */
    ArrayList<AccountListBean> accountList = new ArrayList<>();

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Pixel height set in beforeCreate and read in initView, where it sizes the spacer at the top
     * of the screen.
     */
    private int statusBarHeight = 0;
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Lets content draw under the status bar, which is why ivStatusbg is later sized to the
        // status bar height.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // getIdentifier returns 0 when the system dimension is not found, hence the check for
            // a positive ID.
            int statusbarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (statusbarHeightResId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusbarHeightResId);
            }

            // A 20 dp fallback, converted to pixels, covers a missing resource or one that yields
            // zero.
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dip2px(MiChatApplication.getInstance(), 20.0f);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());

            // Any failure during the lookup falls back to the same 20 dp value.
            statusBarHeight = DensityUtil.dip2px(MiChatApplication.getInstance(), 20.0f);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to the three clickable views.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(this, true);
    }

    @Override
    protected void initView() {
        StatusBarUtil.applyStatusBar(this, true);

        // The spacer gets the status bar height so the rest of the layout starts below the
        // translucent bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        setImmersive(getResources().getColor(R.color.transparent0), false);

        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(manager);
        //刷新动画颜色
        recyclerView.setRefreshingColorResources(
                R.color.colorPrimary
        );
        // 空
        emptyView = recyclerView.getEmptyView();
        // The recycler's own empty view is reused and only its image and text are changed.
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("出现点小状况~~~");
        tvEmpty.setGravity(Gravity.CENTER);

        // Thin light grey divider between rows; header and footer dividers are drawn and the one
        // after the last row is not.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                Color.parseColor("#e5e5e5"), DensityUtil.dp2px(this, 0.3f),
                DensityUtil.dp2px(this, 20.0f), 10);
        itemDecoration.setDrawHeaderFooter(true);
        //是否绘制最后一条的分界线
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        // Every row uses AccountListViewHolder whatever the view type.
        adapter = new RecyclerAdapter<AccountListBean>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new AccountListViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no current user ID recorded, a tap only shows an error toast; tapping the
                // row of the current account does nothing.
                if (!StringUtils4.isEmpty(AccountUtils.currentUserdId)) {
                    // 如果是当前正选中的账号 ，点击item什么都不做
                    if (!AccountUtils.currentUserdId.equals(adapter.getItem(position).getUserid())) {
                        confirmSwitch(adapter.getItem(position).getUserid());
                    }
                } else {
                    ToastUtil.showToast("账号切换异常，建议检查网络或者重启APP");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, rows redraw without animation when reloadAccounts rebinds them.
        recyclerView.setItemAnimator(null);
        // First load, after the adapter is attached.
        reloadAccounts();
    }

    @OnClick({R.id.iv_topback, R.id.tv_editmode, R.id.rl_findaccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_editmode:
                // Toggles edit mode; the label shows the action the next tap performs, and the
                // reload makes every row rebind under the new mode.
                if (editMode) {
                    editMode = false;
                    tvEditmode.setText("编辑");
                    reloadAccounts();
                } else {
                    editMode = true;
                    tvEditmode.setText("完成");
                    reloadAccounts();
                }
                break;
            case R.id.rl_findaccount:
                // Opens the account recovery screen through the app's scheme router.
                SchemeRouter.handleScheme("in://findaccount", this);
                break;
        }
    }

    /**
     * Fetches the stored accounts and swaps them into the adapter. Nothing is shown before
     * initView creates the adapter, and if loading throws, the stack trace is printed and the
     * adapter keeps its previous rows.
     */
    void reloadAccounts() {
        try {
            accountList = AccountUtils.getInstance().getAccountList(this);
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(accountList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Inner, not static, so each row can read editMode and call reloadAccounts and the activity
     * context.
     */
    public class AccountListViewHolder extends BaseViewHolder2 {
        @BindView(R.id.img_headpho)
        public CircleImageView imgHeadpho;
        @BindView(R.id.txt_nickname)
        public TextView txtNickname;
        @BindView(R.id.txt_userId)
        public TextView txtUserId;
        @BindView(R.id.img_select)
        public ImageView imgSelect;
        @BindView(R.id.tv_deleteaccount)
        public TextView tvDeleteaccount;

        @Override
        public void setData(Object object) {
            // Items other than AccountListBean would throw a ClassCastException here.
            AccountListBean accountTemp = (AccountListBean) object;
            this.bindAccount(accountTemp);
        }

        public AccountListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_account_list);
            // Looks up the same views the @BindView fields declare, so they are set even without a
            // ButterKnife bind call.
            imgHeadpho = $(R.id.img_headpho);
            imgSelect = $(R.id.img_select);
            txtNickname = $(R.id.txt_nickname);
            txtUserId = $(R.id.txt_userId);
            tvDeleteaccount = $(R.id.tv_deleteaccount);
        }

        /**
         * Skips null items; any exception during binding is printed and leaves the row partly
         * bound.
         */
        public void bindAccount(final AccountListBean account) {
            if (account != null) {
                try {
                    LiveUiUtils.loadHeadImage(account.getHeadphp(), imgHeadpho);
                    if (!StringUtils4.isEmpty(account.getNickname())) {
                        txtNickname.setText(account.getNickname());
                    }
                    // The displayed ID prefers usernum and falls back to userid; for example, with
                    // usernum empty and userid "123" the row reads "ID:123".
                    if (StringUtils4.isEmpty(account.getUsernum())) {
                        if (!StringUtils4.isEmpty(account.getUserid())) {
                            txtUserId.setText("ID:" + account.getUserid());
                        }
                    } else {
                        txtUserId.setText("ID:" + account.getUsernum());
                    }
                    // In edit mode the selected account shows the check mark and hides its delete
                    // button, while every other row shows a delete button instead.
                    if (editMode) {
                        String activateUserId = AccountUtils.getInstance().getActivatedUserId(AccountListActivity.this);
                        // Selection order: currentUserdId if set, else the activated user ID, else
                        // the entry whose index is "0".
                        if (StringUtils4.isEmpty(AccountUtils.currentUserdId)) {
                            if (StringUtils4.isEmpty(activateUserId)) {
                                if (account.getIndex().equals("0")) {
                                    imgSelect.setVisibility(View.VISIBLE );
                                    tvDeleteaccount.setVisibility(View.GONE);
                                } else {
                                    imgSelect.setVisibility(View.GONE);
                                    tvDeleteaccount.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (account.getUserid().equals(activateUserId)) {
                                    imgSelect.setVisibility(View.VISIBLE);
                                    tvDeleteaccount.setVisibility(View.GONE);
                                } else {
                                    imgSelect.setVisibility(View.GONE);
                                    tvDeleteaccount.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (account.getUserid().equals(AccountUtils.currentUserdId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                                tvDeleteaccount.setVisibility(View.GONE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                                tvDeleteaccount.setVisibility(View.VISIBLE);
                            }
                        }
                        // A new listener is set on each bind so it captures the account now shown
                        // in this recycled row.
                        tvDeleteaccount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final MessageDialog dialog = new MessageDialog(getContext()).builder();
                                dialog.setMessage("删除后无法恢复聊天信息，确认是否删除该账号？ ");
                                dialog.setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // The account in use cannot be deleted; otherwise its
                                        // records are deleted, success is toasted only when
                                        // deleteRecords returns true, and the list is reloaded
                                        // either way.
                                        String userId = account.getUserid();
                                        if (!StringUtils4.isEmpty(userId)) {
                                            if (userId.equals(AccountUtils.currentUserdId)) {
                                                ToastUtil.showMessage("无法删除正在使用的账号");
                                            } else {
                                                if (MessageDbManager.getInstance().deleteRecords(userId)) {
                                                    ToastUtil.showMessage("删除成功");
                                                }
                                                reloadAccounts();
                                            }
                                        }
                                    }
                                });
                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                // Not cancelable, so the dialog closes only through its two
                                // buttons.
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        });
                    } else {
                        // Outside edit mode the delete button is hidden and its listener removed,
                        // so a recycled row keeps no delete handler from edit mode.
                        tvDeleteaccount.setVisibility(View.GONE);
                        tvDeleteaccount.setOnClickListener(null);
                        String activateUserId = AccountUtils.getInstance().getActivatedUserId(AccountListActivity.this);
                        Log.i(TAG, "activateUserId = " + activateUserId);
                        Log.i(TAG, "AccountUtils.currentUserdId = " + AccountUtils.currentUserdId);

                        // Same selection rule as in edit mode, affecting only the check mark.
                        if (StringUtils4.isEmpty(AccountUtils.currentUserdId)) {
                            if (StringUtils4.isEmpty(activateUserId)) {
                                if (account.getIndex().equals("0")) {
                                    imgSelect.setVisibility(View.VISIBLE );
                                } else {
                                    imgSelect.setVisibility(View.GONE);
                                }
                            } else {
                                if (account.getUserid().equals(activateUserId)) {
                                    imgSelect.setVisibility(View.VISIBLE);
                                } else {
                                    imgSelect.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (account.getUserid().equals(AccountUtils.currentUserdId)) {
                                imgSelect.setVisibility(View.VISIBLE);
                            } else {
                                imgSelect.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * Read by every row when it binds and changed only by the edit button in onViewClicked.
     */
    boolean editMode = false;

    /**
     * Asks for confirmation before switching; a confirm dismisses the dialog and calls
     * switchAccount, and any exception while building or showing the dialog is printed.
     */
    void confirmSwitch(final String userId) {
        try {
            CommonDialog dialog = new CommonDialog(AccountListActivity.this, R.style.CustomDialog, "是否确认切换到此账号?", new CommonDialog.ClickListener() {
                @Override
                public void onClick(final Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        switchAccount(userId);
                    } else {
                        dialog.dismiss();
                    }
                }
            })
                    .setCancelText("取消")
                    .setConfirmText("确认")
                    .setCancelColor("#9a9a9a")
                    .setConfirmColor("#ffce21");
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog, then logs out the current account. Only after a successful logout
     * does it log in as userId and restart the app; the loading dialog is dismissed only on the
     * failure path. An errorType of -1 gives a network error message, and any other type shows the
     * message returned.
     */
    void switchAccount(final String userId) {
        LoadingDialog.showLoading(this, "账号切换中....");
        AccountUtils.getInstance().logoutCurrentAccount(AccountListActivity.this, new SuccessFailCallback() {
            @Override
            public void onSuccess() {
                AccountUtils.getInstance().loginAccount(AccountListActivity.this, userId);
                AppInstallChecker.restartApp(AccountListActivity.this);
            }

            @Override
            public void onFailed(int errorType, String errorMsg) {
                LoadingDialog.dismissLoading();
                if (errorType == -1) {
                    ToastUtil.showMessage("网络连接失败，请重试");
                } else {
                    ToastUtil.showMessage(errorMsg);
                }

            }
        });
    }
}
