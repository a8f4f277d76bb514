/*
 * Hosts the short-video screen: a ViewPager of VerticalFragment pages, one per short-video
 * category taken from the SysParamBean argument, with a tab strip shown only when there are at
 * least two categories. initView sizes the status bar, title bar and content area for the screen's
 * aspect ratio, and lazyLoad builds the pages and selects the default one. Each page change, tab
 * click or initial selection posts a VideoSwitchEvent with the category key. Playback reports
 * arriving as VideoPlayEvent are merged per video id in videoPlayInfos. That map is serialised and
 * uploaded, then emptied, when it passes 30 entries, when the main tab leaves "shortvideo", or
 * when a BackgroundEvent with a false flag arrives.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BackgroundEvent;
import unnamed.FragmentAdapter;
import unnamed.Logger;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.MainTabEvent;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.DensityUtil;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.StringUtils4;
import android.support.v4.util.ArrayMap;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoPlayEvent;
import unnamed.VideoSwitchEvent;

/**
 * @description 短视频
 */
public class ShortVideoFragment extends MichatBaseFragment {
    /**
     * Holds the same string as the key newInstance uses for the SysParamBean argument, but the
     * code spells that key out rather than using this constant.
     */
    public static final String ARG_TITLE = "title";
    @BindView(R.id.video_magic_indicator)
    public MagicIndicator videoMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.fl_shortvideocontent)
    public FrameLayout flShortvideocontent;
    @BindView(R.id.rltitlebar)
    public RelativeLayout rltitleBar;
    FragmentAdapter pagerAdapter;
    Unbinder unbinder;
    /**
     * Pending playback reports keyed by video id; a second report for the same id is merged into
     * its entry rather than added. The map is cleared each time uploadVideoInfos serialises it.
     */
    ArrayMap<String, VideoPlayInfo> videoPlayInfos = new ArrayMap<>();
    /**
     * Overwritten in initView from the "STATUS_HIGH" argument. Bundle.getInt yields 0 if the
     * argument is absent, so this 20 does not survive initView.
     */
    private int statusBarHeight=20;
    SysParamBean sysParam = new SysParamBean();
    /**
     * Index of the category flagged in == 1. It stays 0 when no category is flagged.
     */
    private int defaultPosition = 0;
    private int currentPosition = 0;
    public String currentTab = "";

    List<SysParamBean.NearlistBean> shortVideoList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Parallel to titles and fragments: index i of each list describes the same category and the
     * same pager page.
     */
    private List<String> keys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();



    /**
     * Both values are read back in initView, so creating the fragment without these arguments
     * leaves getArguments() null there.
     */
    public static ShortVideoFragment newInstance(SysParamBean param, int height) {
        Bundle args = new Bundle();
        args.putParcelable("title", param);
        args.putInt("STATUS_HIGH", height);
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so the handlers below also run while the view is
        // not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_shortvideo;
    }

    @Override
    protected void initView() {
        // 按屏幕高宽比适配标题栏、状态栏和内容区
        sysParam = getArguments().getParcelable("title");
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        float scale = DensityUtil.getScreenRatio(getContext());
        // Three ranges. At or below 1.78 the title bar sits one status-bar height down with no
        // paddings. Between 1.78 and 1.96 the status background also gets that height. At 1.96 and
        // above the title bar keeps its layout defaults and the content gets a bottom padding.
        if (scale <= 1.78) {//16：9 及以下
            ivStatusbg.setPadding(0, 0, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
            params.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(params);

        } else if (scale > 1.78 && scale < 1.96) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
            params.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(params1);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

            flShortvideocontent.setPadding(0, 0, 0, 0);
        } else {
            //高宽比 1.96 及以上
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(params1);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

            // 15 + 36 = 51 dp of bottom padding, converted to pixels.
            flShortvideocontent.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 15 + 36));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {


        // If sysParam or its list is null, shortVideoList stays the empty list from its
        // initialiser. The adapter is then built with no pages and the offscreen limit below
        // becomes 0.
        if (sysParam != null && sysParam.shortvideolist != null) {
            shortVideoList = sysParam.shortvideolist;
            if (shortVideoList == null || shortVideoList.size() == 0) {
                //shortVideoList没有数据

            } else if (shortVideoList.size() > 1) {

                for (SysParamBean.NearlistBean shortBean : shortVideoList) {
                    titles.add(shortBean.title);
                    keys.add(shortBean.key);
                    // When several categories are flagged in == 1, the last one flagged sets
                    // defaultPosition.
                    if (shortBean.in == 1) {
                        defaultPosition = shortVideoList.indexOf(shortBean);
                        Logger.d("VerticalFragment", "title=" + shortBean.title + "---defaultPosition=" + defaultPosition);
                    }
                    fragments.add(VerticalFragment.newInstance(shortBean));
                }
                videoMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            } else if (shortVideoList.size() == 1) {
                titles.add(shortVideoList.get(0).title);
                keys.add(shortVideoList.get(0).key);
                fragments.add(VerticalFragment.newInstance(shortVideoList.get(0)));
                // A single category gets no tab strip, and initMagicIndicator is never called for
                // it.
                videoMagicIndicator.setVisibility(View.GONE);
                defaultPosition = 0;
            }


        }

        pagerAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the category count keeps every VerticalFragment page alive instead of
        // recreating pages as the user swipes.
        viewPager.setOffscreenPageLimit(shortVideoList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPosition = position;
                // Guards against an index outside keys, for example when the list was empty.
                if (keys != null && position != -1 && position < keys.size()) {
                    EventBus.getDefault().post(new VideoSwitchEvent.Type(keys.get(position)));

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        try {
            // An out-of-range default falls back to page 0. The try logs rather than propagates
            // any exception thrown while selecting the page.
            if (pagerAdapter != null && defaultPosition < pagerAdapter.getCount()) {
                Logger.d("VerticalFragment", "defaultPosition=" + defaultPosition);
                viewPager.setCurrentItem(defaultPosition);
                if (keys != null && defaultPosition != -1 && defaultPosition < keys.size()) {
                    EventBus.getDefault().post(new VideoSwitchEvent.Type(keys.get(defaultPosition)));
                }

            } else {
                Logger.d("VerticalFragment", "defaultPosition 大于 adapter.getCount()");
                //默认位置越界时回到第一页
                viewPager.setCurrentItem(0);
                if (keys != null && defaultPosition != -1 && defaultPosition < keys.size()) {
                    EventBus.getDefault().post(new VideoSwitchEvent.Type(keys.get(0)));
                }
            }
        } catch (Exception e) {
            Logger.d("VerticalFragment", "error=" + e.getMessage());
            Logger.d(e.getMessage());
        }

    }

    /**
     * Builds the tab strip from titles and binds it to viewPager so tab highlight and pager
     * position follow each other. It is only called after titles is filled.
     */
    private void initMagicIndicator() {
        CommonNavigator finalCommonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, each tab is as wide as its text plus 26 dp padding on each side,
        // not a share of the strip width.
        finalCommonNavigator.setAdjustMode(false);
        finalCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int padding = DensityUtil.dip2px(getContext(), 26);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.whitetransparent));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Besides moving the pager, a tap posts the key directly, so a tap also
                        // reaches subscribers when the tapped page is already current.
                        viewPager.setCurrentItem(index);
                        if (keys != null && index != -1 && index < keys.size()) {
                            EventBus.getDefault().post(new VideoSwitchEvent.Type(keys.get(index)));
                        }

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the 2 dp white line as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                indicator.setYOffset(DensityUtil.dip2px(context, 2));
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 1));
                return indicator;
            }
        });

        videoMagicIndicator.setNavigator(finalCommonNavigator);
        ViewPagerHelper.bind(videoMagicIndicator, viewPager);
    }






    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoPlayEvent videoPlayInfoEvent) {
        Logger.d("recordVideoInfo", "播放信息id" + videoPlayInfoEvent);
        // Below SDK 18 the activity state is not checked. From 18 on, reports arriving while the
        // activity is finishing or destroyed are dropped.
        if (Build.VERSION.SDK_INT < 18 || (!getActivity().isFinishing() && !getActivity().isDestroyed())) {
            VideoPlayInfo info = videoPlayInfoEvent.getVideoPlayInfo();
            String videoId = info.getVideoId();
            Logger.d("recordVideoInfo", "播放信息id" + videoId);
            if (videoPlayInfos.containsKey(videoId)) {
                //合并同一视频的播放信息：播放进度累加，循环次数和时长取较大值
                Logger.d("recordVideoInfo", "更新播放信息");
                VideoPlayInfo videoPlayBean = videoPlayInfos.get(videoId);
                VideoPlayInfo infoBean = new VideoPlayInfo();
                // Merged entry example: stored cycles 2, progress 5, duration 30 plus incoming
                // cycles 1, progress 7, duration 30 gives cycles 2, progress 12 and duration 30.
                // Progress adds up, while the other two keep the larger value.
                int cycleCount = videoPlayBean.getVideoCycleCount() > info.getVideoCycleCount() ? videoPlayBean.getVideoCycleCount() : info.getVideoCycleCount();
                infoBean.setVideoCycleCount(cycleCount);
                int videoPlaySecond = videoPlayBean.getVideoProgress() + info.getVideoProgress();
                infoBean.setVideoProgress(videoPlaySecond);
                int videoTotalSecond = videoPlayBean.getVideoDuration() > info.getVideoDuration() ? videoPlayBean.getVideoDuration() : info.getVideoDuration();
                infoBean.setVideoDuration(videoTotalSecond);
                infoBean.setVideoId(videoId);

                // A new object replaces the stored one, so neither the stored VideoPlayInfo nor
                // the incoming one is modified.
                videoPlayInfos.put(videoId, infoBean);
            } else {
                Logger.d("recordVideoInfo", "添加播放信息");
                videoPlayInfos.put(videoId, info);
            }

            // The check runs after the put, so the upload fires when the 31st distinct video id is
            // added. Repeat reports for known ids never trigger it.
            if (videoPlayInfos.size() > 30) {
                uploadVideoInfos();
            }
        }

    }


    //切到后台时上报播放信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        try {
            if (liveTakeTwoBackgroundEvent != null) {
                // Only a false background flag uploads; a true flag just logs.
                if (!liveTakeTwoBackgroundEvent.background) {
                    Logger.d("recordVideoInfo", "后台 上报=");
                    uploadVideoInfos();
                } else {
                    Logger.d("recordVideoInfo", "前台");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MainTabEvent liveToMainTabEvent) {
        Logger.log("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getTab());
        if (Build.VERSION.SDK_INT < 18 || (!getActivity().isFinishing() && !getActivity().isDestroyed())) {

            currentTab = liveToMainTabEvent.getTab();
            // Any tab value other than "shortvideo" flushes the pending reports. Because equals is
            // called on the received tab, a null tab would throw here.
            if (!currentTab.equals("shortvideo")) {

                uploadVideoInfos();

            }
        }
    }

    /**
     * Flattens the map values into a list, serialises them with Gson and posts them as "views"
     * data. The map is emptied before the request is sent, so reports arriving during the request
     * start a new batch.
     */
    public synchronized void uploadVideoInfos() {
        if (videoPlayInfos.isEmpty()) {
            Logger.d("recordVideoInfo", "videoInfos=空");
        } else {
            Gson gson = new Gson();
            ArrayList<VideoPlayInfo> infosArrayList = new ArrayList<>();
            for (int i = 0; i < videoPlayInfos.size(); i++) {
                String key = videoPlayInfos.keyAt(i);
                infosArrayList.add(videoPlayInfos.valueAt(i));
            }
            // The TypeToken gives Gson the generic element type, so each item is written as a
            // VideoPlayInfo.
            String videplayjson = gson.toJson(infosArrayList, new TypeToken<ArrayList<VideoPlayInfo>>() {
            }.getType());
            Logger.d("recordVideoInfo", "videplayjson=" + videplayjson);
            videoPlayInfos.clear();
            if (!StringUtils4.isEmpty(videplayjson)) {
                Logger.d("上报浏览量ID=" + videplayjson);
                new RegisterApi().uploadData(videplayjson, "views", new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.d(data);

                    }

                    @Override
                    public void onFail(int errorNo, String message) {
                        Logger.d("error=" + errorNo + "---message" + message);

                    }
                });
            }
        }
    }
}
