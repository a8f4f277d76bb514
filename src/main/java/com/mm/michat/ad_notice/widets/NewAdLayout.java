/*
 * Shows a swipeable ad banner. The ad list is fetched from the server for the styled mode, one
 * page view is inflated per ad according to its type, and a row of dots marks the current page.
 * Two java.util.Timer threads drive it: one ticks auto-play and one triggers a refetch, and both
 * only post messages to AutoPlayHandler, so paging and loading run on the handler's thread. A
 * first successful fetch builds the adapter in setupBanner; later fetches reuse that adapter and
 * rebuild views, dots and the play position in place. Detaching from the window pauses both timers
 * and reattaching resumes the ones that were running.
 */
package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.ad_notice.bean.AdListBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BannerPagerAdapter;
import unnamed.ResponseCallback;
import unnamed.RegisterApi;
import unnamed.DensityUtil;
import unnamed.JsonParser2;
import unnamed.ToastUtil;
import android.widget.EdgeEffect;

public class NewAdLayout extends RelativeLayout {

    /**
     * Ad list mode passed to getAdList; it is read from the first styled attribute and defaults to
     * 0.
     */
    private int mode = 0;
    /**
     * Index of the dot that is currently enabled; onPageSelected disables this one before it
     * enables the new page's dot.
     */
    private int currentIndex = 0;

    private BannerViewPager pager;
    private LinearLayout indicatorLayout;
    private TimerTask reloadTask;
    private BannerPagerAdapter adapter;
    /**
     * Page views handed to the adapter; buildAdViews clears and refills this same list object
     * rather than replacing it.
     */
    private List<View> views;
    private AutoPlayHandler handler;
    private Timer reloadTimer, autoPlayTimer;
    private AdListBean adData;
    /**
     * Cleared before the auto-play timer is cancelled, so a tick already running on the timer
     * thread does not post another page change.
     */
    private boolean autoPlaying = false;

    /**
     * ViewPager's own overscroll glows, reached by reflection in hookEdgeEffects; they stay null
     * when that lookup fails.
     */
    private EdgeEffect leftEdge;
    private EdgeEffect rightEdge;

    //自动循环轮播时使用
    private boolean forward = true;
    /**
     * Page shown by the last auto-play tick. It starts at 0, so the first tick shows page 1, while
     * resetState sets -1 so the first tick after a refresh shows page 0.
     */
    private int position = 0;


    public NewAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        handler = new AutoPlayHandler(new WeakReference<>(this));

        // The layout must be inflated into this view first, because the pager and dot row are
        // looked up from it and everything after depends on the pager.
        LayoutInflater.from(context).inflate(R.layout.layout_new_ad, this);

        pager = (BannerViewPager) findViewById(R.id.pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);

        if(pager != null) {
            hookEdgeEffects();

            // Styled attributes are read by index: 0 is mode, 1 top, 2 left, 3 right and 4 bottom
            // margin. A value of -1 marks a margin that was not given, so only given margins
            // replace the pager's own ones.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewAdLayout);
            mode = typedArray.getInt(0, 0);
            int top = typedArray.getDimensionPixelSize(1, -1);
            int bottom = typedArray.getDimensionPixelSize(4, -1);
            int right = typedArray.getDimensionPixelSize(3, -1);
            int left = typedArray.getDimensionPixelSize(2, -1);
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
            // LayoutParams here is RelativeLayout.LayoutParams, inherited as a nested type, so
            // margins are set only when the pager's params are of that type.
            if (layoutParams instanceof LayoutParams) {
                if (top!=-1) {
                    ((LayoutParams) layoutParams).topMargin = top;
                }
                if (bottom!=-1) {
                    ((LayoutParams) layoutParams).bottomMargin = bottom;
                }
                if (right!=-1) {
                    ((LayoutParams) layoutParams).rightMargin = right;
                }
                if (left!=-1) {
                    ((LayoutParams) layoutParams).leftMargin = left;
                }
            }
            pager.setLayoutParams(layoutParams);

            typedArray.recycle();

            // A view built hidden does not fetch yet; setVisibility fetches when the view first
            // goes from GONE to VISIBLE.
            if(getVisibility() == VISIBLE) {
                loadAds();
            }
        }
    }

    synchronized void loadAds() {
        RegisterApi registerApi = new RegisterApi();
        registerApi.getAdList(mode, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String res) {
                AdListBean bean = JsonParser2.fromJson(res,AdListBean.class);
                // A null bean or null data list throws inside this try and is printed, which
                // leaves the current ads on screen; an empty list is ignored in the same way.
                try {
                    if(bean.getData().size() > 0) {
                        adData = bean;
                        // An existing adapter means a refresh: views, dots and play position are
                        // rebuilt and the reload timer is restarted, while the running auto-play
                        // timer keeps its old period.
                        if(adapter != null) {
                            buildAdViews(adData);
                            adapter.setAdList(adData);
                            adapter.notifyDataSetChanged();

                            pager.setCurrentItem(0, false);
                            // createIndicators only appends, so the old dots are removed first.
                            indicatorLayout.removeAllViews();
                            createIndicators();
                            resetState();

                            scheduleReload();
                        } else {
                            // First successful load. setupBanner starts auto-play but not the
                            // reload timer, which starts from setAutoPlay(true) or from
                            // onAttachedToWindow when it was running at detach.
                            setupBanner();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // Only errcode -1 shows a toast; other failures are silent and leave the current
                // ads.
                if(errcode == -1) {
                    ToastUtil.showToast("网络失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Runs once per adapter: creates the view list, the adapter and the page listener, then the
     * dots and auto-play. It needs adData to have been set by loadAds.
     */
    private void setupBanner() {
        try {
            if(views == null) {
                views = new ArrayList<>();
            }

            if(adData != null && adData.getData().size() > 0) {
                buildAdViews(adData);

                adapter = new BannerPagerAdapter(getContext(), adData, views);
                pager.setAdapter(adapter);
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {
                        // Called on every scroll frame, so the glows reached by reflection never
                        // draw.
                        hideEdgeEffects();
                    }

                    @Override
                    public void onPageSelected(int curIndex) {
                        // These bounds checks skip the dot update when there are no dots (a single
                        // ad) or when the index is past the dot count.
                        if(indicatorLayout!=null
                                && curIndex < adData.getData().size()
                                && indicatorLayout.getChildAt(currentIndex) != null
                                && indicatorLayout.getChildAt(curIndex) != null) {
                            indicatorLayout.getChildAt(currentIndex).setEnabled(false);
                            indicatorLayout.getChildAt(curIndex).setEnabled(true);
                            currentIndex = curIndex;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                createIndicators();
                startAutoPlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one view per ad in list order and picks the layout by type. An ad whose type
     * matches none of the four constants gets no view, so views can end up shorter than the data.
     * Returns true whenever the list is non-empty, whether or not any type matched.
     */
    private boolean buildAdViews(AdListBean buildAdListBean) {
        boolean success = false;
        if(getContext() != null) {
            if(buildAdListBean != null && buildAdListBean.getData() != null) {
                if (buildAdListBean.getData().size()!=0) {
                    if(views != null) {
                        views.clear();
                    }

                    for(int i = 0; i < buildAdListBean.getData().size(); i++) {
                        if(buildAdListBean.getData().get(i).getType().equals(BannerPagerAdapter.LAYOUT_TYPE_SIDE_BY_SIDE)) {
                            View inflate = View.inflate(getContext(), R.layout.ad_layout1, null);
                            views.add(inflate);
                        } else if(buildAdListBean.getData().get(i).getType().equals(BannerPagerAdapter.LAYOUT_TYPE_DOUBLE_HEAD)) {
                            View inflate = View.inflate(getContext(), R.layout.ad_layout2, null);
                            views.add(inflate);
                        } else if(buildAdListBean.getData().get(i).getType().equals(BannerPagerAdapter.LAYOUT_TYPE_TEXT)) {
                            View inflate = View.inflate(getContext(), R.layout.ad_layout3, null);
                            views.add(inflate);
                        } else if(buildAdListBean.getData().get(i).getType().equals(BannerPagerAdapter.LAYOUT_TYPE_IMAGE)) {
                            View inflate = View.inflate(getContext(), R.layout.ad_layout4, null);
                            views.add(inflate);
                        }
                    }
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Builds one 3dp dot per ad, spaced 3dp apart, and enables only the first one; a single ad
     * gets no dots. It expects the dot row to be empty.
     */
    private void createIndicators() {
        try {
            if(adData.getData().size() > 1) {
                for(int i = 0; i < adData.getData().size(); i++) {
                    View view = new View(getContext());
                    view.setBackgroundResource(R.drawable.ad_indicator);
                    view.setEnabled(false);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(),3F),
                            DensityUtil.dip2px(getContext(),3F));
                    lp.gravity = Gravity.BOTTOM | Gravity.END;
                    if(i != 0)
                        lp.leftMargin = DensityUtil.dip2px(getContext(),3F);
                    view.setLayoutParams(lp);
                    indicatorLayout.addView(view);
                }
                indicatorLayout.getChildAt(0).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the ping-pong going forward from -1, so the next tick lands on page 0, which
     * matches the setCurrentItem(0) call in the refresh path.
     */
    private void resetState() {
        forward = true;
        position = -1;
    }

    /**
     * Bounces between the first and last page instead of wrapping. With 3 ads and position 0,
     * ticks show 1, then 2 (forward turns false), 1, 0 (forward turns true), 1 and so on. Pages
     * jump without smooth scrolling.
     */
    private void showNextPage() {
        try {
            if(adData.getData().size() > 1) {
                if(forward) {
                    position++;
                    if(position >= adData.getData().size() - 1){
                        forward = false;
                    }
                    pager.setCurrentItem(position,false);
                } else {
                    position--;
                    if(position <= 0){
                        forward = true;
                    }
                    pager.setCurrentItem(position,false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the timer using the list's keep_time as both the first delay and the period. The
     * timer thread only posts message 0, and ticks are skipped while the user drags the pager.
     */
    private void startAutoPlay() {
        stopAutoPlay();
        if(adData != null) {
            long duration = Long.parseLong(adData.getKeep_time());
            // Values under 100 are read as seconds, so "5" gives 5000 ms and "3000" stays 3000 ms;
            // a value of 0 gives period 0, which Timer.schedule rejects with
            // IllegalArgumentException.
            if(duration < 100) {
                duration = duration * 1000;
            }
            autoPlayTimer = new Timer();
            autoPlaying = true;
            autoPlayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(autoPlaying && pager.isDragging() == false)
                        handler.sendEmptyMessage(0);
                }
            }, duration, duration);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so it is dropped and startAutoPlay makes a new one.
     */
    private void stopAutoPlay() {
        try {
            if(autoPlayTimer != null) {
                autoPlaying = false;
                autoPlayTimer.cancel();
                autoPlayTimer = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Has no effect unless the view is VISIBLE; pausing cancels both timers and any pending reload
     * message.
     */
    public void setAutoPlay(boolean autoPlay) {
        if(getVisibility() == VISIBLE) {
            if (autoPlay) {
                startAutoPlay();
                scheduleReload();
            } else {
                stopAutoPlay();
                cancelReload();
            }
        }
    }

    /**
     * Set on detach to whether each timer was running; the next attach consumes and clears them.
     */
    private boolean resumeAutoPlay = false;
    private boolean resumeReload = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAutoPlay) {
            startAutoPlay();
        }
        if (resumeReload) {
            scheduleReload();
        }
        resumeAutoPlay = false;
        resumeReload = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Captured before stopping, because stopAutoPlay and cancelReload null the timers.
        resumeAutoPlay = autoPlayTimer != null;
        resumeReload = reloadTimer != null;
        stopAutoPlay();
        cancelReload();
        super.onDetachedFromWindow();
    }

    // 重新获取广告数据
    private void scheduleReload() {
        // cancelReload nulls both the timer and the task, so the null checks below always create
        // fresh ones; a cancelled TimerTask cannot be scheduled again.
        cancelReload();

        final long showTime = getTotalShowTime();
        if(reloadTimer == null) {
            reloadTimer = new Timer();
        }
        if(reloadTask == null) {
            reloadTask = new TimerTask() {
                @Override
                public void run() {
                    // Each timer run posts reload message 1 after another showTime plus 3 s. With
                    // three ads of 5 s each, showTime is 15000, so the first loadAds comes about
                    // 5000 + 18000 = 23000 ms after scheduling. A successful load calls
                    // scheduleReload again, which cancels this cycle.
                    handler.sendEmptyMessageDelayed(1, showTime+3000);
                }
            };
        }
        if(reloadTimer!= null && reloadTask!=null) {
            // A showTime of 0 or less is rejected by Timer.schedule with IllegalArgumentException.
            reloadTimer.schedule(reloadTask, 5000, showTime);
        }
    }

    private void cancelReload() {
        try {
            if(reloadTimer != null) {
                reloadTimer.cancel();
                reloadTimer = null;
            }
            if(reloadTask != null) {
                reloadTask.cancel();
                reloadTask = null;
            }
            // Removes a reload that was already posted with a delay, so a cancelled cycle cannot
            // fire later.
            handler.removeMessages(1);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One ad uses req_interval as raw milliseconds. Several ads sum their keep_times, with values
     * under 100 read as seconds, so "5" and "3000" give 8000. An empty list, null adData or an
     * unparsable number gives 10000.
     */
    private long getTotalShowTime() {
        long duration = 10000;
        try {
            if (adData.getData().size() == 1) {
                duration = Long.parseLong(adData.getReq_interval());
            } else if(adData.getData().size() > 1) {
                duration = 0;
                for(int i = 0; i < adData.getData().size(); i++) {
                    // 小于100的时长按秒计
                    long keepTime = Long.parseLong(adData.getData().get(i).getKeep_time());
                    if(keepTime < 100) {
                        keepTime = keepTime * 1000;
                    }
                    duration += keepTime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            duration = 10000;
        }

        return duration;
    }

    @Override
    public void setVisibility(int visibility) {
        // Checked before super.setVisibility, so getVisibility still returns the old state. Only a
        // change from GONE to VISIBLE with no data yet triggers a fetch; INVISIBLE to VISIBLE does
        // not.
        if(visibility == VISIBLE
                && getVisibility() == GONE
                && adData == null) {
            loadAds();
        }
        super.setVisibility(visibility);
    }

    /**
     * Runs timer requests on the thread that created the layout, since Timer tasks run on their
     * own thread. The weak reference keeps pending messages from holding the layout; once the
     * layout is collected, get() returns null and the resulting exception is caught and printed.
     */
    static class AutoPlayHandler extends Handler {

        private WeakReference<NewAdLayout> layoutRef;

        private AutoPlayHandler(WeakReference<NewAdLayout> adLayoutRef) {
            layoutRef = adLayoutRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // 0 is an auto-play tick and 1 is a scheduled reload.
                    case 0:
                        layoutRef.get().showNextPage();
                        break;
                    case 1:
                        layoutRef.get().loadAds();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads ViewPager's private mLeftEdge and mRightEdge glow objects by reflection.
     * getDeclaredField throws rather than returning null, and a missing field or a failed cast
     * leaves both edges null, which turns hideEdgeEffects into a no-op.
     */
    void hookEdgeEffects() {
        try {
            Field mLeftField = ViewPager.class.getDeclaredField("mLeftEdge");
            Field mRightField = ViewPager.class.getDeclaredField("mRightEdge");
            if (mLeftField != null && mRightField != null) {
                mLeftField.setAccessible(true);
                mRightField.setAccessible(true);
                leftEdge = (EdgeEffect) mLeftField.get(pager);
                rightEdge = (EdgeEffect) mRightField.get(pager);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("NewAdLayout ", e.toString());
        }
    }

    void hideEdgeEffects() {
        if(leftEdge != null && rightEdge != null) {
            // Finishing and zero-sizing both glows keeps the overscroll effect from drawing.
            leftEdge.finish();
            rightEdge.finish();
            leftEdge.setSize(0, 0);
            rightEdge.setSize(0, 0);
        }
    }
}
