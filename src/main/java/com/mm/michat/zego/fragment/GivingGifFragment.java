/*
 * Shows one tab of a gift picker: the gift list from the arguments is split into pages of eight,
 * each page a GridView in a ViewPager with a dot indicator. Tapping a gift asks a GivingGifDialog
 * parent to send, then toggles that gift as the single selected one, which the parent can read
 * through getSelectedIndex and getSelectedGift. In the tab keyed "背包", each GiftAnimationEvent
 * from EventBus subtracts the sent count from the selected gift and removes the gift when none
 * remain. All pages share one gifts list, and selection lives in each gift's isSelected flag.
 */
package com.mm.michat.zego.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.DensityUtil;
import unnamed.GiftAnimationEvent;
import unnamed.GiftPageAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.PageViewAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GivingGifFragment extends RoomBaseFragment {
    /**
     * Log tag, taken from the runtime class name.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    /**
     * Views handed to the ViewPager, rebuilt each time initData runs.
     */
    private List<View> pageViews;
    /**
     * Page count, ceil(gifts / pageSize): 17 gifts give 17/8 = 2.125, so 3 pages with one gift on
     * the last; 16 give exactly 2; no gifts give 0. It is set in initView and used by initData,
     * the indicator and the notify loops.
     */
    private int pageCount;
    private List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private int pageSize = 8;
    private String key;
    /**
     * Starts as an empty array so loops over adapters before initData do nothing; after initData
     * it holds one adapter per page.
     */
    private GiftPageAdapter[] adapters = {};
    /**
     * Index into gifts of the selected gift, or -1 when none is selected.
     */
    private int selectedIndex = -1;

    /**
     * Packs the gift list and the tab key into the arguments that initView reads back. If the list
     * is not an ArrayList the cast throws, the exception is only printed, and the fragment gets
     * the key without a list.
     */
    public static GivingGifFragment newInstance(List<GiftsListsInfo.GiftBean> giftBeanList, String text) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("key", text);
            bundle.putParcelableArrayList("gif_list", (ArrayList<? extends Parcelable>) giftBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GivingGifFragment gifFragment = new GivingGifFragment();
        gifFragment.setArguments(bundle);
        return gifFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_giving_gif;
    }

    @Override
    protected void initView(View view) {
        // Clearing first keeps gifts from doubling when the view is created again for the same
        // fragment.
        gifts.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<GiftsListsInfo.GiftBean> gift_list =
                    bundle.getParcelableArrayList("gif_list");
            if (gift_list != null && gift_list.size() != 0) {
                gifts.addAll(gift_list);
            }
            key = bundle.getString("key");
        }
        //分页，每页8个礼物
        pageCount = (int) Math.ceil((float) (1.0 * gifts.size() / pageSize));
        // The indicator is built only after pageCount is known, so it shows one dot per page.
        initIndicator();
    }

    @Override
    protected void initData() {
        // Drops any selection left on the gift beans before the pages are rebuilt; this relies on
        // pageCount already set by initView.
        clearSelection();
        selectedIndex = -1;
        pageViews = new ArrayList<>();
        if (gifts.size() != 0) {
            // One GiftPageAdapter per page; each gets the whole list together with its page number
            // i.
            adapters = new GiftPageAdapter[pageCount];
            for (int i = 0; i < pageCount; i++) {
                GridView gridview = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.item_sendgifts_gridview, viewPager, false);
                GiftPageAdapter adapter = new GiftPageAdapter(getActivity(), gifts, i, key);
                gridview.setAdapter(adapter);
                adapters[i] = adapter;
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @TargetApi(16)
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // Every tap first asks a GivingGifDialog parent to send, before the
                        // selection below changes.
                        if (getParentFragment() instanceof GivingGifDialog) {
                            ((GivingGifDialog) getParentFragment()).sendNow();
                        }
                        // The item id, not the page-local position, is used as the index into the
                        // full gifts list. The gift with id "1936" posts an "open_envelopes" event
                        // instead of being selected.
                        if ("1936".equals(gifts.get((int) id).id)) {
                            EventBus.getDefault().post(new AnalyticsEvent("open_envelopes"));
                        } else {
                            // Flip the tapped gift, then clear all others, so at most one is
                            // selected: tapping gift 3 selects it and selectedIndex becomes 3;
                            // tapping it again deselects it and selectedIndex becomes -1.
                            gifts.get((int) id).isSelected = !gifts.get((int) id).isSelected;
                            clearSelectionExcept((int) id);
                            // Every page's adapter is refreshed, since the previously selected
                            // gift may sit on another page.
                            for (GiftPageAdapter adapter : adapters) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            selectedIndex = getCurrentSelectedId();
                        }
                        Log.i(TAG, "setOnItemClickListener position|" + position + "|id|" + id);
                    }
                });
                pageViews.add(gridview);
            }
        } else if ("背包".equals(key)) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_gif_empty, viewPager, false);
            pageViews.add(emptyView);
        }
        viewPager.setAdapter(new PageViewAdapter(pageViews, getActivity()));
    }

    /**
     * Sets isSelected false on every gift except the one at index; -1 matches none, so
     * clearSelection clears them all.
     */
    void clearSelectionExcept(int index) {
        for (int idx = 0; idx < gifts.size(); idx++) {
            if (idx != index) {
                if (gifts.get(idx).isSelected) {
                    gifts.get(idx).isSelected = false;
                }
            }
        }
    }

    public void clearSelection() {
        clearSelectionExcept(-1);
    }

    /**
     * Resets selectedIndex and clears the first selected gift found; stopping there works because
     * taps keep at most one selected. Adapters are refreshed only if a flag actually changed.
     */
    public void clearAll() {
        selectedIndex = -1;
        boolean flag = false;
        for (int idx = 0; idx < gifts.size(); idx++) {
            if (gifts.get(idx).isSelected) {
                gifts.get(idx).isSelected = false;
                flag = true;
                break;
            }
        }
        if (flag) {
            for (GiftPageAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns the index of the first gift with isSelected set, or -1.
     */
    int getCurrentSelectedId() {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
    }


    private void initIndicator() {
        // One circle per page, with a radius of at most 4dp converted to pixels; tapping a circle
        // jumps the pager, and ViewPagerHelper.bind keeps the dots following swipes.
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setMaxRadius(DensityUtil.dp2px(getActivity(), 4.0F));
        scaleCircleNavigator.setCircleCount(pageCount);
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#333333"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#999999"));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public GiftsListsInfo.GiftBean getSelectedGift() {
        // Indexes gifts by selectedIndex, so a non-empty list needs a selection in place
        // (selectedIndex not -1).
        if (gifts == null || gifts.size() == 0) {
            return null;
        } else {
            return gifts.get(selectedIndex);
        }
    }

    /**
     * 送出后，礼物减去送出的数量
     *
     * @param idNum 送出的数量
     */
    public void consumeSelectedGift(int idNum) {
        try {
            // The stock count is a string parsed here. With num "5", sending 2 stores "3" and
            // posts update_prop_gift with 3 and the index; sending 5 or more removes the gift,
            // posts 0 and clears the selection.
            int oldCount = Integer.parseInt(gifts.get(selectedIndex).num);
            if (oldCount - idNum <= 0) {
                EventBus.getDefault().post(new AnalyticsEvent("update_prop_gift", 0, selectedIndex));
                gifts.remove(selectedIndex);
                selectedIndex = -1;
            } else {
                int newcount = oldCount - idNum;
                gifts.get(selectedIndex).num = newcount + "";
                EventBus.getDefault().post(new AnalyticsEvent("update_prop_gift", newcount, selectedIndex));
            }
            // Refreshes the first pageCount adapters; an exception from parsing or indexing inside
            // the try is only printed.
            for (int i = 0; i < pageCount; i++) {
                adapters[i].notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftAnimationEvent liveSendGiftEvent) {
        if (liveSendGiftEvent != null) {
            // Only the "背包" tab consumes stock on a send; other tabs ignore the event. Delivery is
            // on the main thread, so the list and the adapters change on the UI thread.
            if ("背包".equals(key)) {
                consumeSelectedGift(liveSendGiftEvent.count);
            }
        }
    }

    /**
     * Replaces the contents of the existing gifts list rather than assigning a new one, then
     * refreshes pageCount adapters; errors are only printed.
     */
    public void setGifts(List<GiftsListsInfo.GiftBean> gift_list) {
        try {
            if (gifts != null) {
                gifts.clear();
                gifts.addAll(gift_list);
                for (int i = 0; i < pageCount; i++) {
                    adapters[i].notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers with each view, as onDestroyView unregisters (a page left and shown again kept no events).
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: the page starts on resume and ends on pause, both keyed by the class
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the subscription added in onViewCreated, so events stop reaching this fragment
        // once its view is gone.
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }

}
