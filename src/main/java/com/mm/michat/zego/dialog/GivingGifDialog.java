/*
 * Shows a bottom gift picker whose pages come, in map order, from the category-to-gift map passed
 * in the arguments; the last page is treated as the backpack. The user picks a gift on the current
 * page and a count from a popup built from cached system parameters. The send button passes both
 * to GiftSender and starts a countdown that relabels the button as a combo counter. A
 * "gift_message_by_double" event is posted when the countdown ends, when sendNow cuts it short,
 * and on dismissal. EventBus events update backpack quantities in place; the bus registration made
 * in onCreate is released in onDestroyView.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.widgets.GifColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AuthNavigator;
import unnamed.ConfigKeys;
import unnamed.DensityUtil;
import unnamed.FragmentAdapter;
import unnamed.GiftCountPopup;
import unnamed.GiftSender;
import unnamed.Logger;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PickerStyle;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.ToastUtil;
import unnamed.BaseRecyclerAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.content.ContextCompat;

public class GivingGifDialog extends BaseDialogFragment {
    private String TAG = "GivingGifDialog";
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.btn_gift_send)
    public RoundButton btn_gift_send;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.ll_charge)
    public LinearLayout ll_charge;
    @BindView(R.id.ll_choose_count)
    public LinearLayout ll_choose_count;
    @BindView(R.id.tv_gift_count)
    public TextView tv_gift_count;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    /**
     * Pages and their tab titles are added together in initView, so the same index addresses a
     * category's fragment and its title.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String anchor_id;//主播id
    private String gifMode;
    private int currentPage = 0;//当前页面
    boolean isLastPage = false;//是否是背包页面
    private String room_id;//房间id
    private String balance;
    private int lineWidth;//magic_indicator 交线宽度
    /**
     * Remaining combo ticks. It is volatile because the timer thread writes it while the main
     * thread reads it in the handler and in sendNow.
     */
    private volatile int countdown;
    /**
     * Insertion order decides tab order, and the backpack list is looked up separately by the key
     * "背包".
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftMap;//礼物数据集合
    /**
     * Count chosen in the popup. It is 1 until the user picks. A choice of type "0" stores -1,
     * meaning "as many as possible", which sendGift resolves when sending.
     */
    private int giftCount = 1;
    private GiftCountPopup chooseCountPopup;
    private boolean hasSentGift = false;//是否从背包送出过礼物

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent event) {
        // Any exception, such as a missing "背包" list or a position outside it, is caught and
        // printed, so that event is simply dropped.
        try {
            if (Build.VERSION.SDK_INT >= 18 && isDetached())
                return;
            if (event == null) return;
            // Only "update_prop_gift" events are handled; other types posted on the same bus are
            // ignored.
            if (!"update_prop_gift".equals(event.getType())) return;
            int remainder = event.getRemainder();
            int currentPosotion = event.getPosition();
            List<GiftsListsInfo.GiftBean> list = giftMap.get("背包");
            // The list is edited in place, and removal shifts later entries down. For example,
            // removing position 2 from four gifts leaves three, and the old position 3 is now at
            // 2.
            if (remainder == 0) {//证明已经赠送完成，求从列表中移除
                list.remove(currentPosotion);
            } else {//更新剩余数量
                // The quantity is kept as a string, so a remainder of 3 is stored as "3".
                list.get(currentPosotion).num = remainder + "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_giving_gifs;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        //解析传递的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            balance = arguments.getString("balance");
            anchor_id = arguments.getString("anchor_id");
            gifMode = arguments.getString("git_mode");
            room_id = arguments.getString("room_id");
            // If the bundle has no "gif_list", giftMap stays null and initView builds no pages.
            giftMap = (LinkedHashMap<String, List<GiftsListsInfo.GiftBean>>) arguments.getSerializable("gif_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window height is a fixed 361 dp, converted to pixels for the current screen.
        int balckDialogHeight = DensityUtil.dpToPx(getActivity(), 361);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            //获取window的decorView
            View decorView = window.getDecorView();
            //去掉decorView的默认padding
            decorView.setPadding(0, 0, 0, 0);
            //设置宽度为屏幕宽度、位置靠近屏幕底部
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = balckDialogHeight;
            lp.gravity = Gravity.BOTTOM;//设置对齐方式
            lp.windowAnimations = R.style.BottomDialog_Animation;//设置动画
            window.setAttributes(lp);
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.top_corner_gif));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lineWidth is set before initView runs, because the indicator built in initIndicator
        // reads it.
        lineWidth = DensityUtil.dpToPx(getActivity(), 10);
        initView();
    }

    private void initView() {
        //按礼物分类生成标题和页面
        if (giftMap != null && giftMap.size() != 0) {
            // A LinkedHashMap iterates in insertion order, so tabs appear in the order the caller
            // filled the map. A category with a null list gets neither a title nor a page, which
            // keeps the two lists aligned.
            Iterator it = giftMap.entrySet().iterator(); //返回在此映射中包含的映射关系的 collection 视图
            while (it.hasNext()) {
                Map.Entry me = (Map.Entry) it.next();
                List<GiftsListsInfo.GiftBean> list = (List<GiftsListsInfo.GiftBean>) me.getValue();
                if (list != null) {
                    String title = (String) me.getKey();
                    titles.add(title);
                    fragments.add(GivingGifFragment.newInstance(list, title));
                }
            }
        }
        // With no balance, the label shows "未知" instead of the gold name and amount.
        tv_money.setText(!TextUtils.isEmpty(balance) ? MiChatApplication.goldName + " " + balance : " " + "未知");
        initIndicator();
        viewPager.setAdapter(new FragmentAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换页面时删除上一次选择的礼物
                GivingGifFragment fragment = (GivingGifFragment) fragments.get(currentPage);
                if (fragment != null) fragment.clearAll();
                List<GiftsListsInfo.GiftBean> list = giftMap.get("背包");
                // The last index is treated as the backpack. Each visit posts "open_prop_bag" once
                // if any backpack gift has is_show 0. It also posts "open_fans_prop_bag" for the
                // first gift with fans_is_show 0, carrying that gift's show_num, name and url.
                // Both repeat on later visits until addGifts marks every gift as shown.
                if (position == titles.size() - 1) {
                    if (list != null && list.size() != 0) {
                        for (GiftsListsInfo.GiftBean bean : list) {
                            if (bean.is_show == 0) {
                                EventBus.getDefault().post(new AnalyticsEvent("open_prop_bag"));
                                break;
                            }
                        }
                        for (GiftsListsInfo.GiftBean element : list) {
                            if (element.fans_is_show == 0) {
                                AnalyticsEvent analyticsEvent = new AnalyticsEvent("open_fans_prop_bag");
                                analyticsEvent.setShowNum(element.show_num);
                                analyticsEvent.setName(element.name);
                                analyticsEvent.setUrl(element.url);
                                EventBus.getDefault().post(analyticsEvent);
                                break;
                            }
                        }
                    }
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Count choices come from the cached system parameters. If none are stored or the list is
        // empty, the method returns here. chooseCountPopup then stays null, the count button does
        // nothing, and giftCount stays 1.
        PrefStore prefStore = new PrefStore(PrefsNames.SYS_CONFIG);
        String sysParamData = prefStore.getString(ConfigKeys.Settings.SYS_PARAM, "");
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(sysParamData);
        if (sysParamBean == null || sysParamBean.seng_gift_num.size() == 0) return;
        chooseCountPopup = new GiftCountPopup(getContext(), sysParamBean.seng_gift_num);
        chooseCountPopup.setOnItemClickListener(new GiftCountPopup.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                try {
                    SysParamBean.ChooseGiftCountBean pop = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                    String type = pop.type;
                    String gift_count = pop.gift_count;
                    // Type "0" selects the maximum and stores it as -1. Otherwise gift_count is
                    // parsed; a non-number throws before giftCount or the label change, so the
                    // popup stays open and the previous choice stands.
                    if ("0".equals(type)) {
                        giftCount = -1;
                    } else {
                        giftCount = Integer.parseInt(gift_count);
                    }
                    tv_gift_count.setText(gift_count);
                    chooseCountPopup.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 将礼物列表设置到背包页面，并将背包中的礼物标记为已展示
     *
     * @param gift_list 礼物列表
     */
    public void addGifts(List<GiftsListsInfo.GiftBean> gift_list) {
        // A null or empty list, or no pages yet, returns early. A missing "背包" entry throws inside
        // the try and is only printed. Setting is_show and fans_is_show to 1 stops onPageSelected
        // from posting the open events on later visits.
        try {
            if (gift_list == null || gift_list.size() == 0) return;
            if (fragments == null || fragments.size() == 0) return;
            GivingGifFragment fragment = (GivingGifFragment) fragments.get(fragments.size() - 1);
            fragment.setGifts(gift_list);
            List<GiftsListsInfo.GiftBean> giftBeans = giftMap.get("背包");
            for (GiftsListsInfo.GiftBean giftBean : giftBeans) {
                giftBean.is_show = 1;
                giftBean.fans_is_show = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_charge, R.id.ll_choose_count,R.id.btn_gift_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_charge://充值
                AuthNavigator.openRecharge(mContext);
                break;
            case R.id.ll_choose_count:
                // The popup is null when no count choices were configured, so the tap is ignored
                // then; otherwise each tap toggles it.
                if (chooseCountPopup != null) {
                    if (chooseCountPopup.isShowing()) {
                        chooseCountPopup.dismiss();
                    } else {
                        chooseCountPopup.showAt(ll_choose_count);
                    }
                }

                break;
            case R.id.btn_gift_send://发送礼物
                sendGift();
                break;
        }
    }

    /**
     * Resolves the count, sends through GiftSender and restarts the combo countdown. An unparsable
     * number, a zero price or having no pages throws inside the try and is only printed, so
     * nothing is sent and no countdown starts.
     */
    private void sendGift() {
        try {
            //获取选择的当前的页面
            GivingGifFragment fragment = (GivingGifFragment) fragments.get(currentPage);
            //获取选择的礼物的索引
            int selectedIndex = fragment.getSelectedIndex();
            //如果索引小于0，证明没有选择礼物
            if (selectedIndex < 0) {
                ToastUtil.show("请选择一种礼物");
                return;
            }
            GiftsListsInfo.GiftBean selectedGift = fragment.getSelectedGift();
            if (selectedGift == null) return;
            int count = 0;
            if (giftCount == -1) {
                if (isLastPage) {//是背包送礼物则，送全部
                    // On the backpack page the maximum is the whole stock, so num "7" sends 7.
                    count = Integer.parseInt(selectedGift.num);
                } else {
                    int price = Integer.parseInt(selectedGift.price);//获取礼物的价格
                    int money = Integer.parseInt(balance);//用户的余额
                    // Integer division gives how many gifts the balance covers. A balance of "95"
                    // with price "20" gives 4; price "200" gives 0, which is raised to 1 below.
                    count = money / price;//计算最大呢能送多少个礼物
                    if (count < 1) {
                        count = 1;
                    }
                }
            } else {
                count = giftCount;
            }
            //调用列表的送礼物方式
            if (isLastPage) {
                // A backpack send makes onDestroyView post "refresh_gift". A gift whose num is 0
                // is not sent, but the countdown below still starts.
                hasSentGift = true;
                if (Integer.parseInt(selectedGift.num) > 0) {
                    GiftSender.getInstance().sendGift(getActivity(), selectedGift, anchor_id, PickerStyle.LIVE_KNAPSACK_TYPE, room_id, count);
                }
            } else {
                // Other pages send with the mode read from the "git_mode" argument.
                GiftSender.getInstance().sendGift(getActivity(), selectedGift, anchor_id, gifMode, room_id, count);
            }
            startCountdown();
            Logger.debug(TAG, "gif name = " + selectedGift.name + "----gif price =" + selectedGift.price + "-----" + isLastPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化自定义导航栏
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new GifColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#737373"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                // The last tab gets the backpack icon left of its text, drawn closer by a negative
                // 30 dp padding. The tab before it gets 27 dp side padding. With a single tab only
                // the icon rule applies, since size minus 2 is -1.
                if (index == titles.size() - 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.live_backpack_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    simplePagerTitleView.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, -30));
                    simplePagerTitleView.setCompoundDrawables(drawable, null, null, null);
                }
                if (index == titles.size() - 2) {
                    simplePagerTitleView.setPadding(DensityUtil.dpToPx(mContext, 27), 0, DensityUtil.dpToPx(mContext, 27), 0);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(lineWidth);
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    private Timer timer = null;

    /**
     * Any running countdown is replaced: the old timer is cancelled and countdown reset to 5.
     * Ticks start after 100 ms and repeat every second, so the button shows 连击(4) down to 连击(1).
     * About 4.1 s after the send, the last tick posts message 0 and stops the timer.
     */
    private synchronized void startCountdown() {
        //倒计时定时任务
        stopCountdown();
        countdown = 5;
        final Timer ownTimer = new Timer();
        timer = ownTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (GivingGifDialog.this) {
                    // A tick from a timer that has since been replaced exits here, so only the
                    // newest timer changes countdown.
                    if (timer != ownTimer) return;
                    countdown--;
                    if (countdown <= 0) {
                        mHandler.sendEmptyMessage(0);
                        stopCountdown();
                    } else {
                        // The handler reads countdown when it runs, not when this message was
                        // sent.
                        mHandler.sendEmptyMessage(1);
                    }
                }

            }
        }, 100, 1000);
    }

    /**
     * Does nothing when no timer is set. Otherwise it cancels the timer and zeroes countdown,
     * which also makes sendNow do nothing.
     */
    synchronized void stopCountdown() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
                countdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Messages run on the main looper, so button text changes happen on the UI thread. Message 0
     * ends the combo and message 1 shows the remaining ticks.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The null check skips the label update when the button reference is unset as
                    // the message arrives.
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    AnalyticsEvent event = new AnalyticsEvent("gift_message_by_double");
                    EventBus.getDefault().post(event);
                    break;
                case 1:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("连击(" + countdown + ")");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setMoneyData(String moneyData) {
        // The stored balance is what sendGift divides to get the maximum count. tv_money is null
        // before the view is bound, so only the field changes then.
        balance = moneyData;
        if (tv_money != null) {
            tv_money.setText(!TextUtils.isEmpty(moneyData) ? MiChatApplication.goldName + " " + moneyData : " " + "未知");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops further ticks once the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (EventBus.getDefault() != null) {
            // "refresh_gift" is posted only if a backpack gift was sent while this dialog was
            // open.
            if (hasSentGift)
                EventBus.getDefault().post(new AnalyticsEvent("refresh_gift"));
            EventBus.getDefault().unregister(this);
        }
    }

    public void sendNow() {
        // Ends a running combo at once: message 0 resets the label and posts the combo event, then
        // the timer is stopped. When no countdown is running, nothing happens.
        if (countdown > 0) {
            mHandler.sendEmptyMessage(0);
            stopCountdown();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posted on every dismissal, with the dismissed flag set, before the base class handles
        // the dismiss.
        AnalyticsEvent event = new AnalyticsEvent("gift_message_by_double");
        event.setDismissed(true);
        EventBus.getDefault().post(event);
        super.onDismiss(dialog);
    }
}
