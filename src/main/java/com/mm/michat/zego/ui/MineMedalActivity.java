/*
 * Shows the user's fan medals in a list that does not scroll by itself, beside a web view, and
 * handles wearing or removing a medal, the auto-wear switch, the medal level page and the right
 * title button. initView sets up the title bar and list, then calls loadMedals. Its reply fills
 * the shared medals list, picks the web page address and loads it, sets the switch, and stores
 * medal_level_list_url, fans_name and is_live for later clicks to read. Wear taps go through
 * wearMedal, which patches one row in place. The switch state is set from setAutoWear's reply.
 */
package com.mm.michat.zego.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.titlebar.barHelper.BarOrder;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.MineMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseApi;
import unnamed.ApiResponse;
import unnamed.ResponseCallback;
import unnamed.MineMedalAdapter;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

/**
 * 我的勋章
 */
public class MineMedalActivity extends MichatBaseActivity
{

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.sb_auto)
    public SwitchButton sb_auto;
    @BindView(R.id.rb_medal_list)
    public RoundButton rb_medal_list;
    @BindView(R.id.web_view)
    public WebView web_view;

    private MineMedalAdapter medalAdapter;
    /**
     * Backs medalAdapter and is refilled in place, so the adapter keeps the same list object.
     * Click positions index straight into it.
     */
    private List<MineMedalEntity.DataBean.WatchmanBean> medals = new ArrayList<>();

    /**
     * True only when the server's auth_wear_medal is "1". Set by loadMedals and by a setAutoWear
     * reply with errno 0.
     */
    private boolean authWearMedal;

    /**
     * Sent to FansMedalActivity. It stays null until a load returns a non-empty medal name, and
     * keeps the earlier name when a later load sends an empty one.
     */
    private String fans_name;
    private String medal_level_list_url;
    /**
     * Stays 0 until loadMedals sets it. At 0 the right title button shows the apply dialog; any
     * other value opens FansMedalActivity.
     */
    private int is_live;


    /**
     * Default page for the web view. It is replaced by the server's medal_describe_url only when
     * that value is non-empty.
     */
    private String medal_describe_url = "http://web.medal-page.example:8009/clientpage/medal_message_info.php";
    /**
     * Rebuilt on every setupWebView call and sent along with the page request.
     */
    private Map<String, String> requestHeaders;

    @Override
    protected void initTopTitleBar()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_mine_medal;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Start and end are reported in pairs under the same simple class name, so time on this
        // screen is measured from resume to pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    @Override
    public void right_1_click()
    {
        // Reads is_live from the last successful loadMedals. Before any load it is still 0, so the
        // apply dialog is shown.
        if (is_live == 0)
        {
            showTipsDialog("你还不是主播\n请先申请主播", "立即申请", "我知道了", new CenterTipsDialog.OnTipsClickListener()
            {
                @Override
                public void onSure()
                {
                    AuthNavigator.openAnchorApply(MineMedalActivity.this);
                }

                @Override
                public void onCancel()
                {

                }
            });
        } else
        {
            openFansMedal();
        }

    }

    @Override
    protected void initView()
    {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("我的勋章", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        initRecyclerView();

        loadMedals();
    }

    @OnClick({R.id.ll_auto, R.id.rb_medal_list})
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_auto:
                // Asks for the opposite of the switch's current state. Nothing here changes the
                // switch; setAutoWear sets it when the reply arrives.
                setAutoWear(!sb_auto.isChecked());
                break;
            case R.id.rb_medal_list:
                if(LiveUiUtils.isClickIntervalPassed())
                {
                    // medal_level_list_url comes from the last successful loadMedals and is null
                    // before that. The interval check drops rapid repeat taps.
                    AuthNavigator.openWebPage("", "粉丝勋章", medal_level_list_url, MineMedalActivity.this, "");
                }
                break;

        }
    }

    private void initRecyclerView()
    {
        // Vertical scrolling is turned off for this list's own layout manager.
        recycler_view.setLayoutManager(new LinearLayoutManager(this)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });

        medalAdapter = new MineMedalAdapter(R.layout.item_mine_medal, medals);
        // The empty view shows only its text line; its image is hidden.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv.setVisibility(View.GONE);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText("暂无数据");
        recycler_view.setAdapterWithProgress(medalAdapter);


        medalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position)
            {
                MineMedalEntity.DataBean.WatchmanBean medal = medals.get(position);
                String wearStatus = medal.getWear_medal();
                // Only taps on the ll_state child act. Other views in the row fall through the
                // switch with no effect.
                switch (view.getId())
                {
                    case R.id.ll_state:
                        // A row with an empty medal_name only gets a toast and sends no request.
                        if (TextUtils.isEmpty(medal.getMedal_name()))
                        {
                            ToastUtil.showToast("主播暂未申请粉丝勋章");
                        } else
                        {
                            // Sends the flipped status: "0" becomes "1", and anything else,
                            // including "1" or null, becomes "0".
                            wearMedal(position, medal.getWatchmanid(), "0".equals(wearStatus) ? "1" : "0");
                        }
                        break;
                }
            }
        });
    }


    public void loadMedals()
    {
        // The progress view stays up until a reply arrives. Both success and failure switch back
        // to the recycler view.
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getMineMedal(new ResponseCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleResult((MineMedalEntity) object);
            }

            public void handleResult(MineMedalEntity entity)
            {
                recycler_view.showRecycler();
                if (entity != null && medalAdapter != null)
                {
                    MineMedalEntity.DataBean data = entity.getData();
                    String medal_url = data.getMedal_describe_url();
                    if (!TextUtils.isEmpty(medal_url))
                    {
                        // The page address changes only when the server sends a non-empty value;
                        // otherwise the field default or an earlier server value stays.
                        MineMedalActivity.this.medal_describe_url = medal_url;
                    }
                    // Runs on every successful load, so each load reloads the page with the
                    // address just chosen.
                    setupWebView();
                    List<MineMedalEntity.DataBean.WatchmanBean> watchman = data.getWatchman();
                    // A null or empty list shows the empty view, and medals is replaced only when
                    // the server returns at least one entry.
                    if (watchman == null || watchman.size() == 0)
                    {
                        recycler_view.showEmpty();
                    } else
                    {
                        medals.clear();
                        medals.addAll(watchman);
                        medalAdapter.notifyDataSetChanged();
                    }
                    String auth_wear = data.getAuth_wear_medal();
                    // Only "1" counts as on. "0", null or any other value leaves both the flag and
                    // the switch off.
                    authWearMedal = "1".equals(auth_wear);
                    sb_auto.setChecked(authWearMedal);


                    medal_level_list_url = data.getMedal_level_list_url();
                    String medal_name = data.getMedal_name();
                    if (!TextUtils.isEmpty(medal_name))
                    {
                        fans_name = medal_name;
                    }
                    is_live = data.getIs_live();
                    // The right title text follows is_live: 0 gives the apply label and any other
                    // value the edit label, matching the branch in right_1_click.
                    if (is_live != 0)
                    {
                        titleBar.setRightText("修改勋章", R.color.TextColorPrimary3);
                    } else
                    {
                        titleBar.setRightText("勋章申请", R.color.TextColorPrimary3);
                    }

                    // The first right view's text is set to size 12 only when it is a TextView;
                    // any other view type is left as is.
                    View view = titleBar.getRightView(BarOrder.First);
                    if (view instanceof TextView)
                    {
                        ((TextView) view).setTextSize(12);
                    }


                }
            }

            @Override
            public void onFail(int errno, String errmsg)
            {
                // On failure the list, switch, stored URLs and is_live keep their previous values.
                recycler_view.showRecycler();
            }
        });
    }

    /**
     * Calls getMyInfo. On errno 0 it stores b in authWearMedal and sets the switch to b. Any other
     * errno sets the switch to !b, and a failed call leaves everything unchanged.
     */
    private void setAutoWear(final boolean b)
    {
        LiveRoomApi.getInstance().getMyInfo(new ResponseCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleResult((ApiResponse) object);
            }

            public void handleResult(ApiResponse response)
            {
                if (response.getErrno() == 0)
                {
                    ToastUtil.showToast("设置成功");
                    authWearMedal = b;

                    sb_auto.setChecked(authWearMedal);

                } else
                {
                    sb_auto.setChecked(!b);
                }
            }

            @Override
            public void onFail(int errno, String errmsg)
            {

            }
        });
    }

    /**
     * position must still point at the same medal when the reply arrives, because the success path
     * writes to medals.get(position). On success only that row is changed, with its wear status
     * set and progress_time reset to 0, then redrawn. An error reply or a failed call shows a
     * message and leaves the row unchanged.
     */
    private void wearMedal(final int position, String watchmanid, final String wearStatus)
    {
        LiveRoomApi.getInstance().setWatchman(watchmanid, wearStatus, new ResponseCallback()
        {
            @Override
            public void onSuccess(Object object)
            {
                handleResult((ApiResponse) object);
            }

            public void handleResult(ApiResponse response)
            {
                if (response.getErrno() == 0)
                {
                    ToastUtil.showToast("0".equals(wearStatus) ? "取消成功" : "佩戴成功");
                    MineMedalEntity.DataBean.WatchmanBean wearing = medals.get(position);
                    wearing.setWear_medal(wearStatus);
                    wearing.setProgress_time(0);
                    medalAdapter.notifyItemChanged(position);
                } else
                {
                    ToastUtil.showToast(response.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg)
            {
                ToastUtil.showToast(errmsg);
            }
        });
    }

    @SuppressLint("NewApi")
    private void setupWebView()
    {
        // The page request carries the current UserSession id and password as headers. The map is
        // rebuilt on every call, so a changed session is used on the next load.
        requestHeaders = new HashMap<String, String>();
        requestHeaders.put("X-API-PASSWORD", UserSession.getPassword());
        requestHeaders.put("X-API-USERID", UserSession.getUserid());

        WebSettings settings = web_view.getSettings();
        // Uses the same user agent string as BaseApi. Wide viewport with overview mode fits the
        // page to the screen width.
        settings.setUserAgentString(BaseApi.getUserAgent());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21, which is why there is a version check and
        // the NewApi suppression. Any exception here is printed, and the page still loads below.
        try
        {
            settings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21)
            {
                settings.setMixedContentMode(0);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        web_view.loadUrl(medal_describe_url, requestHeaders);
    }

    /**
     * Arguments are set before the dialog is shown. The title is fixed and the cancel option is
     * always on. The listener is attached after showDialog and only when it is non-null, so a null
     * listener leaves both buttons without callbacks.
     */
    public void showTipsDialog(String describe, String rightText, String rightTextBottom, CenterTipsDialog.OnTipsClickListener listener)
    {
        Bundle b = new Bundle();
        b.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
        b.putString(CenterTipsDialog.KEY_DESCRIBE, describe);
        b.putBoolean(CenterTipsDialog.KEY_NEED_CANCEL, true);
        b.putString(CenterTipsDialog.KEY_SURE_TEXT, rightText);
        b.putString(CenterTipsDialog.KEY_CANCEL_TEXT, rightTextBottom);

        CenterTipsDialog dialog = new CenterTipsDialog();
        dialog.setArguments(b);
        dialog.showDialog(getSupportFragmentManager(), "center_tips");
        if (listener != null)
        {
            dialog.setListener(listener);
        }
    }

    private void openFansMedal()
    {
        // fans_name may be null if no load has returned a medal name.
        Intent intent = new Intent(this, FansMedalActivity.class);
        intent.putExtra("fans_name", fans_name);
        startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the web view after the base class's onDestroy; the null check covers a view
        // that was never bound.
        if (web_view != null)
        {
            web_view.destroy();
        }
    }
}
