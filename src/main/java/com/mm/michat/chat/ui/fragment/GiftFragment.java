/*
 * Shows the gifts passed in the arguments as horizontally paged grids of eight, one outer
 * RecyclerView item per page. Each page's inner four-column grid gets a GiftGridAdapter built from
 * the page index and the shared gift list. A PageSnapHelper snaps the outer list to pages. When
 * scrolling stops, the selected dot in llDot moves to the snapped page and gift selection flags
 * are cleared. Tapping a gift stores it in selectedGift for getSelectedGift. Arguments come from
 * newInstance, and views are bound by ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.mm.michat.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.SimpleItemAnimator;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.GiftGridAdapter;
import unnamed.GridSpacingItemDecoration;
import unnamed.RecyclerViewHolder;
import unnamed.PageSnapHelper;

/**
 * 聊天的礼物栏
 *
 */
public class GiftFragment extends MichatBaseFragment {

    public static final String TAG = GiftFragment.class.getSimpleName();
    /**
     * The keys written here must match those read in initView; the cast throws ClassCastException
     * if gifts is a List that is not an ArrayList.
     */
    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> gifts, String userid,String mode) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("GiftList", (ArrayList<? extends Parcelable>) gifts);
        args.putString("userid", userid);
        args.putString("giftMode", mode);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift;
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder binder;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.ll_dot)
    public LinearLayout llDot;
    private LayoutInflater mInflater;
    String userid;
    String giftMode;
    private GiftPageAdapter adapter;
    private int pageCount;
    /**
     * Replaced by the argument list in initView. The isSelected flags on these shared items are
     * the selection state seen by every page grid and by clearSelection.
     */
    List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();

    /**
     * Index of the dot currently drawn with dot_selected.
     */
    private int curIndex = 0;

    private List<GiftPage> pages=new ArrayList<>();
    @Override
    protected void initView() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gifts=getArguments().getParcelableArrayList("GiftList");
        userid=getArguments().getString("userid");
        giftMode=getArguments().getString("giftMode");
        // Pages hold eight gifts each, rounded up: 17 gifts give 2.125, so 3 pages; 0 gifts give 0
        // pages and no dots.
        pageCount=(int)Math.ceil((float)(gifts.size()*1.0/8.0));
        for (int i = 0; i <pageCount ; i++) {
            pages.add(new GiftPage(i,false));
        }
        final PageSnapHelper snapHelper = new PageSnapHelper();
        snapHelper.attach(recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        adapter = new GiftPageAdapter(R.layout.item_sendgifts_gridview_new,pages);
        recycler_view.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //SCROLL_STATE_IDLE：停止滑动。
                        try {
                            // The snapped view's adapter position indexes both pages and llDot
                            // children, because setOvalLayout adds one dot per page.
                            View centerView = snapHelper.findSnapView(layoutManager);
                            /// 得到当前View的位置
                            int position = recycler_view.getChildAdapterPosition(centerView);
                            llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                            llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                            curIndex = position;
                            // Passing true makes the adapter always rebind, so grids on every page
                            // redraw without a highlight after a page change.
                            clearSelection(true);

                        } catch (Exception e) {
                        }
                        break;
                    //SCROLL_STATE_DRAGGING：拖动开始；
                    //SCROLL_STATE_SETTLING ：松开手指，如果没有达到指定的位置会自动移动到相应的位置。
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Resetting to 0 matches setOvalLayout, which marks the first dot.
        curIndex=0;
        setOvalLayout();


    }


    @Override
    protected void initData() {

    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        binder= ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * Rebuilds the dot row with one gift_dot per page and marks dot 0 selected; with zero pages
     * the row stays empty.
     */
    public void setOvalLayout() {
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            llDot.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        // 默认显示第一页
        if (llDot.getChildCount()!=0){
            llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
        }
    }

    /**
     * 通过反射修改ViewPager的mTouchSlop
     */
    void setTouchSlop(ViewPager viewPager, int mTouchSlop) {
        try {
            // Reads ViewPager's private mTouchSlop by reflection; setAccessible permits the write,
            // and any failure, such as a missing field, is printed and ignored.
            Field touchSlop = ViewPager.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            touchSlop.setInt(viewPager, mTouchSlop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last gift newly selected by a tap, set by the item click listener in GiftPageAdapter.
     */
    private GiftsListsInfo.GiftBean selectedGift;

    /**
     * Clears at most one flag, the first one found set, and notifies only if a flag was cleared or
     * notifyAlways is true; clearSelection(false) with nothing selected does nothing.
     */
    public void clearSelection(boolean notifyAlways) {
        boolean selectedLastItem = false;
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).isSelected) {
                selectedLastItem = true;
                gifts.get(i).isSelected = false;
                break;
            }
        }

        if (selectedLastItem || notifyAlways) {
            adapter.notifyDataSetChanged();
        }
    }
    public GiftsListsInfo.GiftBean getSelectedGift() {
        return selectedGift;
    }

    /**
     * Item model for one outer page: position is the page index given to GiftGridAdapter, and
     * decorated is set true when that page's grid gets its spacing decoration.
     */
    class GiftPage{
        public GiftPage(Integer position, Boolean decorated) {
            this.position = position;
            this.decorated = decorated;
        }

        private Integer position;
        private Boolean decorated;

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public Boolean getDecorated() {
            return decorated;
        }

        public void setDecorated(Boolean decorated) {
            this.decorated = decorated;
        }
    }
    class GiftPageAdapter extends BaseRecyclerAdapter<GiftPage,RecyclerViewHolder> {
        public GiftPageAdapter(int layoutResId,@Nullable List<GiftPage> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(RecyclerViewHolder helper,GiftPage page) {
            // A fresh grid adapter is made on every bind, from the page index and the whole gift
            // list.
            final GiftGridAdapter gridAdapter= new GiftGridAdapter(mContext,page.getPosition(),R.layout.item_gift_gridview, gifts);
            // Four columns, matching the span of 4 given to the spacing decoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            RecyclerView recyclerView=(RecyclerView) helper.getView(R.id.recycler_view);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The view tag stops repeated spacing decorations when a recycled page view is
            // bound again.
            if(recyclerView.getTag()==null){
                recyclerView.setTag(Boolean.TRUE);
                page.setDecorated(true);
                // Adds 6 dp of spacing, converted to pixels, between the four columns.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dp2px(mContext, 6.0F), true));
            }
            recyclerView.setAdapter(gridAdapter);
            gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                    try {
                        boolean selectedSame = false;

                        // -1 means no item in this grid is selected, as the check below assumes.
                        int lastSelectedIndex = gridAdapter.getSelectedPosition();

                        // Tapping the item that is already selected changes nothing, so a
                        // selection cannot be toggled off by tapping it again.
                        if (lastSelectedIndex == position) {
                            selectedSame = true;
                        }
                        if (!selectedSame) {

                            selectedGift = gridAdapter.getItem(position);
                            // The tapped gift's flag is flipped and its row redrawn; then any
                            // previous selection in this grid is cleared and redrawn, leaving one
                            // highlighted item.
                            selectedGift.isSelected = !selectedGift.isSelected;
                            gridAdapter.notifyItemChanged(position);

                            if (lastSelectedIndex != -1) {
                                gridAdapter.getItem(lastSelectedIndex).isSelected = false;
                                gridAdapter.notifyItemChanged(lastSelectedIndex);
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            });

        }

    }

}
