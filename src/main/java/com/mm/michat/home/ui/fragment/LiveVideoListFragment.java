/*
 * Hosts the live tab: a paged list of live-room fragments, one per menu entry in the SysParamBean
 * passed through the arguments, with a scrolling title bar, an ad strip and a button to start
 * broadcasting. initView builds the titles and child fragments, sizes the title bar, wires the
 * pager, then attaches the start-live click path, which checks call state and certification before
 * asking for camera and microphone permissions. Ad autoplay is driven by three inputs sharing
 * state: visibility hints, MainTabEvent broadcasts from EventBus, and resume/pause. The fragment
 * registers with EventBus for its whole lifetime, from onCreate to onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AuthNavigator;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentAdapter;
import unnamed.LiveRoomNavigator;
import unnamed.Logger;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.MainTabEvent;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PermissionHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class LiveVideoListFragment extends MichatBaseFragment {

    public static final String TITLE_KEY = "title";
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;

    @BindView(R.id.newAdLayout)
    public NewAdLayout newAdLayout;


    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    /**
     * Looked up by id in initView rather than bound by ButterKnife, so it stays null until
     * initView has built the menu.
     */
    ImageView startLiveButton;

    /**
     * The status-bar height is carried in the arguments and becomes both the height and the top
     * padding of the status background in initView.
     */
    public static LiveVideoListFragment newInstance(SysParamBean sysParam, int height) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, sysParam);
        bundle.putInt("STATUS_HIGH",height);
        LiveVideoListFragment fragmentPage = new LiveVideoListFragment();
        fragmentPage.setArguments(bundle);
        return fragmentPage;
    }

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * One title per menu entry, in menu order; stays null when the arguments carry no menu, and
     * the tab adapter then reports zero tabs.
     */
    private String[] menuTitles;
    private int statusBarHeight = 0;

    /**
     * Updated on every page selection; nothing shown here reads it back.
     */
    private int currentPosition = 0;

    /**
     * Index-aligned with menuTitles and sysParam.new_livemenu, which lets onPageSelected look up
     * the menu entry by page position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_livevideo;
    }


    @Override
    protected void initView() {
        // Replaces the default SysParamBean with the one from the arguments, which may be null;
        // the null check below guards all menu work.
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams para;
        para= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(para);
        // The image gets the status-bar height both as its height and as top padding, so it covers
        // the area under the status bar.
        ivStatusbg.setPadding(0,statusBarHeight,0,0);
        // Without a menu, initView stops here, so the pager, title bar and start-live button are
        // all left unset.
        if (null != sysParam && null != sysParam.new_livemenu) {
            int size = sysParam.new_livemenu.size();
            menuTitles = new String[size];
            for (int i = 0; i < size; i++) {
                SysParamBean.NewLiveListBean liveListBean = sysParam.new_livemenu.get(i);
                menuTitles[i] = liveListBean.title;

                // The entry keyed "follow" gets a follow-list page; every other key gets a general
                // list page that also receives its index.
                if ("follow".equals(liveListBean.key)) {
                    fragments.add(LiveFollowListFragment.newInstance(liveListBean.key, liveListBean.type));
                } else {
                    fragments.add(LiveListFragment.newInstance(liveListBean.key, liveListBean.type, i));
                }
            }
            ViewGroup.LayoutParams params = magic_indicator.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                // Two or fewer titles get 80dp margins on each side and fill the remaining width;
                // three or more get 50dp margins and a scrollable strip.
                if (menuTitles.length <= 2) {
                    ((RelativeLayout.LayoutParams) params).rightMargin = DensityUtil.dip2px(mContext, 80);
                    ((RelativeLayout.LayoutParams) params).leftMargin = DensityUtil.dip2px(mContext, 80);
                } else {
                    ((RelativeLayout.LayoutParams) params).rightMargin = DensityUtil.dip2px(mContext, 50);
                    ((RelativeLayout.LayoutParams) params).leftMargin = DensityUtil.dip2px(mContext, 50);
                }

                magic_indicator.setLayoutParams(params);
            }
            // Must run after menuTitles is filled, since the navigator reads its length for adjust
            // mode and its entries for the titles.
            this.initTabNavigator();
            FragmentAdapter pagerAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A follow page flagged for refresh on resume is refreshed as soon as it is
                    // swiped to, not only when the fragment resumes.
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof LiveFollowListFragment) {
                        LiveFollowListFragment followFragment = (LiveFollowListFragment) fragment;
                        if (followFragment.isRefreshOnResume()) {
                            followFragment.forceRefresh();
                        }
                    }
                    // A show_ad of 0 hides the ad strip and any other value shows it, so the strip
                    // follows the page that is selected.
                    if (sysParam.new_livemenu.get(position).show_ad==0){
                        newAdLayout.setVisibility(View.GONE);
                    }else{
                        newAdLayout.setVisibility(View.VISIBLE);
                    }
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });



            // onPageSelected does not fire for the first page, so its ad flag is applied here;
            // this branch only shows the strip when show_ad is 1, and otherwise leaves it as the
            // layout set it.
            if (sysParam.new_livemenu.size()!=0){
                SysParamBean.NewLiveListBean liveListBean= sysParam.new_livemenu.get(0);
                if (liveListBean !=null && liveListBean.show_ad==1){
                    newAdLayout.setVisibility(View.VISIBLE);
                }
            }



            //开启直播
            startLiveButton=(ImageView) findViewById(R.id.img_start_live);
            startLiveButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // While MiChatApplication.unreadCountA is nonzero, a toast is shown and
                    // nothing else happens.
                    if (MiChatApplication.unreadCountA!=0){
                        ToastUtil.showToast("当前正在通话中，无法开启直播");
                        return;
                    }
                    String verifyType= UserSession.getVerify();
                    // Live start needs isCertified "1" and a verify type of "1" or "4"; any other
                    // combination opens the certification prompt instead.
                    if (UserSession.getIsCertified().equals("1") &&(
                            verifyType.equals("1") || verifyType.equals("4")
                            )){
                        // Both live timestamps are reset before a new broadcast is started.
                        LiveConstants.liveStartTime=0;
                        LiveConstants.liveEndTime=0;
                        requestCameraPermissions();
                    } else {
                        showCertifyDialog();
                    }
                }
            });


        }
    }
    private void requestCameraPermissions() {
        // Runtime permission checks only apply from Android M upward; on older versions
        // permissions are granted at install, so the live screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionHelper.checkPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || PermissionHelper.checkPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    ) {
                // Both permissions are requested together whenever either one is missing; request
                // code 888 is what onRequestPermissionsResult matches on.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                }, 888);
            } else {
                LiveRoomNavigator.startLive(getActivity(), null, true);
            }
        } else {
            LiveRoomNavigator.startLive(getActivity(), null, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 888:
                try {
                    // The current permission state is checked again rather than trusting
                    // grantResults, so the live screen opens only when both are actually granted.
                    if (PermissionHelper.checkPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && PermissionHelper.checkPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            ) {
                        LiveRoomNavigator.startLive(getActivity(),null,true);
                    } else {
                        // grantResults follows the order of the request: index 0 is the camera and
                        // index 1 is audio. Any exception in this block, including a shorter
                        // results array, ends up in the catch and shows the combined toast.
                        if (grantResults[0]== PackageManager.PERMISSION_DENIED){
                            ToastUtil.showToast("请检查摄像头权限");
                        }
                        if (grantResults[1]== PackageManager.PERMISSION_DENIED){
                            ToastUtil.showToast("请检查录音权限");
                        }
                        // After any denial, the app's system settings page is opened so the user
                        // can grant the permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" +getActivity(). getPackageName()));
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast("请检查录音和摄像头权限是否开启");
                }
                break;

            default:
                break;
        }
    }
    void showCertifyDialog() {
        try {
            new CommonDialog(getActivity(), R.style.CustomDialog, "根据国家相关法规，开启直播需要认证审核，是否去认证?", new CommonDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Both answers dismiss the dialog; only confirm goes on to the certification
                    // screen.
                    if (confirm) {
                        dialog.dismiss();
                        AuthNavigator.navToAuth(getActivity());
                    } else {
                        dialog.dismiss();
                    }
                }
            }).setCancelText("取消").setConfirmText("去认证").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Default value used until initView overwrites it with the argument, which may be null.
     */
    SysParamBean sysParam = new SysParamBean();

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
    }

    private void initTabNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Two or fewer titles turn on adjust mode so the tabs share the full width; with more, the
        // tabs keep their natural width and the strip scrolls.
        if (menuTitles.length <= 2) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menuTitles == null ? 0 : menuTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context mContext, final int position) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
                simplePagerTitleView.setText(menuTitles[position]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and ViewPagerHelper moves the indicator
                        // back in step when pages are swiped.
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the tabs; only the normal and selected title colours
                // mark the current tab.
                return null;
            }

            //tab 占比
            @Override
            public float getTitleWeight(Context mContext, int index) {
                return menuTitles.length <= 2 ? super.getTitleWeight(mContext, index) : (index == 0 ? 2.0f : (index == 1 ? 1.2f : 1f));
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Links the pager's scroll and selection callbacks to the indicator, so the two stay in
        // sync.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is destroyed; the handlers null-check newAdLayout for that reason.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.d("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent model) {

        // Returns early on API 17 and below; on newer versions the body has no effect on state.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (!isDetached()) {
            if (isHidden()) {
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MainTabEvent liveToMainTabEvent){
        try{

            // The body runs when the device is on API 17 or below, or when the fragment is
            // attached.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1|| !isDetached()){
                if (liveToMainTabEvent == null){
                    return;
                }
                // adVisible is true only when the selected main tab is "live" and the fragment is
                // also user-visible; for example tab "live" with userVisible false gives false and
                // stops autoplay.
                if (liveToMainTabEvent.getTab().equals("live") && userVisible){
                    adVisible=true;
                }else{
                    adVisible=false;
                }
                if (newAdLayout != null){
                    newAdLayout.setAutoPlay(adVisible);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts visibility-hint callbacks so that the first two can be ignored for ad autoplay.
     */
    private long visibleCount = 0;
    /**
     * Latest value from setUserVisibleHint; read by the MainTabEvent handler and by onResume.
     */
    private boolean userVisible = false;
    /**
     * Starts true, so before any MainTabEvent the resume check depends on userVisible alone.
     */
    private boolean adVisible = true;


    void onUserVisibilityChanged(boolean visible) {


        // With the counter, the third hint is the first to act: a third call with visible true
        // starts autoplay and one with false stops it.
        visibleCount++;
        userVisible = visible;
        // 前两次回调不切换广告轮播
        if (visibleCount > 2){
            if (newAdLayout != null){
                newAdLayout.setAutoPlay(userVisible);
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // State is recorded before the superclass sees the hint, so userVisible is already current
        // when other callbacks run.
        onUserVisibilityChanged(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Autoplay restarts on resume only when the fragment is user-visible and the last
        // MainTabEvent left adVisible true.
        if (userVisible && adVisible){
            if (newAdLayout != null){
                newAdLayout.setAutoPlay(true);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Autoplay is stopped on every pause regardless of the flags; onResume decides whether to
        // start it again.
        if (newAdLayout != null){
            newAdLayout.setAutoPlay(false);
        }

    }

}
