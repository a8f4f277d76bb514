/*
 * Lets the user pick one red-envelope amount for a live room and send it. The amounts come from
 * the price options in the parcelled envelope info. onCreate reads the arguments and prebuilds the
 * tips-popup animations. onViewCreated builds a three-column grid adapter and fills it from those
 * options. The item click listener keeps exactly one entry selected and tracks its position in
 * selectedIndex, which the send button reads. The tips icon toggles a popup with numbered FAQ
 * entries, and a successful send toasts, posts an analytics event and closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.adapters.ChooseMoneyViewHolder;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import unnamed.AnalyticsEvent;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.PopupAnimConfig;
import unnamed.PopupBuilder;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.TipsPopup;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class SendRedEnvelopesDialog extends DialogFragment implements View.OnClickListener {
    private View contentView;
    private Unbinder unbinder;
    @BindView(R.id.rl_base)
    public RelativeLayout rl_base;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.rb_send)
    public RoundButton rb_send;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Parcelled envelope info from the arguments; when null, fillData shows the error footer and
     * onClick never sends.
     */
    private LiveActivityEntity.EnvelopesInfo envelopesInfo;
    private String room_id;
    /**
     * Request object reused across sends: fillData sets room and user, sendEnvelopes sets the
     * amount fields each time.
     */
    private SendRedEnvelopesEntity sendEntity;
    private RecyclerAdapter<RedEnvelopesPriceEntity> adapter;
    /**
     * Mirror of the adapter's items; entry i holds price option i, and only the entry at
     * selectedIndex has its select flag set.
     */
    private List<RedEnvelopesPriceEntity> priceList = new ArrayList<>();
    /**
     * Starts at 0 to match fillData marking the first option selected; it is only used after the
     * send handler checks that priceList is not empty.
     */
    private int selectedIndex = 0;
    private TipsPopup tipsPopup;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    /**
     * Rebuilt on every showTipsPopup call so the FAQ numbering restarts at 1.
     */
    private StringBuilder tipsBuilder;
    private String description_title;
    private List<LiveActivityEntity.EnvelopesInfo.Description> description_faqs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets LiveUiUtils' click timing before isClickIntervalPassed is consulted by the send
        // button.
        LiveUiUtils.resetClickTime();
        sendEntity = new SendRedEnvelopesEntity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            envelopesInfo = arguments.getParcelable("envelopes_info");
            room_id = arguments.getString("room_id");
        }
        // The show animation slides from one parent height above (-1.0 relative to parent) down
        // into place while fading from 0 to 1 alpha; the hide animation is the exact reverse.
        showAnimation = createAnimation(-1.0f,0f,0f,1f);
        hideAnimation = createAnimation(0f,-1.0f,1f,0f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root size parameters are not applied; the
        // window attributes below size the dialog instead.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_send_envelopes_dialog, null);
        unbinder = ButterKnife.bind(this, contentView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full screen width, height wrapping the content, centred, with the scale animation
            // style.
            WindowManager.LayoutParams attributes = window.getAttributes();
            //宽度
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            //高度
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            attributes.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable());
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<RedEnvelopesPriceEntity>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ChooseMoneyViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears the old selection before marking the new one, then refreshes just those
                // two rows; selectedIndex is updated last because the old value is still needed
                // for the first notify. Example: selected 0, tap 2 → item 0 false, item 2 true,
                // rows 0 and 2 rebound, selectedIndex = 2. Tapping the selected item again leaves
                // it selected.
                RedEnvelopesPriceEntity envelopesPriceEntity = priceList.get(selectedIndex);
                envelopesPriceEntity.setSelect(false);
                RedEnvelopesPriceEntity data = priceList.get(position);
                data.setSelect(true);
                adapter.notifyItemChanged(selectedIndex);
                adapter.notifyItemChanged(position);
                selectedIndex = position;
            }
        });
        // The empty state hides its icon and shows the "no data" text.
        View emptyView = recycler_view.getEmptyView();
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无数据");
        // Retry from either the error or the empty state resumes loading through resumeMore.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onEmptyRetry() {
                adapter.resumeMore();
            }
        });
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        iv_tips.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rb_send.setOnClickListener(this);

        // Runs after the adapter and listeners are in place, so the first items and the empty or
        // error state show through them.
        fillData();
    }

    private void fillData() {
        // Without envelope info or a room id, loading stops and the error layout becomes the
        // no-more footer. priceList stays empty, so a send tap does nothing.
        if (envelopesInfo == null || TextUtils.isEmpty(room_id)) {
            adapter.stopMore();
            adapter.setNoMore(R.layout.view_adaptererror);
            return;
        }

        sendEntity.setRoom_id(room_id);
        sendEntity.setUser_id(UserSession.getUserid());

        List<Integer> price_option = envelopesInfo.getPrice_option();
        // A null or empty option list shows the empty view but still reads the tips text below.
        if (price_option == null || price_option.size() == 0) {
            if (recycler_view != null) {
                recycler_view.showEmpty();
            }
        } else {
            recycler_view.showRecycler();
            // Both the adapter and priceList are cleared so a refill cannot duplicate entries.
            adapter.clear();
            priceList.clear();
            for (int i = 0; i < price_option.size(); i++) {
                RedEnvelopesPriceEntity priceEntity = new RedEnvelopesPriceEntity();
                // Example: options [10, 50, 100] give three entities, and only the first (10)
                // starts selected, matching selectedIndex 0.
                if (i == 0) {
                    priceEntity.setSelect(true);
                }
                priceEntity.setPrice(price_option.get(i));
                priceList.add(priceEntity);
            }
            adapter.addAll(priceList);
        }

        // Kept for showTipsPopup; they are read whether or not any price options exist.
        description_title = envelopesInfo.getDescription_title();
        description_faqs = envelopesInfo.getDescription_faqs();
    }

    /** Adds the dialog to the manager, allowing state loss (the room may be going away). */
    public void showDialog(android.support.v4.app.FragmentManager manager, String tag) {
        // Returns early when there is no manager, or when the fragment is already added, so it is
        // never added twice.
        if (manager == null || isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_send:
                // A send needs the click interval to have passed, envelope info to be present and
                // at least one price.
                if (LiveUiUtils.isClickIntervalPassed() && envelopesInfo != null && priceList.size() != 0) {
                    sendEnvelopes();
                }
                break;
            case R.id.iv_tips:
                // The tips icon toggles: a showing popup is dismissed, otherwise a new one is
                // built.
                if (tipsPopup != null && tipsPopup.isShowing()) {
                    tipsPopup.dismiss();
                } else {
                    showTipsPopup();
                }
                break;
        }
    }

    private void sendEnvelopes() {

        // Example: selected price 100 → total "100", num always "10", empty count_down, send_type
        // "1".
        RedEnvelopesPriceEntity priceEntity = priceList.get(selectedIndex);
        sendEntity.setTotal("" + priceEntity.getPrice());
        sendEntity.setNum("" + 10);
        sendEntity.setCount_down("");
        sendEntity.setSend_type("1");
        LiveRoomApi.getInstance().sendRedEnvelopes(sendEntity, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSendResult((SendRedEnvelopesEntity) o);
            }

            // Ignores a null result or a detached fragment. Errno 0 toasts, posts the analytics
            // event with the price and dismisses. 502 toasts and routes the returned gotourl. Any
            // other errno only toasts, leaving the dialog open.
            public void handleSendResult(SendRedEnvelopesEntity data) {
                if (data == null || getActivity() == null) {
                    return;
                }
                int errno = data.getErrno();
                switch (errno) {
                    case 0:
                        ToastUtil.show("发送成功");
                        EventBus.getDefault().post(new AnalyticsEvent("send_envelopes_success", priceEntity.getPrice()));
                        closeAfterSuccess();
                        break;
                    case 502:
                        ToastUtil.show(data.getContent());
                        SchemeRouter.handleScheme(data.getData().getGotourl(), getActivity());
                        break;
                    default:
                        ToastUtil.show(data.getContent());
                        break;
                }
            }

            @Override
            public void onFail(int i, String s) {
                // Does nothing when detached or when there is no message. For code 502 the message
                // is routed as a scheme, falling back to the application context when there is no
                // fragment context. -999 is silent and other codes toast. Every case that gets
                // past the guard dismisses the dialog.
                if (getActivity() == null || s == null) {
                    return;
                }
                if (i == 502) {
                    if (getContext() != null) {
                        SchemeRouter.handleScheme(s, getContext());
                    } else {
                        SchemeRouter.handleScheme(s, MiChatApplication.getInstance());
                    }
                } else if (i != -999) {
                    ToastUtil.show(s);
                }
                dismiss();
            }
        });
    }

    private void showTipsPopup() {
        tipsBuilder = new StringBuilder();
        // The popup is as wide as rl_base minus 10dp and 200dp tall, raised 13dp and anchored to
        // iv_tips with a transparent background. It uses the animations built in onCreate.
        tipsPopup = PopupBuilder.with(getContext())
                .contentView(R.layout.popup_envelopes_tips)
                .width(rl_base.getWidth() - DensityUtil.dp2px(getContext(), 10.0F))
                .height(DensityUtil.dp2px(getContext(), 200.0F))
                .config(new PopupAnimConfig()
                        .withShowAnimation(showAnimation)
                        .withDismissAnimation(hideAnimation)
                        .offsetX(0)
                        .offsetY(-DensityUtil.dp2px(getContext(), 13.0F))
                        .backgroundColor(Color.parseColor("#00000000"))).show(iv_tips);
        tipsPopup.setOutsideDismiss(true);
        tipsPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        // The views are looked up only after show, from the popup's own content.
        TextView tv_title = (TextView) tipsPopup.findViewById(R.id.tv_title);
        TextView tv_tips = (TextView) tipsPopup.findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(description_title)) {
            tv_title.setText(description_title);
        }
        // With no FAQs the tips text keeps its layout default, and only the title may have
        // changed.
        if (description_faqs == null || description_faqs.size() == 0) {
            return;
        }
        // Each FAQ adds "n.question\ncontent\n"; two entries give "1.Q1\nA1\n2.Q2\nA2\n".
        for (int i = 0; i < description_faqs.size(); i++) {
            LiveActivityEntity.EnvelopesInfo.Description description = description_faqs.get(i);
            tipsBuilder.append(i + 1);
            tipsBuilder.append(".");
            tipsBuilder.append(description.getQuestion());
            tipsBuilder.append("\n");
            tipsBuilder.append(description.getContent());
            tipsBuilder.append("\n");
        }
        tv_tips.setText(tipsBuilder);
    }

    private void closeAfterSuccess() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView when the view goes away.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private AnimationSet createAnimation(float fromY, float toY, float fromAlpha, float toAlpha) {
        // The shared-interpolator set moves only vertically, relative to the parent's height,
        // fades alpha between the given values, and runs both parts for 300 ms.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);

        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        return animationSet;
    }
}
