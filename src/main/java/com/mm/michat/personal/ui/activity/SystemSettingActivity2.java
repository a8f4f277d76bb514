/*
 * Shows the settings screen: fixed SuperTextView rows bound by ButterKnife, plus a list of config
 * items sent by the server, drawn by a RecyclerAdapter as switch rows or page rows. initView sets
 * up the title bar and builds the adapter, and it shows or hides rows by login state, login mode
 * and the app-check flag. initData fills the list twice, first from config JSON cached in
 * preferences and then from the network, and it also asks for upgrade info that the check-update
 * row reads later. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 * A young-mode event or a logout event closes it, and a refresh event runs initData again.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.entity.UserConfigInfo.NewListparamBean;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInstallChecker;
import unnamed.AuthNavigator;
import unnamed.BaseApi;
import unnamed.BaseViewHolder2;
import unnamed.CacheCleaner;
import unnamed.ConfigKeys;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.LoginController;
import unnamed.LoginMode;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.RecyclerAdapter;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.SysParamRepository;
import unnamed.SystemSettingRefreshEvent;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.YoungModeEvent;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.Subscribe;

public class SystemSettingActivity2 extends MichatBaseActivity {
    @BindView(R.id.stv_accountsecurity)
    public SuperTextView stvAccountsecurity;
    @BindView(R.id.stv_newmsg)
    public SuperTextView stvNewmsg;
    @BindView(R.id.stv_cleanappspace)
    public SuperTextView stvCleanappspace;
    @BindView(R.id.stv_userhelp)
    public SuperTextView stvUserhelp;
    @BindView(R.id.stv_youngmode)
    public SuperTextView stvYoungmode;
    @BindView(R.id.stv_about)
    public SuperTextView stvAbout;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.stv_exit)
    public SuperTextView stvExit;
    @BindView(R.id.stv_denial)
    public SuperTextView stvDenial;
    @BindView(R.id.stv_check)
    public SuperTextView stvCheck;
    @BindView(R.id.stv_userdestory)
    public SuperTextView stvUserdestory;

    /**
     * Created in initView and cleared and refilled by initData, so initView has to have run before
     * any data arrives.
     */
    private RecyclerAdapter<NewListparamBean> adapter;

    RegisterApi dataService = new RegisterApi();
    UserConfigInfo userConfig = new UserConfigInfo();
    /**
     * Reassigned to the parsed list each time data loads. Switch rows look up the key to send here
     * by adapter position, so this list has to match what the adapter shows.
     */
    List<NewListparamBean> configItems = new ArrayList<>();

    /**
     * Stays null until checkUpgrade returns a non-null result. The check-update click reads it
     * together with upgradeFailed.
     */
    Upgrade upgrade;
    /**
     * Set to true only when the upgrade request fails with a code other than -900.
     */
    boolean upgradeFailed = false;

    @Override
    protected void initTopTitleBar() {}

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsetting2;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        //状态栏修改
        titleBar.setStatusBarEnabled(this);
        //设置状态栏背景资源
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        //设置标题栏背景资源
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setCenterText("设置", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        //青少年模式
        if (MiChatApplication.loginState.equals("3")) {
            stvYoungmode.setVisibility(View.GONE);
        } else {
            stvYoungmode.setVisibility(View.VISIBLE);
        }

        adapter = new RecyclerAdapter<NewListparamBean>(this, configItems) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // View type 0 builds a switch row and any other value builds a page row.
                return viewType == 0 ? new SettingButtonViewHolder(parent) : new SettingPageViewHolder(parent);
            }

            @Override
            public int getViewType(int position) {
                NewListparamBean item = getItem(position);

                // Type "button" maps to 0 and "page" maps to 1. An empty, null or unknown type
                // also maps to 0, so an item with type "link" is drawn as a switch row.
                if (!StringUtils4.isEmpty(item.type) && item.type.equals("button")) {
                    return 0;
                } else if (!StringUtils4.isEmpty(item.type) && item.type.equals("page")) {
                    return 1;
                }
                return 0;
            }

        };
        easyrectclerview.setAdapter(adapter);
        // Turns off the list's own nested scrolling. The version check keeps this call to API 21
        // and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }

        LinearLayoutManagerWrapper manager1 = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(manager1);
        // Dividers are drawn in #f1f1f1 with sizes converted from dp to pixels.
        // setDrawLastItem(false) leaves out the divider after the final row.
        DividerItemDecoration decoration1 = new DividerItemDecoration(Color.parseColor("#f1f1f1"), DensityUtil.dp2px(this, 0.5f), DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12));
        decoration1.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(decoration1);

        String loginmode = UserSession.getUserLoginMode();

        // 该登录方式下不能设置关联绑定账户的按钮
        if (loginmode.equals("2")) {
            stvAccountsecurity.setVisibility(View.GONE);
        } else {
            stvAccountsecurity.setVisibility(View.VISIBLE);
        }

        //添加用户注销按钮
        if ("1".equals(MiChatApplication.isappcheck)) {
            stvUserdestory.setVisibility(View.VISIBLE);
        } else {
            stvUserdestory.setVisibility(View.GONE);
        }

        //特定包名且处于审核状态时精简设置项
        if ("com.example.alpha".equals("com.example.beta") && "1".equals(MiChatApplication.isappcheck)) {
            applyReviewMode(loginmode);
        }
    }

    @Override
    public void left_1_click(boolean login) {
        super.left_1_click(login);
    }

    @Override
    protected void initData() {
        PrefStore ps = new PrefStore(PrefsNames.USER_CONFIG);
        // The cached config fills the list right away, before the network reply. An empty string
        // skips the cache step completely.
        String configStr = ps.getString(ConfigKeys.SpKey.USER_CONFIG_INFO, "");

        if (!StringUtils4.isEmpty(configStr)) {
            BaseApi.parseResponse(configStr);
            userConfig = UserConfigInfo.PaseJsonData(configStr);
            if (userConfig != null) {
                // Clearing before addAll stops rows from doubling when initData runs again after a
                // refresh event.
                adapter.clear();
                if (userConfig.newlistparam != null) {
                    configItems = userConfig.newlistparam;
                    adapter.addAll(configItems);
                    adapter.setNotifyOnChange(true);
                }
            }
        }

        // The network reply replaces whatever the cache filled in.
        dataService.getUserConfig(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUserConfig((UserConfigInfo) data);
            }

            public void handleUserConfig(final UserConfigInfo config) {
                // The list is cleared even when newlistparam is null, so a reply without items
                // leaves the list empty.
                adapter.clear();
                if (config.newlistparam != null) {
                    userConfig = config;
                    configItems = userConfig.newlistparam;
                    adapter.addAll(configItems);
                    adapter.setNotifyOnChange(true);

                    // bindstr is shown as the value text of the account-security row, and only
                    // when it is not empty.
                    if (!StringUtils4.isEmpty(config.bindstr)){
                        stvAccountsecurity.setValueText(config.bindstr);
                    }
                }

                if (config != null) {
                    //注销账户
                    stvUserdestory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SchemeRouter.handleScheme(config.destoryUrl, SystemSettingActivity2.this);
                        }
                    });
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.d(errMsg);
            }
        });

        new SysParamRepository().checkUpgrade(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleUpgrade((Upgrade) data);
            }

            public void handleUpgrade(Upgrade upgrade) {
                // A null result leaves the field as it was. A click on the check-update row then
                // shows the "already latest" toast unless upgradeFailed is set.
                if (upgrade != null) {
                    SystemSettingActivity2.this.upgrade = upgrade;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // An error with code -900 leaves upgradeFailed false, so the user sees the
                // latest-version toast and not the network-failure toast. Any other code, for
                // example 500, sets the flag.
                if (errCode != -900) {
                    upgradeFailed = true;
                }
                Logger.d(errMsg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering here pairs with the unregister in onDestroy. Without it none of the
        // @Subscribe methods below would receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.stv_userhelp, R.id.stv_denial, R.id.stv_accountsecurity, R.id.stv_newmsg, R.id.stv_cleanappspace, R.id.stv_youngmode, R.id.stv_about, R.id.stv_check, R.id.stv_exit, R.id.stv_userdestory})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.stv_userhelp:
                //用户帮助
                PrefStore ps1 = new PrefStore(PrefStore.DEFAULT_NAME);
                // When helps_url is missing or empty, the help row does nothing on click.
                String url = ps1.getString("helps_url", "");
                if (!StringUtils4.isEmpty(url)) {
                    SchemeRouter.handleScheme(url, SystemSettingActivity2.this);
                }
                break;
            case R.id.stv_denial:
                AuthNavigator.openDenialSetting(this);
                break;
            case R.id.stv_accountsecurity:
                UserProfileNavigator.openAccountSecurity(this);
                break;
            case R.id.stv_newmsg:
                intent = new Intent(SystemSettingActivity2.this, SystemSettingMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.stv_cleanappspace:
                UserProfileNavigator.openCleanSpace(this);
                break;
            case R.id.stv_youngmode:
                //青少年模式
                SchemeRouter.handleScheme("in://setadolescentmodel", SystemSettingActivity2.this);
                break;
            case R.id.stv_about:
                UserProfileNavigator.openAbout(this);
                break;
            case R.id.stv_check:
                //检查更新
                if (upgrade != null) {
                    new UpGradeDialog(upgrade).show(getSupportFragmentManager());
                } else {
                    if (upgradeFailed) {
                        ToastUtil.show(this, "网络访问失败");
                    } else {
                        ToastUtil.show(this, "已是最新版本");
                    }
                }
                break;
            case R.id.stv_exit:
                // Logging out happens only through the positive button. The negative button's
                // listener has an empty body.
                final MessageDialog dialog1 = new MessageDialog(this).builder();
                dialog1.setTitle("提示");
                dialog1.setMsg("确认退出登录");
                dialog1.setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
                dialog1.setNegativeButton("再看看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog1.show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent youngModeEvent) {
        try {
            // Skips finish() when the activity is already finishing or destroyed, so an event that
            // arrives late does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            finish();
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(LoginMode userLoginEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                return;
            }
            String loginmode = userLoginEvent.getLoginmode();
            // "login" is ignored and only "logout" closes the screen. Any exception here,
            // including one from a null login mode, is only printed.
            if (loginmode.equals("login")) {

            } else if (loginmode.equals("logout")) {
                finish();
            }
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SystemSettingRefreshEvent refreshSystemSettingEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (null != refreshSystemSettingEvent) {
            // Runs the whole load again: the cached config, the user-config request and the
            // upgrade check.
            initData();
        }
    }

    /**
     * Clears the session fields in memory first, then blanks the same four keys in the user
     * preferences store. After that it logs out of both IM services, clears caches and opens the
     * login screen last.
     */
    private void logout() {
        PrefStore userPs = new PrefStore(UserSession.PREFS_NAME);
        UserSession.setUserid("");
        UserSession.setPassword("");
        UserSession.setUsersig("");
        UserSession.setSex("");
        UserSession.setUserLoginMode("");
        userPs.put("userid", "");
        userPs.put("password", "");
        userPs.put("usersig", "");
        userPs.put("sex", "");

        UserSession.clearUserInfo();

        LoginController.getInstance().logoutIM();
        LoginController.getInstance().logoutILive();

        CacheCleaner.clearAll();

        AppInstallChecker.goToLogin(this);
    }

    /**
     * Used only by the review-mode branch of initView. It hides the help, young-mode, about and
     * denial rows and shows the message and version rows.
     */
    private void applyReviewMode(String loginmode) {

        // Removes the top margin of the account-security row and gives the clean-space row a 12 dp
        // top margin.
        setTopMargin(stvAccountsecurity, 0);

        stvDenial.setVisibility(View.GONE);
        setTopMargin(stvCleanappspace, DensityUtil.dp2px(this, 12));

        stvUserhelp.setVisibility(View.GONE);
        stvYoungmode.setVisibility(View.GONE);
        stvAbout.setVisibility(View.GONE);

        stvCheck.setVisibility(View.VISIBLE);
        stvNewmsg.setVisibility(View.VISIBLE);
        stvNewmsg.setTitleText("消息通知");

        // Puts the current version name, followed by three spaces, into the check-update row's
        // value text.
        stvCheck.setValueText("当前版本" + AppInstallChecker.getVersionName(this) + "   ");

        if (loginmode.equals("2")) {
            stvAccountsecurity.setVisibility(View.GONE);
        } else {
            stvAccountsecurity.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets only the top margin and resets the left, right and bottom margins to 0. Views whose
     * layout params are not MarginLayoutParams stay as they are. requestLayout makes the new
     * margin take effect.
     */
    private void setTopMargin(View v, int margin) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)lp).setMargins(0, margin, 0, 0);
            v.requestLayout();
        }
    }

    /**
     * Draws one switch row. It sends each toggle to the server and reverts the switch when the
     * request fails.
     */
    public class SettingButtonViewHolder extends BaseViewHolder2<NewListparamBean> {
        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname = (TextView) findView(R.id.tv_buttoname);
        @BindView(R.id.tv_hint)
        public TextView tvHint = (TextView) findView(R.id.tv_hint);
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);

        public SettingButtonViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_systembuttonsetting);
        }

        @Override
        public void setData(final NewListparamBean item) {
            super.setData(item);
            tvButtoname.setText(item.name);
            if (!StringUtils4.isEmpty(item.desc)) {
                tvHint.setText(item.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }

            // Only the value "1" turns the switch on. setCheckedNoEvent sets the state during
            // binding without firing the listener, so binding sends no request.
            if (item.value.equals("1")) {
                sbSwitchbutton.setCheckedNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedNoEvent(false);
            }

            // The listener is set again on every bind and captures this row's item, so it always
            // acts on the item currently shown.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                    //是否需要VIP特权
                    if (StringUtils4.isEmpty(item.viplevle) || Integer.valueOf(item.viplevle) == 0) {

                        final String isOn;

                        if (isChecked) {
                            isOn = "1";
                        } else {
                            isOn = "0";
                        }

                        // The key comes from configItems at this row's position, not from the
                        // captured item, so the list and the adapter have to stay in step.
                        dataService.setUserConfig(configItems.get(getPosition()).key, isOn, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // The item's value is updated here so a rebound row shows the
                                // new state; the failure callback only changes the switch.
                                item.value = isOn;
                                // On success the switch is set to the requested state again, which
                                // does not fire the listener.
                                if (isOn.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.show(SystemSettingActivity2.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.show(SystemSettingActivity2.this, "已关闭");
                                }
                                Logger.d(data);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                Logger.d(errMsg);
                                // On failure the switch flips back to the opposite of the
                                // requested state. item.value keeps its old value.
                                if (isOn.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtil.show(SystemSettingActivity2.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtil.show(SystemSettingActivity2.this, "关闭失败，请检查网络");
                                }
                            }
                        });
                        //需要VIP特权时弹出开通VIP
                    } else {

                        // 还原开关状态
                        if (item.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }

                        final MessageDialog dialog1 = new MessageDialog(getContext()).builder();

                        dialog1.setMsg("您还未开通该VIP特权，无法设置该选项");
                        dialog1.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AuthNavigator.openVipPage(getContext());
                            }
                        });
                        dialog1.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        // The dialog cannot be dismissed by cancelling, so the user has to press
                        // one of its two buttons.
                        dialog1.setCancelable(false);
                        dialog1.show();
                    }
                }
            });

        }
    }

    /**
     * Draws one page row, which opens a sub-page listing the item's child settings.
     */
    public class SettingPageViewHolder extends BaseViewHolder2<NewListparamBean> {
        @BindView(R.id.stv_page)
        public SuperTextView stvPage = (SuperTextView) findView(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(final NewListparamBean item) {
            super.setData(item);

            stvPage.setTitleText(item.name);

            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty lists makes the row ignore clicks.
                    if (item.lists != null && item.lists.size() > 0) {
                        Intent intent = new Intent(SystemSettingActivity2.this, SystemSettingItemActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole item goes to SystemSettingItemActivity as a Parcelable under
                        // "lists", and its name goes under "title".
                        bundle.putParcelable("lists", item);
                        bundle.putString("title", item.name);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
        }
    }
}
