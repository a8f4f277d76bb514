/*
 * Runs the home screen: a pager of tab pages built from the server-supplied tab list, an ad
 * WebView banner, a floating-window permission notice, a user-ID search box and a private
 * video-invite button. newInstance puts the tab config and the status bar height into the
 * arguments. initView reads them back, sizes the status bar strip and picks the invite button
 * state, and lazyLoad builds the tabs, the indicator, the ad banner and the listeners. The notice
 * and the ad share state: noticeDismissed decides whether the ad page loads at once or only after
 * the user dismisses the notice. randomGateOpen, adHiddenByEvent and the application-wide flagD
 * decide whether later events and touches may show or hide the ad. EventBus stays registered from
 * onCreate to onDestroy, so its handlers can also run while no view is bound.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.CallNavigator;
import unnamed.CallInviteManager;
import unnamed.OpenStatusHolder;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.UserProfileNavigator;
import unnamed.FragmentAdapter;
import unnamed.MainAdWebEvent;
import unnamed.HideSearchBoxEvent;
import unnamed.ActivityVisibilityEvent;
import unnamed.UserInfoRefreshEvent;
import unnamed.UserSession;
import unnamed.RegisterApi;
import unnamed.DensityUtil;
import unnamed.FloatPermissionChecker;
import unnamed.FloatPermissionSettings;
import unnamed.TitlePaddingHelper;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.content.ContextCompat;

/**
 * Also serves as the one click listener for the search, notice and invite views; onClick
 * dispatches on the view id.
 */
public class MainFragment extends MichatBaseFragment implements OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;
    FragmentAdapter pagerAdapter;
    /**
     * Argument key for the SysParamBean parcel written by newInstance and read back in initView.
     */
    public static final String ARG_TITLE = "title";
    private String mTitle = "DefaultValue";
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    /**
     * Ad page URL taken from the first tab entry in lazyLoad, only when that entry has a non-zero
     * ad height; otherwise it stays null and hasAdBanner stays false.
     */
    private String adurl;
    /**
     * Set when the ad page's main frame fails and reset at the start of each loadAdWeb call;
     * onPageFinished keeps the banner hidden while it is true.
     */
    boolean adLoadFailed = false;
    /**
     * True once the permission notice is hidden, either by updateNoticeVisibility or by one of the
     * notice actions in onClick; the ad page is loaded only after this becomes true.
     */
    boolean noticeDismissed = false;
    /**
     * Whether the first tab entry asked for an ad banner; the deferred loadAdWeb calls in onClick
     * and the visibility event check it first.
     */
    boolean hasAdBanner = false;
    // 视图是否已创建
    boolean viewAlive = false;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.singletitle)
    public TextView singletitle;

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;

    @BindView(R.id.img_invite_video_call)
    public ImageView imgInviteVideoCall;//邀请私聊按钮
    //添加点击正在邀请中
    @BindView(R.id.ll_invitecaling)
    public LinearLayout llInvitecaling;

    /**
     * Floating-window permission notice; while it is visible, lazyLoad does not load the ad page.
     */
    @BindView(R.id.notice_layout)
    public RelativeLayout notice_layout;
    @BindView(R.id.goto_setting)
    public RoundButton gotoSetting;
    @BindView(R.id.tv_persionhint)
    public TextView tvPersionhint;
    @BindView(R.id.layout_closeimg)
    public LinearLayout layout_closeimg;


    private String searchKey;
    /**
     * Height in pixels passed through newInstance; initView uses it as both the status bar strip's
     * height and its top padding.
     */
    private int statusBarHeight = 0;

    /**
     * Index of the selected tab, updated in onPageSelected and read by getCurrentKey; it indexes
     * navList, whose order matches tabFragments.
     */
    private int currentPage = 0;
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Titles and keys are filled only when there are two or more tabs. With a single tab, no
     * indicator is built and tabKeys is still empty when the first page is reported.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabKeys = new ArrayList<>();
    /**
     * Tab entries from the SysParamBean argument; entry 0 also carries the ad banner height and
     * URL.
     */
    List<SysParamBean.NearlistBean> navList = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();

    /**
     * Used by searchUser to fetch another user's profile by user number.
     */
    RegisterApi otherUserPresenter = new RegisterApi();
    /**
     * Shows the ad close button when the pager is touched and hides it again three seconds later.
     */
    AdHideTimer adTimer = new AdHideTimer();

    /**
     * Puts the tab config and status bar height into the arguments, which the fragment manager
     * keeps when it re-creates the fragment; initView reads them back with the same two keys.
     */
    public static MainFragment newInstance(SysParamBean homeBean, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, homeBean);
        args.putInt("STATUS_HIGH", statusBarHeight);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    /**
     * The notice check runs first, inside a catch that swallows any exception, and the arguments
     * are read after it. The invite button is shown only for sex "2" when reverse calls are
     * enabled (value 1) and loginState is not "1"; otherwise both invite views are hidden. The
     * UserInfoRefreshEvent handler repeats this rule.
     */
    @Override
    protected void initView() {
        try {
            updateNoticeVisibility();
        } catch (Exception e) {
        }
        sysParam = getArguments().getParcelable(ARG_TITLE);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        if (sysParam != null) {
            navList = sysParam.nearlist;
            // The strip is exactly as tall as the status bar and padded by the same amount, e.g.
            // 72 px tall with 72 px top padding.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(linearParams);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

            if (UserSession.getSex().equals("2")) {//女生
                if (UserSession.getShowReverseCall() == 1 && !MiChatApplication.loginState.equals("1")) {
                    imgInviteVideoCall.setVisibility(View.VISIBLE);
                    llInvitecaling.setVisibility(View.GONE);
                } else {
                    imgInviteVideoCall.setVisibility(View.GONE);
                    llInvitecaling.setVisibility(View.GONE);
                }
            } else {
                imgInviteVideoCall.setVisibility(View.GONE);
                llInvitecaling.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initData() {

    }

    /**
     * Builds the tabs and wires the views when the page is first shown. One entry gives a plain
     * title and a single page. Two or more entries fill titles, keys and pages in list order and
     * then build the indicator. An empty list builds no pages. A "web" key yields a PartyFragment
     * and any other key a RecommendFragment.
     */
    @Override
    protected void lazyLoad() {
        if (UserSession.getSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }

        if (navList != null) {
            if (navList.size() == 1) {
                singletitle.setVisibility(View.VISIBLE);
                singletitle.setText(navList.get(0).title);
                if (navList.get(0).key.equals("web")) {
                    tabFragments.add(PartyFragment.newInstance(navList.get(0)));
                } else {
                    tabFragments.add(RecommendFragment.newInstance(navList.get(0)));
                }
            } else if (navList.size() > 1) {
                for (SysParamBean.NearlistBean rb : navList) {
                    tabTitles.add(rb.title);
                    tabKeys.add(rb.key);
                    if (rb.key.equals("web")) {
                        tabFragments.add(PartyFragment.newInstance(rb));
                    } else {
                        tabFragments.add(RecommendFragment.newInstance(rb));
                    }
                }
                singletitle.setVisibility(View.GONE);
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }
            // The banner follows the first entry only. adheight is a string holding a dp count,
            // e.g. "60" becomes 60 dp converted to pixels for the WebView height, while "0" hides
            // the banner container.
            if (Integer.valueOf(navList.get(0).adheight) != 0) {
                hasAdBanner = true;
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), Integer.valueOf(navList.get(0).adheight)));
                wvAd.setLayoutParams(linearParams);
                adurl = navList.get(0).mainadurl;
                // If the notice is already gone, the page loads now; otherwise loading waits for
                // one of the notice's dismiss actions in onClick.
                if (noticeDismissed) {
                    loadAdWeb(adurl);
                }
                tvCloseadweb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // flagD is application-wide, so once closed the banner stays closed:
                        // onPageFinished keeps it hidden and pager touches no longer show the
                        // close button. Clearing randomGateOpen makes later MainAdWebEvents do
                        // nothing, and cancelling the timer drops any pending hide.
                        MiChatApplication.flagD = true;
                        rlAd.setVisibility(View.GONE);
                        randomGateOpen = false;
                        adTimer.cancelScheduledHide();
                    }
                });
            } else {
                hasAdBanner = false;
                rlAd.setVisibility(View.GONE);
            }
        }
        //设置默认输入框失去焦点。
        etSearch.clearFocus();
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        layout_closeimg.setOnClickListener(this);
        imgInviteVideoCall.setOnClickListener(this);//直接邀请
        llInvitecaling.setOnClickListener(this);//点击处于私密邀请中

        tvPersionhint.setOnClickListener(this);

        // The phone input type brings up a numeric keypad for the ID-number search.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the IME search action is consumed; any other action returns false and is
                // left to the system.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    searchKey = etSearch.getText().toString();
                    searchUser(searchKey);
                    handled = true;
                }
                return handled;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows whether the box holds text; the iv_clean branch in
                // onClick uses this to tell clearing apart from closing.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // tabFragments is filled above, before the adapter takes it.
        pagerAdapter = new FragmentAdapter<>(getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index for getCurrentKey, reports the newly selected page together
                // with the tab keys, and tells a RecommendFragment that it has become the selected
                // tab.
                currentPage = position;
                ErrorReporter.getInstance().reportPage(tabKeys, currentPage);
                if (tabFragments != null && tabFragments.size() != 0 && tabFragments.get(position) instanceof RecommendFragment) {
                    ((RecommendFragment) tabFragments.get(position)).onTabSelected();
                }
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // When the finger lifts, and the banner has not been closed by the user, this
                    // shows the close button and restarts its three-second hide. Returning false
                    // leaves the event to the pager, so swiping still works.
                    case MotionEvent.ACTION_UP:
                        // 广告已被关闭，直接退出
                        if (MiChatApplication.flagD ) {
                            return false;
                        }

                        adTimer.showAndScheduleHide();
                        break;
                }
                return false;
            }
        });

        // 进入页面时，上报第一个页面
        ErrorReporter.getInstance().reportPage(tabKeys, 0);
    }

    /**
     * Builds the tab strip from tabTitles with adjust mode off and binds it to viewPager, so that
     * swiping pages moves the indicator and tapping a title changes the page.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Follows tabTitles, which has no entries when there is a single tab.
                return tabTitles == null ? 0 : tabTitles.size();

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView;
                if ("com.mm.shanshanzhibo".equals("com.mm.xinbao")) {
                    simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    TitlePaddingHelper.applyTitlePadding(simplePagerTitleView, tabTitles);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                    simplePagerTitleView.setText(tabTitles.get(index));
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                        }
                    });
                } else {
                    // The title is unselected in the secondary text colour and selected in the
                    // title-bar colour, at text size 18; tapping it selects its page by index.
                    simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    TitlePaddingHelper.applyTitlePadding(simplePagerTitleView, tabTitles);
                    simplePagerTitleView.setText(tabTitles.get(index));
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                    simplePagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                        }
                    });
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                IPagerIndicator indicator = null;
                if ("com.mm.shanshanzhibo".equals("com.mm.xinbao")) {
                    LinePagerIndicator tempIndicator = new LinePagerIndicator(context);
                    tempIndicator.setYOffset(14);
                    tempIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    tempIndicator.setLineHeight(6);
                    tempIndicator.setRoundRadius(6);
                    tempIndicator.setColors(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                    indicator = tempIndicator;
                }
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                // Weights start at 1. When the check passes, the first title gets 2 and the second
                // 1.2, e.g. three titles get weights 2, 1.2 and 1.
                float width = 1;
                if (!"com.mm.shanshanzhibo".equals("com.mm.xinbao")){
                    if (i == 0) {
                        width = 2f;
                    } else if (i == 1) {
                        width = 1.2f;
                    }

                }
                return width;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }

    /**
     * isappcheck "1" or "2" hides the notice outright and leaves randomGateOpen unchanged.
     * Otherwise randomGate runs, and a true result both hides the notice and opens the gate for
     * MainAdWebEvent. Only when the gate stays closed is the floating-window permission checked,
     * and the notice stays visible only if that permission is missing. Each hide path sets
     * noticeDismissed so that the ad may load.
     */
    public void updateNoticeVisibility() {
        if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.isappcheck.equals("2")) {
            notice_layout.setVisibility(View.GONE);
            noticeDismissed = true;
        } else {
            randomGateOpen = randomGate();
            if (randomGateOpen) {
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
            } else {
                // The hint is rendered from HTML so that part of it is styled as a link; taps on
                // it are handled by the tv_persionhint branch in onClick.
                tvPersionhint.setText(Html.fromHtml("悬浮窗权限没有开启，后台无法正常显示新消息!<br>不知道怎么开启，<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">去查看帮助 &gt;&gt;</a>"));

                if (FloatPermissionChecker.getInstance().checkPermission(MiChatApplication.getInstance())) {
                    notice_layout.setVisibility(View.GONE);
                    noticeDismissed = true;
                } else {
                    notice_layout.setVisibility(View.VISIBLE);
                    noticeDismissed = false;
                }
            }
        }
    }

    private void requestOncePermissions() {
        //请求权限
        PrefStore prefStore = new PrefStore(PrefStore.DEFAULT_NAME);
        boolean onceRequested = prefStore.getBoolean("KEY_ONCE_PERMISSION", false);
        if (!onceRequested) {
            boolean locationOpend = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean storageOpend = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean cameraOpend = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean recordOpend = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            if (!(locationOpend && storageOpend && cameraOpend && recordOpend)) {    //未全部开启
                OncePermissionDialog dialog = new OncePermissionDialog();
                dialog.show(getFragmentManager());
            }
            prefStore.put("KEY_ONCE_PERMISSION", true);
        }
    }

    /**
     * Re-applies initView's invite button rule after user info changes. Because && binds tighter
     * than ||, below JELLY_BEAN_MR2 the attached and hidden test is skipped; on later versions the
     * fragment must be attached and not hidden. The null checks cover events that arrive between
     * onDestroyView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserInfoRefreshEvent onUserInfoRefresh) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden())
                && imgInviteVideoCall != null && llInvitecaling != null) {
            if (UserSession.getSex().equals("2")) {
                if (UserSession.getShowReverseCall() == 1 && !MiChatApplication.loginState.equals("1")) {
                    imgInviteVideoCall.setVisibility(View.VISIBLE);
                    llInvitecaling.setVisibility(View.GONE);
                } else {
                    imgInviteVideoCall.setVisibility(View.GONE);
                    llInvitecaling.setVisibility(View.GONE);
                }
            } else {
                imgInviteVideoCall.setVisibility(View.GONE);
                llInvitecaling.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same guard. An open holder shows the "inviting" layout and hides the plain invite
     * button; a closed one does the reverse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OpenStatusHolder inviteCallBackgroundMode) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden())
                && imgInviteVideoCall != null && llInvitecaling != null) {
            if (inviteCallBackgroundMode.isOpen()) {
                llInvitecaling.setVisibility(View.VISIBLE);
                imgInviteVideoCall.setVisibility(View.GONE);
            } else {
                llInvitecaling.setVisibility(View.GONE);
                imgInviteVideoCall.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Collapses the search bar only if it is currently showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideSearchBoxEvent hideSearchBoxEvent) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden())
                && hideSearchBoxEvent != null && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Position "first" switches the ad WebView back to normal caching and reloads the ad, but only
     * after the notice is gone and only when a banner exists. Any other position switches the
     * WebView to cache-only loading and does not reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ActivityVisibilityEvent isVisibleToUserEvent) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden())
                && isVisibleToUserEvent != null) {
            if (isVisibleToUserEvent.getPosition().equals("first")) {
                if (noticeDismissed) {
                    if (wvAd != null) {
                        wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                    if (hasAdBanner) {
                        loadAdWeb(adurl);
                    }
                }
            } else if (wvAd != null) {
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    /**
     * Turns on JavaScript, DOM storage and fit-to-width layout, and on LOLLIPOP and later allows
     * mixed content in compatibility mode, before loading. Callbacks check viewAlive because the
     * page may finish or fail after the view has been destroyed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdWeb(final String pageUrl) {
        // Cleared before each load, so a failure of an earlier page does not keep the new one
        // hidden.
        adLoadFailed = false;
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true); //使用localStorage则必须打开
            wvAd.getSettings().setUseWideViewPort(true);//调整到适合webview大小
            wvAd.getSettings().setLoadWithOverviewMode(true);//调整到适合webview大小
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //允许网页图片加载
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session's user id and password go as headers with this request only; links followed
        // in shouldOverrideUrlLoading are loaded without them.
        wvAd.loadUrl(pageUrl, headers);

        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {    // 设置加载的视图，不调用系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the ad WebView. Any other scheme goes to
                // SchemeRouter with the context. True is returned in both cases, so the WebView
                // does not load the link itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (wvAd != null) {
                        wvAd.loadUrl(url);
                    }
                    return true;
                }

                SchemeRouter.handleScheme(url, getContext());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Sub-resource failures, such as a missing image, only reach the default handler.
                // A main-frame failure marks the load failed and hides the banner.
                if (!request.isForMainFrame()) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                adLoadFailed = true;
                if (rlAd != null && viewAlive) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Shows the banner only when the user has not closed it and no main-frame failure
                // was recorded for this load.
                if (rlAd != null && viewAlive) {
                    if (!MiChatApplication.flagD && !adLoadFailed) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                handler.cancel();
            }

        });
    }


    /**
     * Requests the user with this number and asks for the gift, honor, photo, trend and evaluation
     * headers ("Y"). Success opens the profile with source "search". Failure code -1 shows a
     * network message; any other code shows the message returned with it.
     */
    private void searchUser(String usernum) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = usernum;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";
        otherUserPresenter.getOtherUserInfo(param, new ResponseCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                UserProfileNavigator.openUserInfo("search", getContext(), result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtil.show(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtil.show(getActivity(), msg);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stays true until onDestroyView; the ad WebView callbacks check it before touching views.
        viewAlive = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so handlers can run
        // while no views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing under the class's simple name; onPause ends it under the
        // same name.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; onDestroyView releases the returned
        // unbinder.
        unbinder = ButterKnife.bind(this, contentView);
        Logger.d("onCreateView" + getClass().getName() + "====" + toString());

        return contentView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null; the handlers' and HideHandler's null checks
        // depend on this.
        unbinder.unbind();
        viewAlive = false;
        Logger.d("onDestroyView" + getClass().getName() + "====" + toString());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // With an empty box, the icon hides the keyboard and collapses the search bar.
                // With text, it only clears the box, and the TextWatcher then hides the icon.
                if (StringUtils4.isEmpty(etSearch.getText())) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                } else {
                    etSearch.setText("");
                }
                break;
            case R.id.iv_search:
                UserProfileNavigator.openSearch(getContext());
                break;
            case R.id.tv_search:
                searchKey = etSearch.getText().toString();
                // An empty key shows a prompt instead of sending a request.
                if (!StringUtils4.isEmpty(searchKey)) {
                    searchUser(searchKey);
                } else {
                    ToastUtil.show(getActivity(), "请输入您要查询的用户~");
                }
                break;
            // Each of the three notice actions hides the notice, marks it dismissed and, if a
            // banner was configured, loads the ad page that lazyLoad deferred while the notice was
            // showing.
            case R.id.goto_setting:
                FloatPermissionSettings.openSettings(getContext());
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
                if (hasAdBanner) {
                    loadAdWeb(adurl);
                }
                break;
            case R.id.layout_closeimg:
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
                if (hasAdBanner) {
                    loadAdWeb(adurl);
                }
                break;
            case R.id.tv_persionhint://跳转到帮助中心
                // The help URL comes from the "helps_url" preference; when none is stored, the tap
                // only dismisses the notice.
                String url = new PrefStore(PrefStore.DEFAULT_NAME).getString("helps_url", "");
                if (!StringUtils4.isEmpty(url)) {
                    SchemeRouter.handleScheme(url, getContext());
                }
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
                if (hasAdBanner) {
                    loadAdWeb(adurl);
                }
                break;
            case R.id.img_invite_video_call://邀请私聊按钮
                // A non-zero unreadCountA is reported to the user as a voice or video call in
                // progress, and the invite is refused; an active video wait also refuses it. Only
                // when both checks pass does the invite screen open.
                if (MiChatApplication.unreadCountA != 0) {
                    //通话中，直接返回，不打开邀请视频
                    Toast.makeText(getContext(), "视频或者语音通话中，请在通话结束后开启邀请视频功能", Toast.LENGTH_SHORT).show();
                    Logger.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
                    return;
                }

                if (LiveConstants.isVideoWaiting) {
                    Toast.makeText(getContext(), "视频聊坐等中，请先结束视频聊坐等后开启邀请视频功能", Toast.LENGTH_SHORT).show();
                    Logger.d("视频聊坐等中");
                    return;
                }
                CallNavigator.startInviteVideoCall(getActivity());
                break;

            case R.id.ll_invitecaling:
                if (MiChatApplication.unreadCountA != 0) {
                    //通话中，直接返回，不打开邀请视频
                    Toast.makeText(getContext(), "视频或者语音通话中，请在通话结束后开启邀请视频功能", Toast.LENGTH_SHORT).show();
                    Logger.d("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
                    return;
                }
                if (LiveConstants.isVideoWaiting) {
                    Toast.makeText(getContext(), "视频聊坐等中，请先结束视频聊坐等后开启邀请视频功能", Toast.LENGTH_SHORT).show();
                    Logger.d("视频聊坐等中");
                    return;
                }

                // Same refusals as above; if an invite is already running, its inviting screen
                // opens instead of a new invite.
                if (CallInviteManager.getInstance().isCalling()) {
                    CallNavigator.openInvitingCall(getContext());
                } else {
                    CallNavigator.startInviteVideoCall(getActivity());
                }
                break;
        }
    }

    long hideDelayMs = 800;
    boolean adHiddenByEvent = false;

    private boolean randomGateOpen = false;   // 随机门是否开启

    /**
     * Math.random() is in [0, 1), so the value is in [100, 1000) before truncation, giving 100 to
     * 999. Example: 0.3 gives (2.7 + 1) * 100 = 370 and returns true; 0.2 gives 280 and returns
     * false. Randoms from about 0.2234 upward pass, which is roughly 78% of calls.
     */
    public boolean randomGate() {
        int randomResult = (int) ((Math.random() * 9.0 + 1.0) * 100.0);
        Logger.d("------------------" + randomResult);
         if (randomResult > 300){
             return true;
         }else{
             return false;
         }
    }

    /**
     * Acts only while randomGateOpen is true, that is, randomGate skipped the notice and the user
     * has not closed the banner. adHiddenByEvent makes repeated events no-ops: two hide events
     * hide once, and a show event only restores a banner that a hide event removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MainAdWebEvent hideMainAdWebEvent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || !isDetached() && !isHidden()) {
            try {
                if (randomGateOpen){
                    if (hideMainAdWebEvent.isHide()) {
                        if (!adHiddenByEvent) {
                            hideAdLayout();
                        }
                    } else {
                        if (adHiddenByEvent) {
                            showAdLayout();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showAdLayout() {
        adHiddenByEvent = false;
        rlAd.setVisibility(View.VISIBLE);
    }

    private void hideAdLayout() {
        adHiddenByEvent = true;
        rlAd.setVisibility(View.GONE);
    }

    /**
     * Key of the selected tab; e.g. with keys "near" and "web" and page 1 selected, it returns
     * "web". Any exception, such as a null list or an index past its end, falls back to "recomm".
     */
    public String getCurrentKey() {
        String key = "recomm";
        try{
            key = navList.get(currentPage).key;
        } catch(Exception e) {
        }
        return key;
    }

    // 通过 Handler 延时隐藏广告关闭按钮
    public class AdHideTimer {
        /**
         * Inner class, so it can reach the fragment's close button. The Runnable does not hide the
         * button itself; it sends MSG_HIDE_AD to HideHandler, which does.
         */
        public static final int MSG_HIDE_AD = 0x1;

        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                Message m = handler.obtainMessage(MSG_HIDE_AD);
                m.sendToTarget();
            }
        };

        /**
         * Built with the fragment, so it uses the Looper of the thread that constructs the
         * fragment.
         */
        private HideHandler handler = new HideHandler();

        /**
         * Removing the pending hide first means repeated touches keep extending the button's
         * visibility: each finger lift restarts a full 3000 ms countdown.
         */
        public void showAndScheduleHide() {
            // 显示关闭按钮，3 秒后隐藏
            handler.removeCallbacks(hideRunnable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideRunnable, 3000);
        }

        /**
         * Drops a pending hide without changing visibility; called when the user closes the
         * banner.
         */
        public void cancelScheduledHide() {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }

        /**
         * Restarts the 3000 ms countdown without making the button visible.
         */
        public void rescheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }

        /**
         * Hides the close button on MSG_HIDE_AD; the null check covers a message delivered after
         * onDestroyView has cleared the binding.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE_AD:
                        if (tvCloseadweb != null) {
                            tvCloseadweb.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
}
