/*
 * Builds a gift-picker panel. bindData takes a map of category title to gift list and makes one
 * GiftFragment per category, in map order. The fragments go into a ViewPager with a matching tab
 * strip, beside the balance, a count picker and a send button. A send tap reads the gift selected
 * on the current page and sends it to GiftApi with the chosen count, receiver id and source. On
 * success the code starts QuickSendServer and posts an EventBus event; code -999 opens a confirm
 * dialog that resends through sendGiftDirect. currentPage, giftCount, orderNo and selectedGift are
 * fields shared by the click handler and these callbacks.
 */
package com.mm.michat.chat.ui.emoticons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import unnamed.AuthNavigator;
import unnamed.ChooseCountWindow;
import unnamed.ConfigKeys;
import unnamed.CommonDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentAdapter;
import android.support.v4.app.FragmentManager;
import unnamed.GiftAnimationEvent;
import unnamed.GiftApi;
import unnamed.RefreshInfoEvent;
import unnamed.LoadingDialog;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PickerStyle;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.BaseRecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;
import unnamed.DensityUtil;

/**
 * The constructors inflate the layout, but the children get their listeners only in initView,
 * which bindData calls. The view is its own click listener for the count row and the send button.
 */
public class SendGiftsViewPager2 extends RelativeLayout implements View.OnClickListener {


    String TAG = SendGiftsViewPager2.class.getSimpleName();
    protected ViewPager viewPager;
    protected RoundButton payButton;
    protected TextView tv_money;
    protected Context mContext;
    protected View view;
    private LayoutInflater mInflater;
    /**
     * Read from the current page's fragment on each send tap. The response callbacks read this
     * field again when they run, so they see whatever it holds at that moment.
     */
    private GiftsListsInfo.GiftBean selectedGift;
    TextView moreText;
    LinearLayout ll_money;
    private MagicIndicator magic_indicator;
    private LinearLayout ll_choose_count;
    private TextView tv_gift_count;
    /**
     * Set by bindData and passed both to each GiftFragment and to every send request.
     */
    String source = "";
    /**
     * Count sent with the next request. It is -1 when the chosen count option has type "0", and
     * sendGift's success path resets it to 1. The animation service is started only while it is
     * positive.
     */
    private int giftCount = 1;
    /**
     * Page index last reported by onPageSelected. It stays 0 until the user changes page, which is
     * the pager's first page.
     */
    private int currentPage = 0;
    private GiftApi giftService = new GiftApi();
    /**
     * Sent unchanged with every request; nothing in this class assigns it.
     */
    private String timetype = "";
    /**
     * Passed to QuickSendServer as its pending flag; nothing in this class changes it from "0".
     */
    private String pendingFlag = "0";

    private String userid;
    /**
     * Built on each send tap. sendGiftDirect reuses it, so a confirmed resend carries the same
     * order number as the first attempt.
     */
    private String orderNo;
    /**
     * Stays null when the cached system parameters hold no count options; taps on the count row
     * then do nothing.
     */
    private ChooseCountWindow chooseCountWindow;

    FragmentManager fragmentManager;

    FragmentAdapter pagerAdapter;

    GiftsListsInfo giftsInfo;

    /**
     * LinkedHashMap keeps insertion order, and that order sets both the page order and the tab
     * order.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftsByCategory;
    /**
     * Index i holds the fragment for page i, so fragments.get(page) is the fragment on screen.
     */
    private List<Fragment> fragments = new ArrayList<>();
    String[] pageTitles;



    /**
     * Constructor used for XML inflation; it takes its FragmentManager from the hosting activity.
     */
    public SendGiftsViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SendGiftsViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // The context must be an AppCompatActivity, or this cast throws. Its support
        // FragmentManager hosts the gift pages.
        AppCompatActivity fragmentActivity = (AppCompatActivity) context;
        fragmentManager = fragmentActivity.getSupportFragmentManager();

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this view as root attaches the layout's views as children, so the later
        // findViewById calls on this view find them.
        view = mInflater.inflate(R.layout.view_sendgiftsview2, this);


        this.setBackgroundColor(getResources().getColor(R.color.background_gray1));

    }

    /**
     * Lets the caller supply the FragmentManager, so the context does not have to be an
     * AppCompatActivity.
     */
    public SendGiftsViewPager2(Context context, FragmentManager f) {
        this(context, null, f);

    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs, FragmentManager f) {
        super(context, attrs);
        mContext = context;
        fragmentManager = f;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = mInflater.inflate(R.layout.view_sendgiftsview2, this);

        this.setBackgroundColor(getResources().getColor(R.color.background_gray1));

    }


    /**
     * gifts must be non-null, because its allgifts field is read before any check. Pages and
     * titles are built before initView, because the adapter takes fragments and the tab strip
     * counts pageTitles.
     */
    public void bindData(GiftsListsInfo gifts, String user_id, String source2) {
        userid = user_id;
        giftsInfo = gifts;
        giftsByCategory = gifts.allgifts;
        this.source = source2;
        buildPages();
        initView();
    }


    private void buildPages() {

        // With no categories it returns at once. On a first bind fragments stays empty and
        // pageTitles null, so the pager has no pages and the tab strip has no tabs.
        if (giftsInfo == null || giftsByCategory == null || giftsByCategory.size() == 0) {
            return;
        }
        if (giftsByCategory.size() > 0) {
            pageTitles = new String[giftsByCategory.size()];

        }


        // Cleared so that a second bind does not append a new set of pages after the old ones.
        fragments.clear();


        List<String> temp = new ArrayList<String>();

        // Iteration follows map order. For {"Hot": [a, b], "Luxury": [c]}, page 0 lists a and b
        // under the title "Hot", and page 1 lists c under "Luxury".
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsByCategory.entrySet()) {
            temp.add(entry.getKey());

            fragments.add(GiftFragment.newInstance(entry.getValue(), userid, source));

        }

        for (int i = 0; i < temp.size(); i++) {
            pageTitles[i] = temp.get(i).toString();
        }

    }


    /**
     * Finds the children inflated by the constructor and wires them up. It also shows the balance,
     * builds the count window from cached system parameters, and tracks page changes.
     */
    protected void initView() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        payButton = (RoundButton) findViewById(R.id.btn_pay);
        tv_money = (TextView) findViewById(R.id.tv_money);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        moreText = (TextView) findViewById(R.id.tv_more);


        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page with the receiver id.
                UserProfileNavigator.open(mContext, PickerStyle.STORE_TAG, PickerStyle.STORE_TYPE, userid, "", "", "");
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthNavigator.startPay(mContext);
            }
        });
        if (giftsInfo != null) {
            // Shows the currency name and the balance, or 未知 when money is null.
            tv_money.setText(giftsInfo.money != null ? MiChatApplication.goldName + ": " + giftsInfo.money : MiChatApplication.goldName + ": 未知");
        }
        // The adapter shares the fragments list, so its page count is the number of categories
        // built by buildPages.
        pagerAdapter = new FragmentAdapter<>(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        ll_choose_count = (LinearLayout) findViewById(R.id.ll_choose_count);
        tv_gift_count = (TextView) findViewById(R.id.tv_gift_count);
        RoundButton btn_gift_send = (RoundButton) findViewById(R.id.btn_gift_send);
        ll_choose_count.setOnClickListener(this);
        btn_gift_send.setOnClickListener(this);

        // Runs after both viewPager and magic_indicator are looked up, because it binds the two
        // together.
        initMagicIndicator();
        PrefStore prefStore = new PrefStore(PrefsNames.SYSTEM);
        // Count options come from the system-parameter string cached in preferences, which
        // SysParamBean parses.
        SysParamBean sysParamBean = SysParamBean.paseSysPamData(prefStore.getString(ConfigKeys.Prefs.SYS_PARAM, ""));
        if (sysParamBean != null && sysParamBean.seng_gift_num.size() != 0) {//发几个
            chooseCountWindow = new ChooseCountWindow(getContext(), sysParamBean.seng_gift_num);
            chooseCountWindow.setOnItemClickListener(new ChooseCountWindow.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    try {
                        // Type "0" sets giftCount to -1 while the label still shows gift_count.
                        // Any other type parses gift_count, so "66" gives 66. If gift_count is not
                        // a number, parseInt throws inside the try, and the count, the label and
                        // the open window all stay unchanged.
                        String type = ((SysParamBean.ChooseGiftCountBean) adapter.getData().get(position)).type;
                        String gift_count = ((SysParamBean.ChooseGiftCountBean) adapter.getData().get(position)).gift_count;
                        if ("0".equals(type)) {
                            giftCount = -1;
                        } else {
                            giftCount = Integer.parseInt(gift_count);
                        }
                        tv_gift_count.setText(gift_count);
                        chooseCountWindow.dismiss();
                    } catch (Exception ex) {

                    }
                }
            });
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int page) {
                // Records the page for the send button, then calls clearSelection(false) on the
                // fragment of the page now shown.
                currentPage = page;
                GiftFragment giftFragment = (GiftFragment) fragments.get(page);
                giftFragment.clearSelection(false);
            }

        });


    }


    /**
     * Builds the tab strip from pageTitles and links it to the pager. Tapping a tab moves the
     * pager, and scrolling the pager moves the tab highlight.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns no tabs when buildPages returned before creating titles.
                return pageTitles == null ? 0 : pageTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab gets 17dp of padding on both sides.
                int padding = DensityUtil.dp2px(getContext(), 17);
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                colorTransitionPagerTitleView.setText(pageTitles[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so each tab jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is drawn at a fixed 26dp width and 2dp height.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(mContext, 26));
                indicator.setLineHeight(DensityUtil.dp2px(mContext, 2));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }


    // 更新
    public void setMoneyData(String data) {

        // Before bindData, tv_money is still null and the update is dropped. When
        // StringUtils4.isEmpty reports data as empty, 未知 is shown instead of a value.
        if (tv_money != null) {
            tv_money.setText(!StringUtils4.isEmpty(data) ? MiChatApplication.goldName + ": " + data : MiChatApplication.goldName + ": 未知");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_count://选择个数
                // Does nothing when no count options were configured. Otherwise each tap toggles
                // the window.
                if (null != chooseCountWindow) {
                    if (chooseCountWindow.isShowing()) {
                        chooseCountWindow.dismiss();
                    } else {
                        chooseCountWindow.show(ll_choose_count);
                    }
                }
                break;
            case R.id.btn_gift_send://发放礼物
                try {
                    // The user id plus whole seconds since the epoch, so user "42" at 5000 ms
                    // gives "425". Two taps within the same second get the same order number.
                    orderNo = UserSession.getUserid() + System.currentTimeMillis() / 1000;
                    // Reads the selection from the fragment on screen, found through the index
                    // kept by onPageSelected.
                    GiftFragment giftFragment = (GiftFragment) fragments.get(currentPage);
                    selectedGift = giftFragment.getSelectedGift();
                    // With nothing selected on the current page the tap does nothing; any
                    // exception is logged and reported with a failure toast.
                    if (selectedGift != null) {
                        sendGift();
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "send gift click failed", ex);
                    ToastUtil.showToast("礼物赠送失败");
                }
                break;
        }

    }

    /**
     * Needs a non-null selectedGift, which onClick checks. giftCount goes as a string, so the type
     * "0" choice is sent as "-1".
     */
    public void sendGift() {
        giftService.sendGift(orderNo, userid, selectedGift.id, giftCount + "", source, timetype, new ResponseCallback<SendGiftBean>() {


            @Override
            public void onSuccess(SendGiftBean s) {
                onSendSuccess(s);
            }

            public void onSendSuccess(SendGiftBean s) {

                LoadingDialog.dismissLoading();
                // A count of -1 skips the animation service, but the refresh event is still
                // posted.
                if (selectedGift != null && giftCount > 0) {
                    startQuickSendService(selectedGift.url, giftCount, selectedGift.id, selectedGift.name, userid, 3, selectedGift.anim_type, "" + pendingFlag);
                }
                EventBus.getDefault().post(new RefreshInfoEvent(s));
                // The count and its label go back to 1 after each success here. sendGiftDirect's
                // success path does not reset them.
                giftCount = 1;
                tv_gift_count.setText(giftCount + "");

            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismissLoading();
                // -1 is treated as a network failure. The cast requires the view's context to be
                // an Activity.
                if (-1 == code) {
                    if (null != getContext())
                        ToastUtil.showActivityToast((Activity) getContext(), "网络连接失败，请检查您的网络");
                } else {
                    // On -999 the server message is shown in a confirm dialog. Confirming resends
                    // the same order through sendGiftDirect, and either button closes the dialog.
                    if (code == -999) {
                        CommonDialog confirmDialog = new CommonDialog(getContext(), R.style.CustomDialog, msg, "提示", (dialog, confirm) -> {
                            if (confirm) {
                                sendGiftDirect();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }

                        })
                                .setCancelColor("#999999")
                                .setConfirmColor("#333333")
                                .setConfirmText("确认赠送")
                                .setCancelText("取消");
                        confirmDialog.show();
                    }

                    if (msg != null) {
                        // On 502 the message is handed to SchemeRouter as a scheme. The
                        // application context is used if the view has none.
                        if (code == 502) {
                            if (null != getContext())
                                SchemeRouter.handleScheme(msg, getContext());
                            else
                                SchemeRouter.handleScheme(msg, MiChatApplication.getInstance());
                        } else {
                            // Shows a toast with the server message for codes other than -999,
                            // whose message is already in the dialog.
                            if (code != -999) ToastUtil.showToast(msg);
                        }
                    } else {
                        // A null message gets the generic failure toast; with -999 this appears
                        // beside the dialog.
                        ToastUtil.showToast("礼物赠送失败");
                    }
                }
            }
        });

    }

    /**
     * Sends the same request as sendGift plus an extra "1", with the saved orderNo. Unlike
     * sendGift, it neither dismisses the loading dialog nor resets giftCount. It also has no -999
     * branch, so a second refusal shows only as a toast, or as nothing when msg is null.
     */
    public void sendGiftDirect() {
        giftService.sendGiftConfirmed(orderNo, "1", userid, selectedGift.id, giftCount + "", source, timetype, new ResponseCallback<SendGiftBean>() {

            @Override
            public void onSuccess(SendGiftBean s) {
                onSendSuccess(s);
            }

            public void onSendSuccess(SendGiftBean s) {


                if (selectedGift != null && giftCount > 0) {
                    startQuickSendService(selectedGift.url, giftCount, selectedGift.id, selectedGift.name, userid, 3, selectedGift.anim_type, "" + pendingFlag);
                }
                EventBus.getDefault().post(new RefreshInfoEvent(s));

            }

            @Override
            public void onFail(int code, String msg) {
                if (-1 == code) {
                    if (null != getContext())
                        ToastUtil.showActivityToast((Activity) getContext(), "网络连接失败，请检查您的网络");
                } else {
                    if (msg != null) {
                        if (code == 502) {
                            if (null != getContext())
                                SchemeRouter.handleScheme(msg, getContext());
                            else
                                SchemeRouter.handleScheme(msg, MiChatApplication.getInstance());
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                }
            }
        });

    }


    void sendGiftWithPayCode(String payCode) {
        // Built from milliseconds rather than seconds, so user "42" at 5000 ms gives "425000".
        String requestid = UserSession.getUserid() + System.currentTimeMillis();
        giftService.sendGiftWithPayCode(userid, selectedGift.id, giftCount + "", source, timetype, payCode, requestid, new ResponseCallback<SendGiftBean>() {

            @Override
            public void onSuccess(SendGiftBean s) {
                onSendSuccess(s);
            }

            public void onSendSuccess(SendGiftBean s) {
                // A success toast is shown here, and a GiftAnimationEvent is posted in place of
                // the RefreshInfoEvent used by the other two send paths.
                ToastUtil.showToast("礼物赠送成功~~");
                LoadingDialog.dismissLoading();
                if (selectedGift != null && giftCount > 0) {
                    startQuickSendService(selectedGift.url, giftCount, selectedGift.id, selectedGift.name, userid, 3, selectedGift.anim_type, "" + pendingFlag);
                }
                EventBus.getDefault().post(new GiftAnimationEvent(selectedGift.url, giftCount, selectedGift.id, selectedGift.name, userid, selectedGift.anim_type, s));

            }


            @Override
            public void onFail(int code, String msg) {
                Log.i(TAG, "sendGift error = " + code + " message = " + msg);
                LoadingDialog.dismissLoading();
                // The generic failure toast is shown first for every code, and the specific
                // message or action follows it.
                ToastUtil.showToast("礼物赠送失败~~");
                if (-1 == code) {
                    if (null != getContext())
                        ToastUtil.showActivityToast((Activity) getContext(), "网络连接失败，请检查您的网络");
                } else {
                    if (msg != null) {
                        if (code == 502) {
                            if (null != getContext())
                                SchemeRouter.handleScheme(msg, getContext());
                            else
                                SchemeRouter.handleScheme(msg, MiChatApplication.getInstance());
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                }
            }
        });

    }


    /**
     * 启动QuickSendServer
     */
    void startQuickSendService(String animurl, int giftSenderNum, String giftId, String giftName, String giftReceiver, int combNum, String giftAnimType, String pendingFlag) {

        // Uses the application context when the view has none, so the service can still start.
        Context mContext2 = null;
        if (null != getContext()) mContext2 = getContext();
        else mContext2 = MiChatApplication.getInstance();

        // Every caller in this class passes 3 as combNum. The receiver is the user id given to
        // bindData.
        Intent it = new Intent(mContext2, QuickSendServer.class);
        it.putExtra(QuickSendServer.EXTRA_COMB_NUM, combNum);
        it.putExtra(QuickSendServer.EXTRA_ANIM_URL, animurl);
        it.putExtra(QuickSendServer.EXTRA_GIFT_NUM, giftSenderNum);
        it.putExtra(QuickSendServer.EXTRA_GIFT_ID, giftId);
        it.putExtra(QuickSendServer.EXTRA_GIFT_NAME, giftName);
        it.putExtra(QuickSendServer.EXTRA_ANIM_TYPE, giftAnimType);
        it.putExtra(QuickSendServer.EXTRA_PENDING_FLAG, pendingFlag);
        it.putExtra(QuickSendServer.EXTRA_RECEIVER, giftReceiver);
        mContext2.startService(it);
    }


}
