/*
 * Shows a live-room gift picker: tabs for gift categories, a paged grid of gifts for the chosen
 * tab, page dots and a send button with a short repeat-send countdown. The constructor finds the
 * views but wires nothing, because no gift data exists yet. setGiftsData then calls initTabs,
 * which fills the tab strip and loads the first tab. After that, initViews attaches the click
 * handlers. A tab change calls loadTab, which rebuilds the grid pages, adapters and dots for that
 * category. Selection state lives on the gift beans in currentGifts, and selectedGiftIndex caches
 * the first selected position.
 */
package com.mm.michat.liveroom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.PageViewAdapter;

import unnamed.LiveGiftGridAdapter;
import unnamed.AuthNavigator;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.GiftSender;
import android.support.v4.app.FragmentManager;

public class SendLiveGiftsViewPager extends RelativeLayout {
    String TAG = SendLiveGiftsViewPager.class.getSimpleName();
    FragmentManager fragmentManager;
    protected Context mContext;
    protected View view;
    private LayoutInflater mInflater;

    protected RoundButton btn_gift_send;
    GiftsListsInfo giftsInfo;
    private String userid;
    private String room_id;


    protected TextView tv_money;
    LinearLayout ll_money;


    // Container for the page indicator dots
    private LinearLayout dotLayout;
    protected ViewPager viewPager;

    public SendLiveGiftsViewPager(Context context, FragmentManager fragMgr) {
        this(context, null, fragMgr);
    }

    public SendLiveGiftsViewPager(Context context) {
        this(context, null);

    }

    /**
     * initTabs runs first only to find the pager and dot container, returning early because
     * giftsInfo and allGifts are still null. initViews then finds the remaining views, including
     * commonTabLayout, which the later initTabs call from setGiftsData needs. It skips the
     * listeners because tabNames is still null.
     */
    public SendLiveGiftsViewPager(Context context, AttributeSet attrs,FragmentManager fragmentManager) {
        super(context, attrs);
        mContext = context;
        this.fragmentManager = fragmentManager;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_sendlivegifts, this);
        initTabs(allGifts);
        initViews(getContext(), tabNames);
    }

    /**
     * The order matters: initTabs builds tabNames, and initViews attaches the send and recharge
     * listeners only when tabNames is non-null. Calling it again rebuilds tabs and pages from the
     * new map.
     */
    public void setGiftsData(GiftsListsInfo giftsInfo, String userid, String sendExtra, String room_id) {
        this.userid = userid;
        this.giftsInfo = giftsInfo;
        this.room_id = room_id;
        allGifts = giftsInfo.allgifts;
        this.sendExtra = sendExtra;
        initTabs(allGifts);
        initViews(getContext(),tabNames);
    }

    /**
     * Changes only the gift recipient and room used by the next send; the loaded gifts and current
     * selection stay as they are.
     */
    public void reset(String userid, String room_id) {
        this.userid = userid;
        this.room_id = room_id;
    }

    private void initTabs(final Map<String, List<GiftsListsInfo.GiftBean>> allGifts) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        if (giftsInfo == null) {
            return;
        }
        if (allGifts == null || allGifts.size() == 0) {
            return;
        }
        // Tab names follow the map's iteration order, which loadTab's positional lookup relies on
        // so that tab i matches entry i.
        if (allGifts.size() > 0) {
            tabNames = new String[allGifts.size()];
        }
        List<String> tabsTitle = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            tabsTitle.add(entry.getKey());
        }
        for (int i = 0; i < tabsTitle.size(); i++) {
            tabNames[i] = tabsTitle.get(i).toString();
        }

        // Loads the first category's pages before the tab strip exists, so the grid shows
        // something even if no tab select event fires.
        loadTab(0);

        final int size = tabNames.length;
        tabEntities.clear();
        for (int i = 0; i < size; i++) {
            tabEntities.add(new TabEntity(tabNames[i], 0, 0));
        }
        commonTabLayout.setIndicatorColor(Color.parseColor("#ffffff"));
        commonTabLayout.setTabData(tabEntities);


        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                loadTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Finds the category by walking the entries until the counter equals pos. If pos is past the
     * end, currentGifts keeps the previous tab's list.
     */
    void loadTab(final int pos) {
        if (giftsInfo == null) {
            return;
        }
        if (allGifts == null || allGifts.size() == 0) {
            return;
        }
        if(viewPager!=null)
            viewPager.removeAllViews();
        int id=-1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            id ++;
            if(id== pos ){
                currentGifts = entry.getValue();
                break;
            }
        }

        // Clears any selection left from an earlier tab, because the beans keep their isSelected
        // flag across tab switches.
        clearSelection();
        selectedGiftIndex = -1;

        // Number of grid pages needed for the gifts of this tab
        pageCount = (int) Math.ceil((float) (currentGifts.size() * 1.0 / pageSize));

        pageViews = new ArrayList<>();
        gridAdapters = new LiveGiftGridAdapter[pageCount];
        GridView gridView;
        for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            // Every page adapter gets the full category list plus its page index.
            final LiveGiftGridAdapter giftGridAdapter = new LiveGiftGridAdapter(this.mContext, currentGifts, i);
            gridView.setAdapter(giftGridAdapter);
            gridAdapters[i] = giftGridAdapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(16)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i(TAG, "view = " + view);
                    Log.i(TAG, "parent.getCount()=" + parent.getCount());
                    // The row id is used directly as the index into currentGifts. Tapping a gift
                    // flips its flag, so tapping an already selected gift deselects it.
                    if (currentGifts.get((int) id).isSelected) {
                        currentGifts.get((int) id).isSelected = false;
                    } else {
                        currentGifts.get((int) id).isSelected = true;
                    }
                    clearSelectionExcept((int) id);
                    // All page adapters are refreshed, because the gift that was deselected may
                    // sit on a different page from the one tapped.
                    for (int i = 0; i < gridAdapters.length; i++) {
                        gridAdapters[i].notifyDataSetChanged();
                    }
                    // Either the tapped gift's index or -1 when it was just deselected, since
                    // clearSelectionExcept leaves at most one selected.
                    selectedGiftIndex = getCurrentSelectedId();
                    Log.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
                }
            });
            pageViews.add(gridView);
        }

        PageViewAdapter adapter = new PageViewAdapter(pageViews, mContext);
        viewPager.setAdapter(adapter);
        setTouchSlop(viewPager, 15);
        // Reset together with setOvalLayout so the dot listener starts from the first page.
        curIndex = 0;
        setOvalLayout();
    }

    /**
     * Clears the flag on every gift except index id. Passing -1 matches no index and clears all of
     * them.
     */
    void clearSelectionExcept(int id){
        for (int i=0;i<currentGifts.size();i++){
            if(i!= id){
                if(currentGifts.get(i).isSelected){
                    currentGifts.get(i).isSelected = false;
                }
            }
        }
    }

    void clearSelection(){
        clearSelectionExcept(-1);
    }

    /**
     * Returns the first selected index, or -1 when none is selected or the list is empty.
     */
    int getCurrentSelectedId(){
        for (int i=0;i<currentGifts.size();i++){
            if(currentGifts.get(i).isSelected){
               return i;
            }
        }
        return -1;
    }
    String[] tabNames;

    private int currentItem = 0;
    /**
     * Gifts shown per grid page. The page count in loadTab is derived from it.
     */
    private int pageSize = 8;
    private int curIndex = 0;
    private int pageCount;
    private List<GiftsListsInfo.GiftBean> currentGifts = new ArrayList<>();
    private List<View> pageViews;
    private LiveGiftGridAdapter[] gridAdapters = new LiveGiftGridAdapter[0];

    CommonTabLayout commonTabLayout;
    LinearLayout giftTypeLayout;

    TextView[] tabTextViews;
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private int selectedGiftIndex = -1;

    protected void initViews(Context context,String[] tabNames) {
        giftTypeLayout = (LinearLayout) findViewById(R.id.layout_gift_type);
        btn_gift_send = (RoundButton) findViewById(R.id.btn_gift_send);
        tv_money = (TextView) findViewById(R.id.tv_money);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);

        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);


        if (tabNames != null) {

            btn_gift_send.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                        // A negative index means no gift is selected, so the send is refused with
                        // a toast.
                        if(selectedGiftIndex<0){
                            ToastUtil.showToast("\u8bf7\u9009\u62e9\u4e00\u79cd\u793c\u7269");
                            return;
                        }
                        GiftsListsInfo.GiftBean selectedGift = currentGifts.get(selectedGiftIndex);
                        GiftSender.getInstance().sendGift(mContext,selectedGift,userid
                                ,sendExtra,room_id,1);
                        // Each send restarts the countdown, so repeated taps keep the button in
                        // its counting state.
                        startCountdown();
                        Log.i(TAG, "gift name = " + selectedGift.name);
                }
            });

            ll_money.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    AuthNavigator.openRecharge(mContext);
                }
            });

            if (giftTypeLayout != null) {
                giftTypeLayout.removeAllViews();
            }


            // Shows a fallback label when the server sent no balance.
            if (giftsInfo != null) {
                tv_money.setText(giftsInfo.money != null  ?
                        giftsInfo.money : ": \u672a\u77e5");
            }
        }
    }


    /**
     * Inflates one dot per page and marks the first as selected. The listener then moves the
     * highlight from curIndex to the new page on each page change.
     */
    public void setOvalLayout() {
        dotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        // The first page starts out selected
        if (dotLayout.getChildCount() != 0) {
            dotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }

        // Move the selected dot along with the current page
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                dotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    // Overrides the pager's private touch slop through reflection
    void setTouchSlop(ViewPager viewPager, int touchSlop) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mTouchSlop");
            mScroller.setAccessible(true);
            // The value 15 is written into the private field in pixels. Any reflection failure is
            // only printed, and the pager keeps its default slop.
            mScroller.setInt(viewPager, touchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMoneyData(String coins) {
        if (tv_money != null) {
            // Empty or null coins show a fallback label instead.
            tv_money.setText(StringUtils4.isEmpty(coins) ? "\u672a\u77e5" : coins);
        }
    }


    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;

    String sendExtra = "";
    /**
     * Bound to the main looper because the countdown ticks run on the Timer's background thread
     * and must not touch views directly. what 1 shows the remaining count from arg1, and what 0
     * restores the default label.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    btn_gift_send.setText("\u8fde\u51fb(" + msg.arg1 + ")");
                    break;
                case 0:
                    btn_gift_send.setText("\u8d60\u9001");
                    break;
            }
        }
    };
    Timer countdownTimer = null;
    int countdown;

    // Counts down once per second after sending, updating the send button text
    synchronized void startCountdown() {
        stopCountdown();
        countdown = 5;
        final Timer timer = new Timer();
        countdownTimer = timer;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SendLiveGiftsViewPager.this) {
                    // A task from a timer that was replaced or cancelled can still be mid-run.
                    // This identity check under the same lock makes it exit without touching the
                    // shared countdown.
                    if (countdownTimer != timer) {
                        return;
                    }
                    countdown--;
                    if (countdown <= 0) {
                        mHandler.sendEmptyMessage(0);
                        // Called while already holding the lock. Java monitors are reentrant, so
                        // this does not block.
                        stopCountdown();
                    } else {
                        mHandler.obtainMessage(1, countdown, 0).sendToTarget();
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Cancels and drops the timer and zeroes the counter, and does nothing when no countdown is
     * active.
     */
    synchronized void stopCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                countdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
