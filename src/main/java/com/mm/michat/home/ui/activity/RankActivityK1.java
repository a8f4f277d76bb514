/*
 * Builds a ranking screen from the rank menus stored in the system-parameter preferences, with one
 * page per menu in a ViewPager and a tab indicator when there is more than one menu. The first
 * menu also sets whether a web ad banner appears above the pages, and how tall it is. Ranking
 * updates arrive as EventBus events: each one is cached under a "mainTab-subTab" key and shown at
 * once only if it matches the page and sub tab on screen. refreshRanking later re-reads that cache
 * when the sub tab changes. initView registers with EventBus and onDestroy unregisters, and
 * currentPosition, typeList, fragments and rankCache are shared between the pager listener and
 * both event paths.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1;
import com.mm.michat.home.ui.fragment.RankContentFragmentK1;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigKeys;
import unnamed.SchemeRouter;
import unnamed.RankTabAdapter;
import unnamed.FragmentAdapter;
import unnamed.ActivityVisibilityEvent;
import unnamed.AnalyticsEvent;
import unnamed.UserSession;
import unnamed.PrefsNames;
import unnamed.DensityUtil;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankActivityK1 extends MichatBaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * Tab strip linked to the pager in initIndicator; it is hidden when there is only one menu.
     */
    @BindView(R.id.rank_magic_indicator) public ScrollIndicatorView rank_magic_indicator;
    @BindView(R.id.viewPager) public ViewPager viewPager;
    @BindView(R.id.iv_rankexplain) public ImageView ivRankexplain;
    @BindView(R.id.rl_ad) public RelativeLayout rlAd;
    /**
     * Ad WebView, sized from the first menu's adheight and loaded by loadAdPage.
     */
    @BindView(R.id.wv_ad) public WebView wvAd;
    @BindView(R.id.tv_closeadweb) public TextView tvCloseadweb;
    /**
     * Shows the user's own rank text, written by the event handler and showRanking.
     */
    @BindView(R.id.tv_ranking) public TextView tv_ranking;
    @BindView(R.id.tv_remark) public TextView tv_remark;
    @BindView(R.id.ll_my_rank) public LinearLayout ll_my_rank;
    public static final String TITLE_KEY = "title";
    private String mTitle = "DefaultValue";

    /**
     * Set by onReceivedError and reset by each loadAdPage call, so a failed page keeps the banner
     * hidden in onPageFinished.
     */
    boolean adLoadFailed = false;
    /**
     * Gates the WebViewClient callbacks so they change banner visibility only after loadAdPage has
     * run.
     */
    boolean adEnabled = false;

    private List<View> viewList = new ArrayList<>();
    /**
     * Index of the page on screen, updated in onPageSelected and read to pick the type and
     * fragment for ranking lookups.
     */
    private int currentPosition = 0;

    boolean hasAd = false;
    boolean sysParamLoaded = false;

    /**
     * titleList, typeList and fragments are filled in the same loop, so index i refers to the same
     * menu in all three.
     */
    private List<String> titleList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    List<SysParamBean.MenuBean> menuList = new ArrayList<>();
    SysParamBean sysParam = new SysParamBean();
    /**
     * Page to open first, taken from the "mainTabName" extra through indexOfType.
     */
    int initialTab = 0;
	
	/**
	 * Created at the end of initView and reused by showRanking to enlarge and recolour the rank
	 * digits.
	 */
	private AbsoluteSizeSpan absoluteSizeSpan;
    private ForegroundColorSpan foregroundColorSpan;
	
    /**
     * Read from the "mainTabName" and "subTabName" intent extras; subTabName is handed to every
     * page fragment.
     */
    String mainTabName = "";
    String subTabName = "";

    /**
     * Index of the rank menu with the given type, or 0 if none matches.
     */
    int indexOfType(String type) {
        // A menu whose type is null throws inside the loop; the exception is caught and the method
        // falls back to 0, as it does for a null or unknown type.
        try {
            for (int i = 0; i < menuList.size(); i++){
                if (menuList.get(i).type.equals(type)){
                    return i;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    protected void initView() {
		EventBus.getDefault().register(this);
        Intent intent = getIntent();

        mainTabName = intent.getStringExtra("mainTabName");
        subTabName = intent.getStringExtra("subTabName");

        initBackButton();

        // An optional scheme string stored under "ranking_help"; when present, the help icon opens
        // it through SchemeRouter.
        String rankHelp = new PrefStore(PrefStore.DEFAULT_NAME).getString("ranking_help");
        if (!StringUtils4.isEmpty(rankHelp)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme(rankHelp, RankActivityK1.this);
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }

        if (!sysParamLoaded){
            // Parses the menu data saved under SYS_PARAM_DATA; an empty default is passed when
            // nothing was saved.
            sysParam = SysParamBean.paseSysPamData(new PrefStore(PrefsNames.SYSTEM_PARAMS).getString(ConfigKeys.Prefs.SYS_PARAM_DATA, ""));
        }
            if (sysParam!=null)
            {
            // Clears the lists so rebuilding from the menus never appends duplicates.
            titleList.clear();
            typeList.clear();
            fragments.clear();
            if (sysParam.rankmenu==null)
            {
                // With no rank menus the method returns here, before the pager, its listener and
                // the spans are set up.
                return;
            }
            menuList = sysParam.rankmenu;
            initialTab = indexOfType(mainTabName);
            // Two or more menus get a visible tab strip; a "love" menu gets
            // LoveRankContentFragmentK1 and every other type gets RankContentFragmentK1.
            if (menuList.size() != 0 && menuList.size() >1) {
                for (SysParamBean.MenuBean beanMenu : menuList) {
                    titleList.add(beanMenu.titlename);
                    typeList.add(beanMenu.type);
                    if(beanMenu.type.equals("love")){
                        fragments.add(LoveRankContentFragmentK1.newInstance(beanMenu, subTabName));
                    }else{
                        fragments.add(RankContentFragmentK1.newInstance(beanMenu, subTabName));
                    }

                }
                rank_magic_indicator.setVisibility(View.VISIBLE);
                initIndicator();
            } else if (menuList.size() == 1) {
                rank_magic_indicator.setVisibility(View.GONE);
                if(menuList.get(0).type.equals("love")){
                    fragments.add(LoveRankContentFragmentK1.newInstance(menuList.get(0), subTabName));
                }else{
                    fragments.add(RankContentFragmentK1.newInstance(menuList.get(0), subTabName));
                }

                titleList.add(menuList.get(0).titlename);
                typeList.add(menuList.get(0).type);
            }

            // adheight is parsed as an integer number of dp, and zero means no ad. For example,
            // "50" gives a banner 50 dp tall, converted to pixels by DensityUtil.dpToPx.
            if (!menuList.isEmpty() && Integer.valueOf(menuList.get(0).adheight)!=0){
                hasAd = true;
                int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                int viewHeight = DensityUtil.dpToPx(this, Integer.valueOf(menuList.get(0).adheight));
                RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                wvAd.setLayoutParams(relativeLayout);
                //加载 webview
                adurl = menuList.get(0).adurl;
                // Only the first menu's adurl and adheight are used, whichever page is selected.
                loadAdPage(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击关闭广告
                        MiChatApplication.adClosed = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });
            }else{
                hasAd = false;
                rlAd.setVisibility(View.GONE);
            }
        }
        // Keeps every page alive, so switching tabs does not recreate fragments or lose their
        // loaded state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the event handler and refreshRanking use it, so ranking lookups
                // follow the page on screen.
                currentPosition = position;
                Fragment frag = fragments.get(currentPosition);
                // Tells the newly shown fragment it was selected; only the two known fragment
                // types are notified.
                if(frag instanceof RankContentFragmentK1){
                    ((RankContentFragmentK1)frag).onSelected();
                }else if(frag instanceof LoveRankContentFragmentK1){
                    ((LoveRankContentFragmentK1)frag).onSelected();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(initialTab);
		// Span size 24 in dip units, since the second argument is true.
		absoluteSizeSpan = new AbsoluteSizeSpan(24,true);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD78E5"));
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    ImageView backButton;
    Unbinder unbinder;
    void initBackButton() {
        backButton = (ImageView) findViewById(R.id.layout_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.rank_activity_k1;
    }
    private void initIndicator() {
        // Both sizes are 18, so tabs differ only in colour (white against translucent white) and
        // weight, and the title turns bold once selectPercent reaches 0.9.
        rank_magic_indicator.setSplitAuto(true);
        float unSelectSize = 18;
        float selectSize = 18;
        int selectColor = Color.parseColor("#ffffff");
        int unSelectColor = Color.parseColor("#67ffffff");
        rank_magic_indicator.setOnTransitionListener(new OnTransitionTextListener()
        {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
                TextView textView = getTextView(view,position);
                if (0.0F <= selectPercent && selectPercent < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }.setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // Underline slider 2 dp tall and 30 dp wide, in white.
        ColorBar colorBar = new ColorBar(this, Color.parseColor("#ffffff"), DensityUtil.dipToPx(this,2.0));
        colorBar.setWidth(DensityUtil.dipToPx(this,30.0));
        rank_magic_indicator.setScrollBar(colorBar);
        // Links the tab strip to the same pager and fragments, so tapping a tab and swiping stay
        // in step.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(rank_magic_indicator, viewPager);
        indicatorViewPager.setAdapter(new RankTabAdapter(this, getSupportFragmentManager(), fragments, titleList));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and end to the analytics SDK under the class's simple name, paired
        // across onResume and onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
    @Override
    public void onDestroy() {
        if (wvAd != null) {
            // The ad WebView is destroyed before the activity goes away, so it stops loading and
            // releases its resources.
            wvAd.destroy();
        }
        super.onDestroy();
		EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ActivityVisibilityEvent isVisibleToUserEvent) {
        // isDestroyed is checked only on SDK 18 and above.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(AnalyticsEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // "update_mine_ranking" is the only action handled; every other action is ignored.
        if (event == null || fragments ==null){
            return;
        }
        if ("update_mine_ranking".equals(event.getAction())){
            try {
                String ranking = event.getRanking();
                if (tv_ranking!=null){
                    tv_ranking.setVisibility(View.VISIBLE);
                }
                // The string "0" means no ranking: it shows the no-rank text and is not cached.
                if ("0".equals(ranking)) {
                    if (tv_ranking!=null){
                        tv_ranking.setText("暂无排名");
                    }
                } else {
                    String menuType = typeList.get(currentPosition);

                    Fragment fragment = fragments.get(currentPosition);
                    String rankTitle = "";
                    if (fragment instanceof RankContentFragmentK1){
                        rankTitle = ((RankContentFragmentK1)fragment).getSubTab();
                    }else if (fragment instanceof LoveRankContentFragmentK1){
                        rankTitle = ((LoveRankContentFragmentK1)fragment).getSubTab();
                    }


                    // The cache key joins the event's main and sub tab with "-", for example
                    // "love-X" for main tab "love" and sub tab "X", matching the key
                    // refreshRanking builds.
                    String cacheKey = event.getMainTab()+"-"+event.getSubTab();

                    rankCache.put(cacheKey,ranking);
                    // The ranking is shown now only when the event belongs to the current page's
                    // type and that page's current sub tab; other rankings wait in the cache.
                    if (menuType.equals(event.getMainTab()) && rankTitle.equals(event.getSubTab())){
                        showRanking(ranking);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private String adurl;

    public void loadAdPage(final String pageUrl) {
        // Resets the failure flag for this load and turns on the visibility handling in the client
        // callbacks below.
        adLoadFailed = false;
        adEnabled = true;
        final Map headers = new HashMap();
        if (pageUrl != null && pageUrl.regionMatches(true, 0, "https://", 0, 8)) {
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }

        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, compatibility mode allows some insecure content inside a
                // secure page.
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(pageUrl, headers);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;

                // Returning true in both branches keeps the WebView from following the link on its
                // own; any non-http scheme goes to SchemeRouter instead.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // reloads the ad page itself, not the tapped link
                    if (wvAd != null) {
                        wvAd.loadUrl(pageUrl, headers);
                    }
                    ret = true;
                } else {
                    SchemeRouter.handleScheme(url, RankActivityK1.this);
                    ret = true;
                }

                return ret;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adLoadFailed = true;
                Log.i(TAG, "onReceivedError error =  desrc = " + error.toString());
                // Hides the whole banner container along with the WebView after a load error, but
                // only once loadAdPage has run.
                if (rlAd != null && adEnabled) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }

                super.onReceivedError(view, request, error);
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                if (rlAd != null && adEnabled) {
                    // Shows the banner only if the user has not closed it and no error was
                    // reported during this load.
                    if (!MiChatApplication.adClosed && !adLoadFailed) {
                        rlAd.setVisibility(View.VISIBLE);
                    }else{
                        rlAd.setVisibility(View.GONE);
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(TAG, "onReceivedSslError error =  desrc = " + error.toString());
                // Cancelling refuses the page on any certificate error, and onReceivedError will
                // not hide the banner for that failure.
                handler.cancel();
            }
        });
    }
	
	
	/**
	 * Maps "type-subTab" to the last ranking string received for it.
	 */
	private Map<String, String> rankCache = new HashMap<>();

    public void showRanking(String ranking){
        // Null, empty and "0" all show the no-rank text and hide the remark. A non-numeric string
        // makes parseInt throw, and both callers here catch that.
        if (!"0".equals(ranking)&&!TextUtils.isEmpty(ranking)){

            int rankingInt=Integer.parseInt(ranking);
            if(rankingInt<0)
            {
                tv_ranking.setText("暂无排名");
                tv_remark.setVisibility(View.INVISIBLE);

            }else {
                tv_remark.setVisibility(View.VISIBLE);
                // Pads the number to at least two digits, so rank 5 becomes "第05名".
                String mRankRes = formatRank(rankingInt);

                String rankingText = "第"+mRankRes+"名";
                rankingInt=rankingInt-1;
                SpannableString string = new SpannableString(rankingText);
                // Span indexes 1 to length+1 cover only the digits, skipping the leading 第. For
                // "第05名" that is indexes 1 to 3.
                string.setSpan(absoluteSizeSpan,1,mRankRes.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(foregroundColorSpan, 1, mRankRes.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_ranking.setText(string);
                // The remark names the place just above, so rank 5 says "No.4", and rank 1 gets an
                // empty remark.
                if (!"1".equals(ranking)) {
                    tv_remark.setText("距离No."+rankingInt+"你还差一点点努力");
                }else {
                    tv_remark.setText("");
                }
            }
        }else{
            tv_ranking.setText("暂无排名");
            tv_remark.setVisibility(View.INVISIBLE);

        }
    }
	
	
	
	public void refreshRanking(String rankTitle){
        try{
            // Builds the same "type-subTab" key the event handler caches under; if nothing is
            // cached, the null result shows the no-rank text.
            String cacheKey = typeList.get(currentPosition);
            cacheKey += "-"+rankTitle;
            String rankCacheStr = rankCache.get(cacheKey);
            showRanking(rankCacheStr);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
	
	private String formatRank(int ranking){
        // "00" sets a minimum of two integer digits: 7 becomes "07" and 123 stays "123".
        DecimalFormat df1 = new DecimalFormat("00");
        return df1.format(ranking);
    }
}
