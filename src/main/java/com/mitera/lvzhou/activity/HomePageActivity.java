/*
 * Hosts the main screen: a three-page pager of fragments switched by bottom tabs, a side drawer
 * with the user's header and a server-driven menu list, and some startup work. On creation it
 * applies cached system parameters and the cached menu, then refreshes both from the network,
 * fetches the user profile, pulls unread messages and starts a one-shot location fix. The bean in
 * sysParam is shared state: every load path writes it, and applySysParam copies its config into
 * static fields of the application object and into preferences. EventBus subscriptions, registered
 * in onCreate and removed in onDestroy, let other screens trigger header refreshes, parameter
 * reloads, scheme routing and the push-token upload.
 */
package com.mitera.lvzhou.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.mitera.lvzhou.fragment.DivinePeachFragment;
import com.mitera.lvzhou.fragment.FriendFragment;
import com.mitera.lvzhou.fragment.MessageFragment;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.impush.PushBean;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatNavigator;
import unnamed.LineMenuAdapter;
import unnamed.ImageLoader;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.ConfigKeys;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.LoginResultEvent;
import unnamed.ThirdLaunchUrlEvent;
import unnamed.PushTokenEvent;
import unnamed.UserProfileNavigator;
import unnamed.LiveRefreshEvent;
import unnamed.UserConfigEvent;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.ActivityVisibilityEvent;
import unnamed.PushMessageHandler;
import unnamed.UserSession;
import unnamed.RegisterSuccessEvent;
import unnamed.LoginMode;
import unnamed.AuthNavigator;
import unnamed.PrefsNames;
import unnamed.RedDotRecord;
import unnamed.RefreshUserInfoEvent;
import unnamed.SysParamRepository;
import unnamed.RegisterApi;
import unnamed.ImLoginManager;
import unnamed.UrlUtils;
import unnamed.DensityUtil;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import unnamed.MixStreamManager;
import unnamed.AsyncExecutor;

public class HomePageActivity extends LvzhouBaseActivity implements TencentLocationListener {

    /**
     * Tag taken from the runtime class's simple name and used for this activity's log output.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.viewPger)
    public ViewPager viewPger;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_nichen)
    public TextView tvNichen;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlv_linemenu;
    /**
     * Adapter for the first drawer list. It is created in initView over lineMenuItems and refilled
     * by applyPersonalList.
     */
    LineMenuAdapter lineMenuAdapter;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlv_linemenu2;
    @BindView(R.id.iv_error)
    public ImageView ivError;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.rl_errorcontent)
    public RelativeLayout rlErrorcontent;
    /**
     * Latest system parameter bean. The cache loader and successful network loads replace it, and
     * the pager fragments receive whichever instance it holds when the adapter is built.
     */
    SysParamBean sysParam = new SysParamBean();
    /**
     * Reset to false at the start of every applySysParam call. It becomes true only when the
     * server's isappcheck equals the value the application already holds and the call was not
     * forced.
     */
    boolean sysParamUnchanged = false; //sysParam是否未改动
    @BindView(R.id.iv_friend)
    public ImageView iv_friend;
    @BindView(R.id.tv_friend)
    public TextView tv_friend;
    @BindView(R.id.iv_msg)
    public ImageView iv_msg;
    @BindView(R.id.tv_msg)
    public TextView tv_msg;
    @BindView(R.id.ll_taohua)
    public LinearLayout ll_taohua;
    /**
     * Lets only the first non-empty push token per activity instance be uploaded. It is set before
     * the request goes out, so a failed upload is not retried.
     */
    public boolean pushTokenSent = false;
    @BindView(R.id.ll_friend)
    public LinearLayout ll_friend;

    @BindView(R.id.ll_msg)
    public LinearLayout ll_msg;
    /**
     * Used only for the personal menu list; every system parameter load creates its own
     * SysParamRepository.
     */
    SysParamRepository configRequester = new SysParamRepository();
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    /**
     * Backing list for the drawer menu. The click handler indexes it with the adapter position, so
     * it must be the same list last handed to lineMenuAdapter.
     */
    List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();
    PersonalListBean personalList;
    /**
     * Index of the visible pager page, kept current by the page listener added in initView.
     */
    private int currentPageIndex = 0;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private List<Fragment> fragments = new ArrayList<>();
    PushBean pushBean;
    /**
     * Status bar height in pixels, measured in beforeCreate. It must be known before
     * MainPagerAdapter is built, because each fragment receives it at construction.
     */
    private int statusBarHeight = 0;
    MainPagerAdapter pagerAdapter;


    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lvzhou_activity_homepage;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Runs before the layout is set. It makes the status bar translucent and measures its height
     * so the fragments can pad their content below it. The height is read from the platform dimen
     * resource "status_bar_height". If that identifier is missing or the size is not positive, it
     * falls back to 20 dp converted to pixels. Any exception is only logged, leaving whatever
     * height was reached, which is 0 if nothing succeeded.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DensityUtil.dip2px(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Nullable
    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the activity subscribes, so any event delivered after
        // registration already finds its views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the screen in a fixed order. It applies cached parameters before starting the
     * network load, starts the profile, message and location requests, builds the pager over the
     * current sysParam, and then wires the drawer menu lists and their click handling.
     */
    @Override
    protected void initView() {
        // Static flag on the application object telling other code that the home page has started.
        MiChatApplication.homePageStarted = true;
        EventBus.getDefault().post(new RegisterSuccessEvent());
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        // The cached copy is applied unforced so flags and UI have values before the network
        // answers. A null result is replaced with a fresh bean, so later code never sees sysParam
        // as null.
        sysParam = loadCachedSysParam();
        if (sysParam != null) {
            applySysParam(sysParam, false);
        } else {
            sysParam = new SysParamBean();
        }
        // On success a non-null result replaces sysParam and is applied with force. A null result
        // or a failure reapplies the existing bean. After a failure the apply is unforced, so an
        // unchanged isappcheck leaves the stored preferences as they are.
        new SysParamRepository().load(true, new ResponseCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                onSysParamLoaded(data);
            }

            public void onSysParamLoaded(SysParamBean data) {
                if (data != null) {
                    sysParam = data;
                }
                applySysParam(sysParam, true);
            }

            @Override
            public void onFail(int error, String message) {
                applySysParam(sysParam, false);
            }
        });

        fetchUserInfo();
        fetchMessages();
        // From API 23 on, location starts only if coarse location was already granted; no
        // permission request is made here. Below 23, permissions are granted at install time, so
        // it starts unconditionally.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPremission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkPremission == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        } else {
            startLocation();
        }
        // The three fragments get the bean sysParam refers to at this moment, which is the cached
        // or empty one. A later reassignment of the field does not reach them.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), sysParam);
        viewPger.setAdapter(pagerAdapter);
        viewPger.addOnPageChangeListener(pagerAdapter);
        // A limit of 3 with only three pages keeps every fragment attached while tabs change.
        viewPger.setOffscreenPageLimit(3);
        viewPger.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Each RecyclerView needs its own layout manager instance, because a layout manager can be
        // attached to only one list.
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper manager2 = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lineMenuAdapter = new LineMenuAdapter(lineMenuItems, this);
        rlv_linemenu.setAdapter(lineMenuAdapter);
        rlv_linemenu.setLayoutManager(manager);
        rlv_linemenu2.setLayoutManager(manager2);
        // Two separate decoration instances with the same light grey colour and 12 dp value, one
        // per list.
        DividerItemDecoration itemDicoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"),
                DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 12), 0);
        DividerItemDecoration itemDicoration2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"),
                DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 12), 0);
        rlv_linemenu.addItemDecoration(itemDicoration);
        rlv_linemenu2.addItemDecoration(itemDicoration2);

        LineMenuAdapter.OnItemClickListener onItemClickListener = new LineMenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Negative positions are ignored, so a click on an item that is no longer bound
                // does nothing.
                if (position >= 0) {
                    RedDotRecord redDot = new RedDotRecord();
                    PersonalListBean.LineMenuItem b1 = lineMenuAdapter.getItem(position);
                    ErrorReporter.getInstance().reportClick(b1.name);
                    // A hint containing "red" marks a badge. The count is everything after the
                    // first comma; for example, the hint "red,3" gives substring "3" and a count
                    // of 3.
                    if (!StringUtils4.isEmpty(b1.hint)) {
                        if (b1.hint.contains("red")) {
                            redDot.type = b1.id;
                            redDot.count = Integer.valueOf(b1.hint.substring(b1.hint.indexOf(",") + 1, b1.hint.length()));
                            redDot.isRed = true;
                            // The badge record is persisted under the item's id before the adapter
                            // clears the hint, so the cleared state outlives this screen.
                            redDot.update();
                            lineMenuAdapter.clearRedHint(position);
                        }

                    }
                    // The item's fields are read from lineMenuItems at the same position the
                    // adapter reported, which relies on both holding the same list.
                    String url = lineMenuItems.get(position).url;
                    String name = lineMenuItems.get(position).name;
                    String right_name = lineMenuItems.get(position).right_name;
                    String right_url = lineMenuItems.get(position).right_url;
                    // This one internal URL opens the self-lock dialog in place of the usual page
                    // navigation. Every other URL is routed by its page type along with the title
                    // and the right-hand button data.
                    if ("in://lockaccount".equals(url)) {
                        new LockSelfAccountDialog().show(getSupportFragmentManager());
                    } else {
                        AuthNavigator.navigate(HomePageActivity.this, UrlUtils.getPageType(url), url, name, right_name, right_url);
                    }
                    // Posted after every handled click, whether or not a badge was cleared.
                    EventBus.getDefault().post(new RefreshUnReadEvent.UnReadStatus(true, 4));
                }
            }
        };
        lineMenuAdapter.setOnItemClickListener(onItemClickListener);

    }


    /**
     * Handles the reload button, the header, and the three bottom tabs. Tabs map to pager indexes
     * 0, 1 and 2 in the order the adapter adds its fragments. Only the friend and message tabs
     * have icons and colours updated here: picking the middle tab sets both of them to their
     * normal look.
     */
    @OnClick({R.id.rb_reloading, R.id.rl_head, R.id.ll_friend, R.id.ll_taohua, R.id.ll_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_reloading:
                // The reload button lives on the error panel, which applySysParam shows when it
                // gets a null bean.
                reloadSysParam();
                break;
            case R.id.rl_head:
                ChatNavigator.openProfile(this, UserSession.getUserid());
                break;
            case R.id.ll_friend:
                iv_friend.setImageResource(R.drawable.lvzhou_friend_select);
                iv_msg.setImageResource(R.drawable.lvzhou_msg_normal);
                tv_friend.setTextColor(Color.parseColor("#36B496"));
                tv_msg.setTextColor(Color.parseColor("#999999"));
                viewPger.setCurrentItem(0, true);
                break;
            case R.id.ll_taohua:
                iv_friend.setImageResource(R.drawable.lvzhou_friend_normal);
                iv_msg.setImageResource(R.drawable.lvzhou_msg_normal);
                tv_friend.setTextColor(Color.parseColor("#999999"));
                tv_msg.setTextColor(Color.parseColor("#999999"));
                viewPger.setCurrentItem(1, true);
                break;
            case R.id.ll_msg:
                iv_friend.setImageResource(R.drawable.lvzhou_friend_normal);
                iv_msg.setImageResource(R.drawable.lvzhou_msg_select);
                tv_friend.setTextColor(Color.parseColor("#999999"));
                tv_msg.setTextColor(Color.parseColor("#36B496"));
                viewPger.setCurrentItem(2, true);
                break;
        }
    }

    /**
     * Reads the serialized parameters from the cache preferences first and falls back to the
     * default preferences only when the cache string is empty. If both are empty it returns a new
     * empty bean. Otherwise it returns whatever paseSysPamData produces from the string.
     */
    public SysParamBean loadCachedSysParam() {
        SysParamBean result = new SysParamBean();
        String cachedJsonStr = (new PrefStore(PrefsNames.CACHE_PREFS)).getString(ConfigKeys.PrefKeys.SYS_PARAM_KEY, "");
        if (!StringUtils4.isEmpty(cachedJsonStr)) {
            result = SysParamBean.paseSysPamData(cachedJsonStr);
        } else {
            cachedJsonStr = (new PrefStore(PrefsNames.DEFAULT_PREFS)).getString(ConfigKeys.PrefKeys.SYS_PARAM_KEY, "");
            if (!StringUtils4.isEmpty(cachedJsonStr)) {
                result = SysParamBean.paseSysPamData(cachedJsonStr);
            }
        }
        return result;
    }

    /**
     * Used by the error panel's reload button. Unlike refreshSysParam, it ignores a null result,
     * leaving the current bean untouched, and reports failures to the user. Error code -1 shows a
     * generic network message; any other code shows the server's message text.
     */
    public void reloadSysParam() {
        new SysParamRepository().load(true, new ResponseCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                onSysParamLoaded(data);
            }

            public void onSysParamLoaded(SysParamBean data) {
                if (data != null) {
                    sysParam = data;
                    applySysParam(sysParam, true);
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (error == -1) {
                    ToastUtil.showToast("网络请求失败，请检查网络后重试");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Fills the drawer menu from the cached personal list straight away, then requests a fresh
     * one. A network failure is ignored, so the cached menu stays.
     */
    @Override
    protected void initData() {
        String cachedJsonStr = (new PrefStore(PrefsNames.CACHE_PREFS)).getString(ConfigKeys.PrefKeys.PERSONAL_LIST_KEY, "");
        if (!StringUtils4.isEmpty(cachedJsonStr)) {
            personalList = PersonalListBean.parseJsonData(cachedJsonStr);
            if (personalList != null) {
                applyPersonalList(personalList);
            }
        }
        configRequester.loadPersonalList(new ResponseCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                onPersonalListLoaded(data);
            }

            @Override
            public void onFail(int error, String message) {

            }

            public void onPersonalListLoaded(PersonalListBean data) {
                Logger.d("personalFragment", android.R.attr.data);
                personalList = data;
                if (personalList != null) {
                    applyPersonalList(personalList);
                }
            }
        });
    }


    /**
     * With no line menu the list is hidden, but the previous items stay in both the field and the
     * adapter. Otherwise the field and the adapter are given the same list together, keeping the
     * click handler's two lookups in step.
     */
    private void applyPersonalList(PersonalListBean mPersonalList) {

        if (mPersonalList.linemenu != null) {
            rlv_linemenu.setVisibility(View.VISIBLE);
            lineMenuItems = mPersonalList.linemenu;
            lineMenuAdapter.setData(lineMenuItems);
        } else {
            rlv_linemenu.setVisibility(View.GONE);
        }
    }


    /**
     * Copies config values into static fields of the application object. It expects
     * sysParamBean.config to be non-null. A null bean instead shows the error panel and a toast.
     * The force flag controls whether a matching isappcheck skips the preference writes.
     */
    private void applySysParam(SysParamBean sysParamBean, boolean force) {
        sysParamUnchanged = false;
        if (sysParamBean != null) {
            rlErrorcontent.setVisibility(View.GONE);
            // Only the exact string "Y" enables video chat; any other value disables it.
            MiChatApplication.showVideoChat = sysParamBean.config.show_video_chat.equals("Y");
            MiChatApplication.showVideoRule = sysParamBean.config.show_video_rule;
            MiChatApplication.stateText = sysParamBean.config.cmcc_bindmobile;
            MiChatApplication.locationText = sysParamBean.config.systemBill;
            MiChatApplication.billUrl = sysParamBean.config.billUrl;
            MiChatApplication.missCallUrl = sysParamBean.config.miss_call_url;
            MiChatApplication.missCallTips = sysParamBean.config.miss_call_tips;

            // Example: the application holds "0" and the server sends "0". An unforced call marks
            // the config unchanged and writes nothing. A forced call, or a server value of "1",
            // stores the new isappcheck and writes the photo price, the location flag and the menu
            // flag to preferences.
            if (MiChatApplication.isappcheck.equals(sysParamBean.config.isappcheck) && !force) {
                sysParamUnchanged = true;
            } else {
                MiChatApplication.isappcheck = sysParamBean.config.isappcheck;
                new PrefStore(PrefStore.PREF_NAME).putString("demandpho", sysParamBean.config.photo_price);
                new PrefStore(PrefStore.PREF_NAME).putString("showLocation", sysParamBean.config.showLocation);
                new PrefStore(PrefStore.PREF_NAME).putString("newmymenu", sysParamBean.config.new_my_menu);
            }
        } else {
            rlErrorcontent.setVisibility(View.VISIBLE);
            ToastUtil.showToast(this, "网络错误，请稍后再试~");
        }
    }


    /**
     * Fills the drawer header from UserSession. The nickname is shown when present, otherwise the
     * user name. The ID line always uses the user name, and the avatar is loaded only when a head
     * photo URL exists.
     */
    private void refreshUserInfo() {
        if (!StringUtils4.isEmpty(UserSession.getNickname())) {
            tvNichen.setText(UserSession.getNickname());
        } else {
            tvNichen.setText(UserSession.getUserName() + "");
        }
        tvId.setText("ID:" + UserSession.getUserName());
        if (!StringUtils4.isEmpty(UserSession.getHeadpho())) {
            ImageLoader.load(this, UserSession.getHeadpho(), ivHead);
        }
    }

    /**
     * Registers this activity as the location listener using the shared request. A return code of
     * 0 means the listener was registered. Codes 1 to 3 are failure reasons that are only logged,
     * and nothing retries.
     */
    private void startLocation() {
        int error = locationManager.requestLocationUpdates(
                locationRequest, this);
        switch (error) {
            case 0:
                Logger.d("成功注册监听器");
                break;
            case 1:
                Logger.d("设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Logger.d("manifest 中配置的 key 不正确");
                break;
            case 3:
                Logger.d("自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    /**
     * Requests the current user's profile. On success it logs into the instant messaging layer
     * with the user id, saves the profile fields to UserSession, and schedules follow-up work on
     * the main-thread handler. Failures are silent.
     */
    private void fetchUserInfo() {
        RegisterApi api = new RegisterApi();
        api.getUserInfo(new PersonalInfo(), new ResponseCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                onUserInfoLoaded(data);
            }

            @Override
            public void onFail(int error, String message) {

            }

            public void onUserInfoLoaded(PersonalInfo data) {
                ImLoginManager.getInstance().login(HomePageActivity.this, data.userid);
                ImLoginManager.userId = data.userid;
                UserSession.saveHeadpho(data.headpho);
                UserSession.saveUsernum(data.usernum);
                UserSession.setHeadpho(data.headpho);
                UserSession.saveVideoPrice(data.videoprice);
                UserSession.saveSoundPrice(data.soundprice);
                UserSession.savePriceDesc(data.pricedesc);
                UserSession.saveCanvideo(data.canvoice);
                UserSession.saveCanvoice(data.canvideo);
                UserSession.setVerify(data.verify);
                UserSession.saveVerify(data.verify);
                UserSession.setSex(data.sex);
                UserSession.saveSex(data.sex);
                UserSession.saveNickname(data.nickname);
                UserSession.saveIsCertified(data.is_certified);
                UserSession.setBindPhonenumber(data.bind_phonenumber);
                UserSession.saveBindPhonenumber(data.bind_phonenumber);
                UserSession.saveLiveResolution(data.live_resolution);
                UserSession.saveSmallHeadpho(data.smallheadpho);
                UserSession.saveShowReverseCall(data.show_reverse_call);
                UserSession.saveLivePrivilege(data.level_info);
                // Reloads the session after all the saves, so in-memory session values match what
                // was just persisted.
                UserSession.loadSession();
                // Streaming initialisation is deferred by 2000 ms through handler message 1.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                // A profile update screen is opened only for users with a bound phone number and
                // sex "0". The profile object travels in msg.obj to handler message 3.
                if (!StringUtils4.isEmpty(data.bind_phonenumber) && !StringUtils4.isEmpty(data.sex) && data.sex.equals("0")) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
                // The header refresh goes through the main-looper handler, so the view updates run
                // on the UI thread whatever thread the callback ran on.
                mHandler.sendEmptyMessage(5);
            }
        });
    }

    /**
     * Main-thread handler for the profile follow-ups. Message 1 initialises streaming, 3 opens the
     * profile update with fields from the PersonalInfo in obj, and 5 refreshes the drawer header.
     * The what codes are independent checks, not an else chain.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "start initzego");
                MixStreamManager.getInstance().initZego();
            }

            if (msg.what == 3) {
                PersonalInfo info = (PersonalInfo) msg.obj;
                NewUserInfo newUserInfo = new NewUserInfo(info.headpho, info.sex, info.nickname, info.area, info.invite_num);
                UserProfileNavigator.updateUserInfo(HomePageActivity.this, newUserInfo);
            }
            if (msg.what == 5) {
                refreshUserInfo();
            }
        }
    };

    /**
     * Skips delivery when the activity is finishing or destroyed. The isDestroyed check needs API
     * 17, and this guard applies it from 18. The header refreshes only when the event carries a
     * non-empty value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        if (!StringUtils4.isEmpty(event.getValue())) {
            refreshUserInfo();
        }
    }

    /**
     * When the activity is still alive, requests the user config from the server; failures are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(UserConfigEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        new RegisterApi().getUserConfig(new ResponseCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                onUserConfigLoaded(data);
            }

            @Override
            public void onFail(int error, String message) {
                Logger.d(message);
            }

            public void onUserConfigLoaded(UserConfigInfo info) {

            }
        });
    }

    /**
     * Refreshes the header unconditionally for any non-null event on a live activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        refreshUserInfo();
    }

    /**
     * Both the "login" and "logout" modes reload the system parameters; any other mode does
     * nothing. Any exception, including one from a null mode, is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onUserLoginEventBus(LoginMode event) {
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            String mode = event.getLoginmode();
            if (mode.equals("login")) {
                refreshSysParam();

            } else if (mode.equals("logout")) {
                if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
                }
                refreshSysParam();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This event type always triggers a parameter reload, with no lifecycle guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onUserLoginEventBus(LoginMode.LoginModeStub event) {
        try {
            refreshSysParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forced reload used after login-state changes. A null result reapplies the current bean with
     * force, and a failure reapplies it unforced, so the UI always gets an apply call either way.
     */
    public void refreshSysParam() {
        new SysParamRepository().load(true, new ResponseCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                onSysParamLoaded(data);
            }

            public void onSysParamLoaded(SysParamBean data) {
                if (data != null) {
                    sysParam = data;
                }
                applySysParam(sysParam, true);
            }

            @Override
            public void onFail(int error, String message) {
                applySysParam(sysParam, false);
            }
        });
    }

    /**
     * When the event asks to close, an optional URL is routed as a scheme, and isappcheck is reset
     * to "-1". After that reset, the next unforced apply treats the server value as changed unless
     * the server itself sends "-1".
     */
    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRefreshEvent closeHomeEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (closeHomeEvent == null) {
            return;
        }
        if (closeHomeEvent.isClose()) {
            if (!StringUtils4.isEmpty(closeHomeEvent.getUrl())) {
                SchemeRouter.handleScheme(closeHomeEvent.getUrl(), this);
            }
            MiChatApplication.isappcheck = "-1";
        }
    }

    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ThirdLaunchUrlEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Only a non-empty URI is routed; an empty one is dropped.
        if (!StringUtils4.isEmpty(event.getUri())) {
            SchemeRouter.handleScheme(event.getUri(), this);
        }
    }

    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PushTokenEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // The flag is checked and set on the main thread, where this subscriber runs, so two quick
        // token events cannot both start an upload.
        String token = event.getPushToken();
        Logger.d("zhangsan", "pushtoken=" + token);
        if (!StringUtils4.isEmpty(token) && !pushTokenSent) {
            pushTokenSent = true;
            RegisterApi reg = new RegisterApi();
            reg.sendPushToken(token, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, " sendPushToken ok = " + data);
                }

                @Override
                public void onFail(int error, String message) {
                    Logger.d(message);
                    Log.i(TAG, " sendPushToken error = " + error + " message=" + message);
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(TAG, "HomeActivity------onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d(TAG, "HomeActivity------onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG, "HomeActivity-------onResume");
        Log.i("callvideo", "homeactivity-onResume" + "taskId" + getTaskId());
        // Starts the analytics page session; onPause closes it, so the two calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "HomeActivity-------onPause");
        Log.i("callvideo", "homeactivity-onResume" + "taskId" + getTaskId());
        MobclickAgent.onPause(this);
        // Tells subscribers the activity is no longer visible each time it pauses.
        EventBus.getDefault().post(new ActivityVisibilityEvent("no"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "HomeActivity-------onNewIntent");
        // Replaces the stored intent so getIntent returns the new one, then reads any push payload
        // it carries into pushBean.
        setIntent(intent);
        pushBean = getIntent().getParcelableExtra(PushMessageHandler.EXTRA_PUSH_BEAN);
        if (viewPger != null) {
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes to match the registration in onCreate. isappcheck is reset to "-1" so a new
        // home page instance treats the next server value as changed.
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        MiChatApplication.isappcheck = "-1";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "onBackPressed :");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown :" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sends the whole task to the background instead of finishing this
            // activity. The key event is consumed here and not passed on to the superclass.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void openDrawer() {
        // Opens the drawer from the left edge.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // A code of 0 is a successful fix. Updates are removed at once, making location one-shot
        // per startLocation call. The coordinates are stored as strings in static fields of the
        // application object and in preferences.
        if (i == 0) {
            locationManager.removeUpdates(this);
            String latitude = String.valueOf(tencentLocation.getLatitude());
            String longitude = String.valueOf(tencentLocation.getLongitude());
            Logger.d("onLocationChanged", latitude + longitude);
            if (!StringUtils4.isEmpty(latitude)) {
                MiChatApplication.latitude = latitude;
                (new PrefStore(PrefStore.PREF_NAME)).putString("latitude", latitude);
            }
            if (!StringUtils4.isEmpty(longitude)) {
                MiChatApplication.longitude = longitude;
                (new PrefStore(PrefStore.PREF_NAME)).putString("longitude", longitude);
            }
        } else {
            Logger.d("location failed:" + i);
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        String msg = "";
        switch (i) {
            case 0:
                msg = "模块关闭";
                break;
            case 1:
                msg = "模块开启";
                break;
            case 2:
                msg = "权限被禁止";
                break;
            case 3:
                msg = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case 4:
                msg = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                msg = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                break;
        }
        Logger.d("location status:" + s + ", " + s1 + " " + msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LoginResultEvent event) {
        // Ignores the event when the activity is finishing or destroyed, or when the event is
        // null.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        if (event.getStatus() != 0) {
        }
    }

    /**
     * 获取未读消息
     */
    public static void fetchMessages() {

        // Throttles the fetch using the last fetch time, stored in seconds. Example: with
        // maxRetryCount 5 the window is 300 s; a last fetch at 1000 and a current time of 1250
        // gives 250, which is not above 300, so nothing is requested.
        long time = new PrefStore(PrefStore.PREF_NAME).getLong("getmessagetime", 0);
        final long cTime = System.currentTimeMillis() / 1000;
        if (cTime - time > MiChatApplication.maxRetryCount * 60)

            AsyncExecutor.execute(new Callable<Object>() {

                @Override
                public Object call() {

                    // The request runs on a background executor and sends the last fetch time,
                    // which is 0 on the first run.
                    new RegisterApi().getMessages(String.valueOf(time), new ResponseCallback<MessageData>() {
                        @Override
                        public void onSuccess(MessageData data) {
                            onMessagesLoaded(data);
                        }

                        @Override
                        public void onFail(int error, String message) {
                            FileLogger.writeLogIfEnabled("HomeActivity", "getMessageFromService onFail " + " error = " + error + " message=" + message);

                        }

                        public void onMessagesLoaded(MessageData data) {
                            // A positive regTime from the server replaces maxRetryCount, which
                            // widens or narrows the throttle window for later calls.
                            if (data.getRegTime() > 0) {
                                MiChatApplication.maxRetryCount = data.getRegTime();
                            }

                            // The fetch time is stored only on success, so after a failure the
                            // next call is not throttled.
                            new PrefStore(PrefStore.PREF_NAME).put("getmessagetime", System.currentTimeMillis() / 1000);

                            // Each message is saved before it is notified, so anything reacting to
                            // the notification can already find it stored.
                            for (MessageData.MessageEntity message : data.getMessageEntityArrayList()) {
                                NewChatMessage.saveMessage(message);
                                NewChatMessage.notifyMessage(message);
                            }
                        }
                    });

                    return null;

                }

            });

    }

    /**
     * Serves three fragments that are built once in the constructor and never recreated by
     * getItem. It also swallows exceptions from the primary-item and finish-update steps so pager
     * updates do not crash the screen.
     */
    class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private FragmentManager fragmentManager;
        private List<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(FragmentManager supportFragmentManager, SysParamBean sysParam) {
            super(supportFragmentManager);
            this.fragmentManager = supportFragmentManager;
            // The order of these additions fixes the tab indexes: friend 0, peach 1, message 2.
            fragments.add(FriendFragment.newInstance(sysParam, statusBarHeight));
            fragments.add(DivinePeachFragment.newInstance(sysParam, statusBarHeight));
            fragments.add(MessageFragment.newInstance(sysParam, statusBarHeight));
            Log.e("zs", " statusBar_Height : " + statusBarHeight + " px ");
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                super.setPrimaryItem(container, position, object);
            } catch (Exception e) {
                Logger.e("MainPagerAdapter", "", e);
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Logger.d("HOMEACTIVITY", "destroyItem");
        }

        /**
         * A NullPointerException and any other exception from the fragment transaction commit are
         * logged and dropped.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Logger.d(nullPointerException.getMessage());
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            } catch (Exception ex) {
                Logger.d(ex.getMessage());
                System.out.println(ex.getMessage());
            }
        }

        /**
         * Returns the prebuilt fragment; a position outside 0 to 2 would throw from the list.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
