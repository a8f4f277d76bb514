/*
 * Search screen for finding users in two ways: an exact user number typed into the box, or a
 * filter search by labels, age range, region, verified-only and VIP-only. initView loads the
 * cached labels and age bounds and wires the views, and initData then sets up the range bar, the
 * history tags and the VIP row. search() picks the mode. Non-empty text runs a single profile
 * lookup through userInfoApi; empty text runs a filtered list request through searchApi. Both
 * success paths fill searchResults and post message 1 to mHandler, which rebuilds the result
 * adapter and swaps the filter panel for the result panel. loadMore then appends further filter
 * pages, reusing the label, age, region and flag fields saved by the last filter search.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.VipImageLineView;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppInstallChecker;
import unnamed.BaseViewHolder2;
import unnamed.CityPickTask;
import unnamed.DensityUtil;
import unnamed.ErrorResponse;
import unnamed.FollowListApi;
import unnamed.FollowListRequest;
import unnamed.FollowedUserItem;
import com.bumptech.glide.Glide;
import unnamed.DividerItemDecoration;
import unnamed.LiveRefreshEvent;
import unnamed.LoginController;
import unnamed.Logger;
import unnamed.PrefStore;
import unnamed.RangeChangeListener;
import unnamed.RecyclerAdapter;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.SearchHistoryStore;
import unnamed.SearchLabel;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;

/**
 * The activity serves as the click listener for its own views and as the load-more listener of the
 * result adapter; the LoadListener callbacks are empty.
 */
public class SearchActivity extends MichatBaseActivity implements View.OnClickListener, RecyclerAdapter.LoadMoreListener, RecyclerAdapter.LoadListener {
    /**
     * Non-empty trimmed text switches search() to a single-user lookup and makes loadMore stop the
     * footer instead of paging.
     */
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.view_top)
    public View view_top;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_top1)
    public TextView tv_top1;
    @BindView(R.id.tv_top2)
    public TextView tv_top2;
    @BindView(R.id.tv_top3)
    public TextView tv_top3;
    @BindView(R.id.tv_top4)
    public TextView tv_top4;
    @BindView(R.id.tv_down1)
    public TextView tv_down1;
    @BindView(R.id.tv_down2)
    public TextView tv_down2;
    @BindView(R.id.tv_down3)
    public TextView tv_down3;
    @BindView(R.id.tv_down4)
    public TextView tv_down4;
    @BindView(R.id.ll_search_total)
    public LinearLayout ll_search_total;
    @BindView(R.id.ll_search_down)
    public LinearLayout ll_search_down;
    @BindView(R.id.layout_clear_searchhistory)
    public LinearLayout layout_clear_searchhistory;
    @BindView(R.id.sb_range)
    public RangeSeekBar sb_range;
    @BindView(R.id.tv_min)
    public TextView tvMin;
    @BindView(R.id.tv_max)
    public TextView tvMax;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_province)
    public TextView tv_province;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.tv_auth_all)
    public TextView tv_auth_all;
    @BindView(R.id.tv_auth_only)
    public TextView tv_auth_only;
    @BindView(R.id.ll_auth)
    public LinearLayout ll_auth;
    @BindView(R.id.tv_vip_all)
    public TextView tv_vip_all;
    @BindView(R.id.tv_vip_only)
    public TextView tv_vip_only;
    @BindView(R.id.ll_vip)
    public LinearLayout ll_vip;
    /**
     * Filter panel. When it is GONE the results are showing, so back returns to the filters
     * instead of closing the screen.
     */
    @BindView(R.id.rl_saerch)
    public RelativeLayout rl_saerch;
    /**
     * Result panel, always toggled opposite to rl_saerch.
     */
    @BindView(R.id.ll_searchresult)
    public LinearLayout ll_searchresult;
    @BindView(R.id.easyrectclerview_search)
    public EasyRecyclerView recyclerSearch;
    @BindView(R.id.easyrectclerview_result)
    public EasyRecyclerView recyclerResult;
    /**
     * Taken from recyclerResult's error view in initView; tapping it reruns search() with the
     * current input and filters.
     */
    RoundButton reloadButton;
    private RegisterApi userInfoApi = new RegisterApi();
    private FollowListApi searchApi = new FollowListApi();
    private FollowListRequest searchRequest = new FollowListRequest();
    /**
     * Guards against overlapping page requests. loadMore sets it before a request, and the success
     * and failure paths clear it again.
     */
    private boolean loadingMore = false;
    /**
     * Updated on every scroll event and compared with the adapter item count to decide when to
     * page.
     */
    private int firstVisiblePosition = 0;

    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    View emptyView;
    /**
     * Label chips shown in the grid. Each SearchLabel carries its own select state "0" or "1", and
     * search(), the reset button and the chip click all read and write these same objects.
     */
    private List<SearchLabel> list = new ArrayList<>();
    /**
     * Latest results. A filter search or a user lookup replaces the contents; loadMore appends to
     * them.
     */
    private List<FollowedUserItem> searchResults = new ArrayList<>();
    /**
     * Bounds of the age range bar. 18 and 38 are the defaults, and loadSearchHistory also treats
     * that exact pair as meaning nothing was cached.
     */
    private int minAge = 18;
    private int maxAge = 38;
    /**
     * The user's current choice on the range bar, sent as "min|max".
     */
    private int selectedMinAge = minAge;
    private int selectedMaxAge = maxAge;
    /**
     * Keys of the selected labels joined with "|", rebuilt by each filter search and reused by
     * loadMore; for example, keys a and c selected give "a|c".
     */
    private String label = "";
    /**
     * Built by search() from the selected ages and reused by loadMore; it stays empty until the
     * first filter search.
     */
    private String age = "";
    /**
     * An empty value means no restriction. The request area is province + " " + city.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    /**
     * Sent to the server unchanged as the verified-only flag.
     */
    private String authFilter = "0";   // 0=不限, 1=只看认证
    private String vipFilter = "0";    // 0=不限, 1=只看VIP用户
    private RecyclerAdapter<SearchLabel> markAdapter;
    private RecyclerAdapter<FollowedUserItem> resultAdapter;
    /**
     * Runs on the main looper, so the result UI is built on the main thread whatever thread a
     * network callback uses. Only what == 1 is handled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A new adapter is created on every delivery, so earlier pages are dropped
                    // rather than merged.
                    initResultList();
                    hideKeyboard();
                    rl_saerch.setVisibility(View.GONE);
                    ll_searchresult.setVisibility(View.VISIBLE);
                    // An empty result shows the empty view and returns before anything is added to
                    // the new adapter.
                    if (searchResults == null || searchResults.size() == 0) {
                        if (recyclerResult != null){
                            recyclerResult.showEmpty();
                        }
                        return ;
                    }
                    resultAdapter.addAll(searchResults);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's layout.
        ButterKnife.bind(this);
        // The base helper's status bar styling runs only when both the helper and the top view
        // exist; StatusBarUtil sets the dark font either way.
        if (activityHelper != null && view_top != null) {
            activityHelper.titleBar(view_top).statusBarDarkFont(true).init();
        }
        StatusBarUtil.setDarkFont(this, true);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the grid is filled below, because it fills list and sets minAge and
        // maxAge, which initData later uses for the range bar.
        loadSearchHistory();
        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_auth_all.setOnClickListener(this);
        tv_auth_only.setOnClickListener(this);
        tv_vip_all.setOnClickListener(this);
        tv_vip_only.setOnClickListener(this);

        // Grid of label chips, one MarkListViewHolder per SearchLabel in list.
        markAdapter = new RecyclerAdapter<SearchLabel>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new MarkListViewHolder(parent);
            }
        };
        recyclerSearch.setAdapterWithProgress(markAdapter);
        // Three chips per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerSearch.setLayoutManager(manager);
        // The colour is fully transparent, so the decoration only adds 12dp gaps between chips.
        DividerItemDecoration decoration = new DividerItemDecoration(Color.parseColor("#00000000"),
                DensityUtil.dp2px(this, 12.0F), DensityUtil.dp2px(this, 12.0F),
                DensityUtil.dp2px(this, 12.0F));
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerSearch.addItemDecoration(decoration);
        // With no labels from the cache or from prefs, the grid shows its empty view instead.
        if (list == null || list.size() == 0) {
            if (recyclerSearch != null) {
                recyclerSearch.showEmpty();
            }
        }else {
            markAdapter.addAll(list);
        }
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only events carrying the Enter key code trigger a search. When the input method
                // sends an action with no KeyEvent, event is null, handled stays false and the
                // default handling runs.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    search();
                    //处理事件
                    handled = true;
                }
                return handled;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus makes the field non-focusable and hides the cursor. The et_search
                // click case restores both, so the field takes focus again only when tapped.
                if (!hasFocus) {
                    etSearch.setFocusable(false);
                    etSearch.setFocusableInTouchMode(false);
                    etSearch.setCursorVisible(false);
                }
            }
        });
        // getSex() is dereferenced directly, so the session must return a non-null sex here; "2"
        // chooses the first hint text.
        if (UserSession.getSex().equals("2")){
            etSearch.setHint("请输入男神的ID号/昵称");
        }else {
            etSearch.setHint("请输入女神的ID号/昵称");
        }

        // The empty and error views belong to recyclerResult and are set up once here, with a
        // custom image, text and line spacing for the empty state.
        errorView = recyclerResult.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerResult.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setLineSpacing(15, 1);
        ivEmpty.setImageResource(R.drawable.searchempty);
        tvEmpty.setText("嗨呀~\n找不到结果，你是不是搞错了?");
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

    }
    /**
     * Runs for every delivered result set. It builds a fresh adapter with a load-more footer and
     * attaches it with a new layout manager. The decoration and scroll listener are added only on
     * the first call, when resultAdapter is still null; adding them again on each search would
     * stack duplicates and fire loadMore several times per scroll.
     */
    private void initResultList(){
        boolean firstInit = resultAdapter == null;
        resultAdapter = new RecyclerAdapter<FollowedUserItem>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new Result2ListViewHolder(parent);
            }

        };
        // Registers this activity's loadMore with the view_more footer layout.
        resultAdapter.setMore(R.layout.view_more, (RecyclerAdapter.LoadMoreListener) this);
        recyclerResult.setAdapterWithProgress(resultAdapter);
        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(this);
        recyclerResult.setLayoutManager(wrapper);
        if (!firstInit) {
            return;
        }
        DividerItemDecoration decoration = new DividerItemDecoration(Color.parseColor("#ffffff"), 0,
                0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerResult.addItemDecoration(decoration);
        recyclerResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // This cast requires the layout manager set in initResultList to be a
                // LinearLayoutManager.
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Despite its name, this holds the adapter's total item count, not the number of
                // visible rows.
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                // Pages when the first visible row is within four of the end while scrolling down.
                // With 20 items, first visible position 16 gives 16 >= 16 and triggers loadMore;
                // any dy of 0 or less never does.
                if (firstVisiblePosition >= visibleItemCount - 4) {
                    if (!loadingMore && dy > 0) {
                        loadMore();
                        loadingMore = true;
                    }
                }
            }
        });
    }
    /**
     * 加载标签列表与年龄范围
     */
    private void loadSearchHistory() {
        MiChatApplication.loadLocationCache();
        MiChatApplication.loadKeyNameList();
        if (MiChatApplication.keyNameList.size() > 0) {
            list.addAll(MiChatApplication.keyNameList);
        }
        // Both cached values must be set before either is used. Integer.valueOf throws
        // NumberFormatException on non-numeric text.
        if(!TextUtils.isEmpty(MiChatApplication.savedLatitudeKey) && !TextUtils.isEmpty(MiChatApplication.savedLongitudeKey)){
            minAge = Integer.valueOf(MiChatApplication.savedLatitudeKey);
            maxAge = Integer.valueOf(MiChatApplication.savedLongitudeKey);
        }
        // Prefs fallback format is entries split by ":" and each entry split by "|" into key and
        // name; for example "k1|Sports:k2|Music" gives two unselected labels. An entry without
        // exactly one "|" is still added, but with no key, name or state set.
        if (list.size() == 0) {
            String labelcontent = new PrefStore(PrefStore.USER_PREFS).getString(PrefStore.SEARCH_LABELS, "");
            if (!StringUtils4.isEmpty(labelcontent)) {
                String[] memos = labelcontent.split("[:]");
                if (memos.length > 0) {
                    for (int i = 0; i < memos.length; i++) {
                        SearchLabel searchLabel = new SearchLabel();
                        String[] memoname = memos[i].split("[|]");
                        if (memoname.length == 2) {
                            searchLabel.setKey(memoname[0]);
                            searchLabel.setName(memoname[1]);
                            searchLabel.setSelectState("0");
                        }
                        list.add(searchLabel);
                    }
                }
            }
        }
        // Stored ages are read only while the bounds are still exactly 18 and 38. The value must
        // have two parts, so "20|30" gives minAge 20 and maxAge 30.
        if (minAge == 18 && maxAge == 38) {
            String agescope = new PrefStore(PrefStore.USER_PREFS).getString(PrefStore.SEARCH_AGE_RANGE, "");
            if (!StringUtils4.isEmpty(agescope)) {
                String[] agerange = agescope.split("[|]");
                minAge = Integer.valueOf(agerange[0]);
                maxAge = Integer.valueOf(agerange[1]);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The bar spans the loaded bounds with step 1, and both thumbs start at the ends, so the
        // initial selection is the whole range.
        sb_range.setRange(minAge, maxAge, 1.0f);
        sb_range.setProgress(minAge, maxAge);
        sb_range.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // The float thumb values are rounded to whole ages; for example 24.6 becomes 25,
                // and both labels are updated at once.
                selectedMinAge = Math.round(leftValue);
                selectedMaxAge = Math.round(rightValue);
                tvMin.setText(selectedMinAge + "岁");
                tvMax.setText(selectedMaxAge + "岁");
            }

            @Override
            public void onStartTouch(RangeSeekBar rangeSeekBar, boolean isFromUser) {

            }

            @Override
            public void onStopTouch(RangeSeekBar rangeSeekBar, boolean isFromUser) {

            }
        });
        //构建搜索记录
        refreshHotTags();
        //根据性别控制VIP搜索区域可见性
        updateVipLayout();
    }

    /**
     * The VIP row is shown only when the session sex is "2". Otherwise it is hidden, and the auth
     * row's bottom margin is set to 78dp to fill the space; the cast needs ll_auth to sit in a
     * RelativeLayout.
     */
    private void updateVipLayout() {
        if (TextUtils.equals("2", UserSession.getSex())) {
            ll_vip.setVisibility(View.VISIBLE);
        } else {
            ll_vip.setVisibility(View.GONE);
            //collapse vip row and adjust margin
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_auth.getLayoutParams();
            lp.bottomMargin = DensityUtil.dp2px(this, 78.0F);
            ll_auth.setLayoutParams(lp);
        }
    }

    /**
     * Fills the eight tag slots from stored history in list order: indices 0 to 3 go to the top
     * row and 4 to 7 to the second row. Entries past the eighth are not shown. It runs again after
     * each user lookup and tag click, so the tags follow the newest history.
     */
    private void refreshHotTags() {
        List<SearchLabel> searchLabels = SearchHistoryStore.loadAll();
        if (searchLabels != null) {
            int size = searchLabels.size();
            if (size > 0) {
                ll_search_total.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    SearchLabel label = searchLabels.get(i);
                    switch (i) {
                        case 0:
                            tv_top1.setText(label.name);
                            tv_top1.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top1, label.name);
                            break;
                        case 1:
                            tv_top2.setText(label.name);
                            tv_top2.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top2, label.name);
                            break;
                        case 2:
                            tv_top3.setText(label.name);
                            tv_top3.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top3, label.name);
                            break;
                        case 3:
                            tv_top4.setText(label.name);
                            tv_top4.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top4, label.name);
                            break;
                        case 4:
                            tv_down1.setText(label.name);
                            tv_down1.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down1, label.name);
                            break;
                        case 5:
                            tv_down2.setText(label.name);
                            tv_down2.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down2, label.name);
                            break;
                        case 6:
                            tv_down3.setText(label.name);
                            tv_down3.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down3, label.name);
                            break;
                        case 7:
                            tv_down4.setText(label.name);
                            tv_down4.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down4, label.name);
                            break;
                    }
                }
                if (ll_search_down != null) {
                    // The second row is revealed only when there are more than four entries; with
                    // exactly four, only the top row shows.
                    if (size > 4) {
                        ll_search_down.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // An empty history hides every slot and both rows; a null list only hides the
                // outer container.
                clearHistory();
                // no histories: hide total and second row
            }
        } else {
            ll_search_total.setVisibility(View.GONE);
        }
        // The clear-history click is wired here rather than in initView, so it is set again on
        // every refresh.
        layout_clear_searchhistory.setOnClickListener(this);
    }

    /**
     * Slots become INVISIBLE, so they keep their space; both rows become GONE. Any exception, such
     * as an unbound view field, is printed and ignored.
     */
    private void clearHistory() {
        try {
            tv_top1.setVisibility(View.INVISIBLE);
            tv_top2.setVisibility(View.INVISIBLE);
            tv_top3.setVisibility(View.INVISIBLE);
            tv_top4.setVisibility(View.INVISIBLE);
            tv_down1.setVisibility(View.INVISIBLE);
            tv_down2.setVisibility(View.INVISIBLE);
            tv_down3.setVisibility(View.INVISIBLE);
            tv_down4.setVisibility(View.INVISIBLE);
            ll_search_down.setVisibility(View.GONE);
            ll_search_total.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the keyword as a tag keyed by the view's own id and reads it back on click. A click
     * fills the input, puts the cursor at the end and searches; because the text is then
     * non-empty, this is a user lookup that also saves history. The tags are then refreshed.
     */
    private void bindTagClick(View tagView, String text) {
        if (tagView != null) {
            tagView.setTag(tagView.getId(), text);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = (String) v.getTag(v.getId());
                    if (!TextUtils.isEmpty(keyword)) {
                        etSearch.setText(keyword);
                        etSearch.setSelection(keyword.length());
                        search();
                        refreshHotTags();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Undoes what the focus listener did on focus loss, then opens the keyboard.
            case R.id.et_search:
                etSearch.setCursorVisible(true);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showKeyboard();
                break;
            // Same behaviour as onBackPressed: leave the results for the filters, or close the
            // screen when the filters are already showing.
            case R.id.iv_back:
                etSearch.setText("");
                etSearch.setCursorVisible(true);
                if (rl_saerch.getVisibility() == View.GONE) {
                    rl_saerch.setVisibility(View.VISIBLE);
                    ll_searchresult.setVisibility(View.GONE);
                } else {
                    hideKeyboard();
                    finish();
                }
                break;
            // Both buttons run search() with the current input and filters.
            case R.id.tv_cancel:
            case R.id.tv_sure:
                search();
                break;
            case R.id.tv_province:
            case R.id.tv_city:
                showCityPicker();
                break;
            // The auth and VIP pairs each behave as a two-way choice: one flag value and opposite
            // highlights on the two buttons.
            case R.id.tv_auth_all:
                authFilter = "0";
                setTagSelected(tv_auth_all, true);
                setTagSelected(tv_auth_only, false);
                break;
            case R.id.tv_auth_only:
                authFilter = "1";
                setTagSelected(tv_auth_all, false);
                setTagSelected(tv_auth_only, true);
                break;
            case R.id.tv_vip_all:
                vipFilter = "0";
                setTagSelected(tv_vip_all, true);
                setTagSelected(tv_vip_only, false);
                break;
            case R.id.tv_vip_only:
                vipFilter = "1";
                setTagSelected(tv_vip_all, false);
                setTagSelected(tv_vip_only, true);
                break;
            // Returns the input, ages, flags, region and label selections to their starting state.
            // The age range goes back to the loaded bounds, not to 18 and 38. After this, no auth
            // or VIP button is highlighted, while both flags are "0".
            case R.id.tv_reset:
                etSearch.setText("");
                sb_range.setProgress(minAge, maxAge);
                tvMin.setText(minAge + "岁");
                tvMax.setText(maxAge + "岁");
                selectedMinAge = minAge;
                selectedMaxAge = maxAge;
                // reset auth & vip
                authFilter = "0";
                setTagSelected(tv_auth_all, false);
                setTagSelected(tv_auth_only, false);
                vipFilter = "0";
                setTagSelected(tv_vip_all, false);
                setTagSelected(tv_vip_only, false);
                // reset province/city
                selectedProvince = "";
                selectedCity = "";
                updateRegionText(true, "", "");
                // reset tag marks
                label = "";

                // Clears each label object's state and updates the adapter at the same index so
                // the grid redraws the chips.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelectState("0");
                        markAdapter.update(list.get(i), i);
                    }
                }
                break;
            // Deletes the stored history before hiding the slots, so a later refreshHotTags finds
            // nothing.
            case R.id.layout_clear_searchhistory:
                SearchHistoryStore.clearAll();
                clearHistory();
                break;
        }
    }

    /**
     * 根据输入框和拖动条 查询条件对用户进行查询
     */
    private void search() {
        // The trimmed text decides the mode: empty runs a filter search, anything else runs a user
        // lookup.
        String usernum = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(usernum)) {
            label = "";
            // Joins the keys of selected labels in list order. For example, A selected, B not
            // selected and C selected give "A|C"; no selection gives "".
            for (int i = 0; i < list.size(); i++) {
                if("1".equals(list.get(i).getSelectState())) {
                    if (TextUtils.isEmpty(label)) {
                        label = list.get(i).getKey();
                    } else {
                        label = label + "|" + list.get(i).getKey();
                    }
                }
            }
            // For example, a selected range of 20 to 30 gives "20|30".
            age = selectedMinAge + "|" + selectedMaxAge;
            // Sets up the first page: type "recomm", lasttime 0 and the app's current location.
            // loadMore passes this same request object again.
            searchRequest.type = "recomm";
            searchRequest.lasttime = 0;
            searchRequest.lat = MiChatApplication.latitude;
            searchRequest.lng = MiChatApplication.longitude;
            // With no region chosen, the area is a single space.
            String area = selectedProvince + " " + selectedCity;
            searchApi.getSearchUserList(
                    searchRequest, label, age, area, authFilter, vipFilter,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // This local name shadows the field; the response's dataList replaces
                            // searchResults.
                            FollowListRequest searchRequest = (FollowListRequest) data;
                            showSearchList(searchRequest);
                        }
                        // Failures are reported through handleError.
                        @Override
                        public void onFail(int error, String error_msg) {
                            handleError(error, error_msg);
                        }
                        public void showSearchList(FollowListRequest searchRequest){
                            // searchResults is cleared and refilled before message 1 is posted,
                            // because the handler builds the new adapter from it.
                            searchResults.clear();
                            searchResults.addAll(searchRequest.dataList);
                            mHandler.sendEmptyMessage(1);
                        }
                    });

        } else {
            //根据输入框的内容查询用户
            searchUser(usernum);
        }

    }

    /**
     * Looks up one user by number with every header flag set to "Y". On success, the profile is
     * copied into a FollowedUserItem so it shows in the same result list as filter results.
     * History is saved and the tags refreshed as soon as the request is issued, before any
     * response.
     */
    private void searchUser(String usernum) {
        OtherUserInfoReqParam otheruserreqparam = new OtherUserInfoReqParam();
        otheruserreqparam.usernum = usernum;
        otheruserreqparam.getgiftheader = "Y";
        otheruserreqparam.gethonorheader = "Y";
        otheruserreqparam.getphotoheader = "Y";
        otheruserreqparam.gettrendheader = "Y";
        otheruserreqparam.getevalheader = "Y";
        userInfoApi.getOtherUserInfo(otheruserreqparam, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                OtherUserInfoReqParam otheruserreqparam = (OtherUserInfoReqParam) object;
                showUserInfo(otheruserreqparam);
            }

            public void showUserInfo(OtherUserInfoReqParam otheruserreqparam) {
                FollowedUserItem followedUserItem = new FollowedUserItem();
                followedUserItem.userid = otheruserreqparam.userid;
                followedUserItem.usernum = otheruserreqparam.usernum;
                followedUserItem.nickname = otheruserreqparam.nickname;
                followedUserItem.midleheadpho = otheruserreqparam.midleheadpho;
                followedUserItem.headpho = otheruserreqparam.headpho;
                followedUserItem.age = otheruserreqparam.age;
                followedUserItem.wc = otheruserreqparam.wc;
                followedUserItem.plutevalue = otheruserreqparam.plutevalue;
                followedUserItem.memotext = otheruserreqparam.memotext;
                followedUserItem.verify = otheruserreqparam.verify;
                followedUserItem.videourl = otheruserreqparam.videourl;
                followedUserItem.sex = otheruserreqparam.sex;
                followedUserItem.height = otheruserreqparam.height;
                // The single user replaces any earlier results before the handler rebuilds the
                // list.
                searchResults.clear();
                searchResults.add(followedUserItem);
                mHandler.sendEmptyMessage(1);

            }
            @Override
            public void onFail(int error, String error_msg) {
                // -1 shows a network toast; any other code shows the server message as a centred
                // toast. This path does not call handleError.
                if (error == -1) {
                    ToastUtil.showToast(SearchActivity.this, "网络请求失败，请检查网络");
                } else {
                    Toast toast = Toast.makeText(SearchActivity.this, error_msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        saveSearchHistories(usernum);            //保存搜索记录
        refreshHotTags();

    }
    /**
     * Shows only the province and city levels, with the county hidden, and uses the three execute
     * arguments as the initial selection. The picked names are stored and shown highlighted. A
     * failed data load only shows a toast.
     */
    private void showCityPicker() {
        CityPickTask cityPicker = new CityPickTask(this);
        cityPicker.setHideProvince(false);
        cityPicker.setHideCounty(true);
        cityPicker.setCallback(new CityPickTask.Callback() {
            @Override
            public void onInitFailed() {
                showShortToast("数据初始化失败");
            }
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                selectedProvince = province.getName();
                selectedCity = city.getName();
                updateRegionText(false, selectedProvince, selectedCity);
            }
        });
        cityPicker.execute("北京", "北京市", "朝阳区");
    }

    /**
     * Province and city are each decided on their own: unlimited, or an empty name, shows the
     * unrestricted text without a highlight; otherwise the name is shown highlighted.
     */
    private void updateRegionText(boolean unlimited, String province, String city) {
        if (unlimited || TextUtils.isEmpty(province)) {
            tv_province.setText("不限");
            setTagSelected(tv_province, false);
        } else {
            tv_province.setText(province);
            setTagSelected(tv_province, true);
        }
        if (unlimited || TextUtils.isEmpty(city)) {
            tv_city.setText("不限");
            setTagSelected(tv_city, false);
        } else {
            tv_city.setText(city);
            setTagSelected(tv_city, true);
        }
    }

    /**
     * 保存搜索记录
     * usernum值输入的用户号
     */
    private void saveSearchHistories(String usernum) {
        // Splits on commas only when a comma appears after the first character. For example,
        // "123,456" saves two entries, ",123" has indexOf 0 and is saved whole, and "123" is saved
        // once. Empty pieces, as in "123,,456", are skipped by saveSearchHistory.
        if (!TextUtils.isEmpty(usernum)) {
            if (usernum.indexOf(",") > 0) {
                String[] usernums = usernum.split(",");
                if (usernums != null && usernums.length > 0) {
                    for (String uu : usernums) {
                        saveSearchHistory(uu);
                    }
                }
            } else {
                saveSearchHistory(usernum);
            }
        }
    }

    /**
     * Each entry is stamped with the current time and persisted by save(); failures are printed
     * and ignored.
     */
    private void saveSearchHistory(String usernum) {
        if (!TextUtils.isEmpty(usernum)) {
            try {
                SearchLabel label = new SearchLabel();
                label.name = usernum;
                label.time = System.currentTimeMillis();
                label.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void loadMore() {
        //加载更多
        if (!loadingMore) {
            if (etSearch != null && !TextUtils.isEmpty(etSearch.getText().toString().trim()) && resultAdapter != null) {
                resultAdapter.stopMore();
            } else {
                //搜索没输入时加载更多
                loadingMore = true;
                searchApi.getSearchUserList(
                        searchRequest, label, age,
                        selectedProvince + " " + selectedCity, authFilter, vipFilter,
                        new ResponseCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                FollowListRequest request = (FollowListRequest) data;
                                appendSearchResults(request);
                            }
                            @Override
                            public void onFail(int error, String error_msg) {
                                //加载异常页面
                                if (resultAdapter != null) {
                                    try {
                                        resultAdapter.stopMore();
                                        resultAdapter.setError(R.layout.view_adaptererror);
                                    } catch (Exception e) {
                                        Logger.e(" getSearchUserList onFail", "e" + e);
                                    }
                                }
                                loadingMore = false;
                                handleError(error, error_msg);
                            }
                            public void appendSearchResults(FollowListRequest response){
                                // A non-empty page is added to both searchResults and the adapter.
                                // An empty or null page ends paging with the view_nomore footer.
                                if (response.dataList != null && response.dataList.size() != 0) {
                                    searchResults.addAll(response.dataList);
                                    resultAdapter.addAll(response.dataList);
                                } else {
                                    try {
                                        resultAdapter.stopMore();
                                        resultAdapter.setNoMore(R.layout.view_nomore);
                                    } catch (Exception e) {
                                        Logger.e(" getSearchUserList onSuccess ", "e" + e);
                                    }
                                }
                                loadingMore = false;
                            }
                        });
            }
        }

    }
    @Override
    public void onLoadStart() {

    }
    @Override
    public void onLoadFinish() {

    }

    /**
     * Selected means the primary colour with the selected background; unselected means grey
     * #999999 with the normal background. Filters, region and label chips all use this.
     */
    private void setTagSelected(TextView tv, boolean selected) {
        if (selected) {
            tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv.setBackgroundResource(R.drawable.bg_search_item_selected);
        } else {
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setBackgroundResource(R.drawable.bg_search_item_select);
        }
    }

    /**
     * Warms the Glide cache for an avatar at high priority with the source-image disk strategy; an
     * empty URL returns early.
     */
    void preloadAvatar(final String url) {
        if (StringUtils4.isEmpty(url)){
            return;
        }
        Glide.with(this)
                .load(url)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload();
    }

    /**
     * Shared failure handler, branching on the code. 101 logs out of the live session. -1 treats
     * the message as JSON for an ErrorResponse and shows a non-cancelable dialog. For other codes,
     * the list stays visible if it already has data, and the error view shows otherwise.
     * Everything runs inside the try, so malformed JSON, for example, is printed and ignored.
     */
    void handleError(final int code, final String message) {
        try {
            if (code == 101) {
                LoginController.getInstance().logoutILive();
            } else if (code == -1) {
                JsonElement je = new JsonParser().parse(message);
                final ErrorResponse error = new Gson().fromJson(je, ErrorResponse.class);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(error.message);
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A gotourl with the mqqwpa scheme is routed through SchemeRouter only
                        // when the package named here is installed. Otherwise a toast appears and
                        // the dialog is shown again. Any other URL is posted as a
                        // LiveRefreshEvent.
                        if (error.gotourl.startsWith("mqqwpa://")) {
                            if (AppInstallChecker.isInstalled(SearchActivity.this,
                                    "com.tencent.mobileqq")) {
                                SchemeRouter.handleScheme(error.gotourl, SearchActivity.this);
                                EventBus.getDefault().post(new LiveRefreshEvent(true));
                            } else {
                                showShortToast("本机未安装QQ应用");
                                builder.show();
                            }
                        } else {
                            EventBus.getDefault().post(new LiveRefreshEvent(true,error.gotourl));
                        }
                    }
                });
                builder.setCancelable(false);
                builder.show();

                // The view and flag are updated only while the activity is not finishing.
                if (!this.isFinishing()) {
                    if (recyclerResult != null) {
                        recyclerResult.showError();
                    }
                    loadingMore = false;
                }
            } else {
                if (!this.isFinishing()) {
                    if (resultAdapter != null && resultAdapter.getAllData().size() > 0) {
                        if (recyclerResult != null) {
                            recyclerResult.showRecycler();
                        }
                    } else {
                        if (recyclerResult != null) {
                            recyclerResult.showError();
                        }
                    }
                    // -2 gets a fixed network message; any other code shows the server message.
                    if (code == -2) {
                        ToastUtil.show("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.show(message);
                    }
                    loadingMore = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, 0);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Does not call super, so back from the results returns to the filters, and only back from the
     * filters closes the screen.
     */
    @Override
    public void onBackPressed() {
        etSearch.setText("");
        etSearch.setCursorVisible(true);
        if (rl_saerch.getVisibility() == View.GONE) {
            rl_saerch.setVisibility(View.VISIBLE);
            ll_searchresult.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            finish();
        }
    }
    /**
     * One search result row. The constructor assigns every view field with findView from
     * item_search_result.
     */
    public class Result2ListViewHolder extends BaseViewHolder2 {
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_id)
        public TextView tv_id;
        @BindView(R.id.tv_desc)
        public TextView tv_desc;
        @BindView(R.id.tv_area)
        public TextView tv_area;
        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.tv_age)
        public TextView tv_age;
        @BindView(R.id.layout_itme)
        public RelativeLayout layout_itme;
        @BindView(R.id.civ_userhead)
        public CircleImageView civ_userhead;
        @BindView(R.id.ll_sex)
        public LinearLayout ll_sex;
        @BindView(R.id.layout_vipimage)
        public VipImageLineView layout_vipimage;

        public Result2ListViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_search_result);
            tv_name = (TextView) findView(R.id.tv_name);
            tv_id = (TextView) findView(R.id.tv_id);
            tv_desc = (TextView) findView(R.id.tv_desc);
            tv_area = (TextView) findView(R.id.tv_area);
            iv_sex = (ImageView) findView(R.id.iv_sex);
            tv_age = (TextView) findView(R.id.tv_age);
            layout_itme = (RelativeLayout) findView(R.id.layout_itme);
            civ_userhead = (CircleImageView) findView(R.id.civ_userhead);
            ll_sex = (LinearLayout) findView(R.id.ll_sex);
            layout_vipimage = (VipImageLineView) findView(R.id.layout_vipimage);
        }

        @Override
        public void setData(Object data) {
            FollowedUserItem info = (FollowedUserItem) data;
            bindResult(info);
        }
        /**
         * The avatar uses midleheadpho first, then headpho, then the default drawable. The chosen
         * URL is kept final so the click handler opens the profile with the same image.
         */
        public void bindResult(final FollowedUserItem info){
            try {
                String picurl = "";
                if(!StringUtils4.isEmpty(info.midleheadpho)) {
                    picurl = info.midleheadpho;
                }else{
                    if(!StringUtils4.isEmpty(info.headpho)){
                        picurl = info.headpho;
                    }else{
                        picurl = "";
                    }
                }
                final String headUrl = picurl;
                if (!StringUtils4.isEmpty(headUrl)) {
                    Glide.with(getContext()).load(headUrl).asBitmap().priority(Priority.HIGH).skipMemoryCache(false)
                            .placeholder(R.drawable.head_default).diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate().error(R.drawable.head_default).into(civ_userhead);
                } else {
                    civ_userhead.setImageResource(R.drawable.head_default);
                }
                // Without a nickname, the row shows the user id instead.
                if (!StringUtils4.isEmpty(info.nickname)) {
                    tv_name.setText(info.nickname);
                } else {
                    tv_name.setText(info.userid);
                }
                if (!StringUtils4.isEmpty(info.memotext)) {
                    tv_desc.setText(info.memotext);
                } else {
                    tv_desc.setText("这个人很懒，什么都没有留下~");
                }
                if(!StringUtils4.isEmpty(info.area)){
                    tv_area.setText(info.area);
                }else{
                    tv_area.setText("");
                }
                // sex must be non-null. A null sex throws here; the catch below prints it, and the
                // remaining views of this row are not updated.
                if (info.sex.equals("2")) {
                    iv_sex.setImageResource(R.drawable.ranking_age_lady_icon);
                    ll_sex.setBackgroundResource(R.drawable.bg_searchsex_lady);
                } else {
                    iv_sex.setImageResource(R.drawable.ranking_age_man_icon);
                    ll_sex.setBackgroundResource(R.drawable.bg_searchsex_man);
                }
                if(!StringUtils4.isEmpty(info.age)){
                    // An age of "0" hides the age view. Any other age shows it again, so a
                    // recycled row does not keep it hidden.
                    if("0".equals(info.age)){
                        tv_age.setVisibility(View.GONE);
                    }else{
                        tv_age.setVisibility(View.VISIBLE);
                        tv_age.setText(info.age);
                    }
                }
                layout_vipimage.setVipInfo(info.vip_info);
                // The click opens the profile, passing only the user id and the chosen avatar URL.
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = info.userid;
                        otherUserInfoReqParam.midleheadpho = headUrl;
                        UserProfileNavigator.open("", SearchActivity.this, otherUserInfoReqParam);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A label chip. Its selection state lives on the SearchLabel object in list, and at most three
     * labels can be selected at once.
     */
    public class MarkListViewHolder extends BaseViewHolder2 {        //选择喜好标签
        @BindView(R.id.tv_tag)
        public TextView tv_tag;
        @BindView(R.id.layout_itme)
        public RelativeLayout layout_itme;
        /**
         * Recounted on every click as the number of selected labels other than the clicked one.
         */
        int selected = 0;              //已选择喜好标签个数
        public MarkListViewHolder(ViewGroup itemView){
            super(itemView, R.layout.item_search_mark);
            tv_tag = (TextView) findView(R.id.tv_tag);
            layout_itme = (RelativeLayout) findView(R.id.layout_itme);
        }
        @Override
        public void setData(Object data) {
            SearchLabel mark = (SearchLabel) data;
            bindMark(mark);
        }
        public void bindMark(final SearchLabel mark){
            try{
                tv_tag.setText(mark.getName());
                setTagSelected(tv_tag, "1".equals(mark.getSelectState()));
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts the selected labels whose key differs from the clicked label's
                        // key. With A, B and C selected, clicking D counts 3, shows the limit
                        // toast and changes nothing; clicking B counts 2, so B is deselected.
                        // getKey() must be non-null for every selected label.
                        selected = 0;
                        for(int i = 0; i < list.size(); i++) {
                            if (TextUtils.equals("1", list.get(i).getSelectState())) {
                                selected = selected+1;
                                SearchLabel labelKeyName = list.get(i);
                                if (labelKeyName.getKey().equals(mark.getKey())) {
                                    selected = selected - 1;
                                }
                            }
                        }
                        if (selected >= 3) {
                            ToastUtil.show("最多可选择3个喜欢的标签哦~");
                        }else {
                            // Toggles the label's state and restyles the chip directly; the
                            // adapter is not updated here.
                            if ("0".equals(mark.getSelectState())) {
                                tv_tag.setTextColor(SearchActivity.this.getResources().getColor(R.color.colorPrimary));
                                tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                                mark.setSelectState("1");
                            } else {
                                tv_tag.setTextColor(Color.parseColor("#999999"));
                                tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                                mark.setSelectState("0");
                            }
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
