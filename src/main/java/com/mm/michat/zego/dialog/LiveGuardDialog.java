/*
 * Bottom-anchored dialog fragment that fetches guard details for one anchor and room from
 * LiveRoomApi and shows them in two horizontal lists of online and offline guards, plus the
 * current user's own guard status and a button that opens OpenGuardActivity. The room, anchor and
 * head values come from the arguments bundle and are passed on unchanged when that activity is
 * started. The is_empty counter, filled while the two lists are loaded, decides whether the empty
 * view or the content is shown. Clicking a guard posts a "check_other_info" event on EventBus, and
 * a "click_user_dialog_item" event received from EventBus closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPeopleOnLineViewHolder;
import com.mm.michat.liveroom.adapters.GuardPeopleOutLineViewHolder;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.ui.OpenGuardActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.AnalyticsEvent;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.UserSession;
import unnamed.ToastUtil;
import unnamed.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 守护dialog
 */
public class LiveGuardDialog extends BaseDialogFragment {

    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.ll_guard)
    public LinearLayout ll_guard;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.recycler_view_online)
    public EasyRecyclerView recycler_view_online;
    @BindView(R.id.recycler_view_outline)
    public EasyRecyclerView recycler_view_outline;
    @BindView(R.id.ll_online)
    public LinearLayout ll_online;
    @BindView(R.id.ll_outline)
    public LinearLayout ll_outline;
    @BindView(R.id.tv_online_count)
    public TextView tv_online_count;
    @BindView(R.id.tv_outline_count)
    public TextView tv_outline_count;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.iv_guard_bg)
    public ImageView iv_guard_bg;
    @BindView(R.id.tv_remark)
    public TextView tv_remark;
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;
    @BindView(R.id.view_outline_line)
    public View view_outline_line;

    /**
     * Both adapters are created in initAdapters, before loadGuardData runs, because the load
     * callback calls addAll on them.
     */
    private RecyclerAdapter<LiveGuardDetailEntity.DataBean.OnlineBean> onlineAdapter;
    private RecyclerAdapter<LiveGuardDetailEntity.DataBean.OfflineBean> offlineAdapter;

    /**
     * Taken from the activity in onCreate and used by both adapters to inflate their item views.
     */
    private LayoutInflater mInflater;

    /**
     * Each empty list adds 1 to it, and errno -2 sets it straight to 2; 2 shows the empty view,
     * and 1 also hides the divider above the offline list.
     */
    private int is_empty = 0; //0都不为空1个为空2都为空
    private boolean isHost;
    private String room_id;
    private String anchor_id;
    private String anchor_head;
    /**
     * Formats the guard expiry date shown in showMyGuard, e.g. 2024/01/31 style output.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_guard;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AnalyticsEvent even) {
        try {

            if (even != null) {
                String key = even.getEventName();
                if (!TextUtils.isEmpty(key)) {
                    switch (key) {

                        case "click_user_dialog_item":
                            dismiss();
                            break;

                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, unregistered in onStop and registered again in onStart, so the
        // dialog reacts to events whenever it is started.
        EventBus.getDefault().register(this);
        // The inflater needs the activity, so it is fetched here rather than in the adapters,
        // which only run after onViewCreated.
        mInflater = LayoutInflater.from(getActivity());
        // Without arguments all four fields keep their defaults (false and null), and the request
        // in loadGuardData is then sent with a null anchor and room.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHost = bundle.getBoolean("is_host");
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            anchor_head = bundle.getString("anchor_head");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full width, content height, pinned to the bottom, with the bottom-sheet slide
            // animation and a transparent background so only the layout's own shape is visible.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // The window settings above are applied before the base class builds the content view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before loadGuardData, whose callback fills these adapters and the bound views.
        initAdapters();

        // The guard section, with the user's own status and the open-guard button, is shown only
        // when the current user is not the anchor being viewed.
        if (!UserSession.getUserid().equals(anchor_id)){
            //主播,不是自己
            ll_guard.setVisibility(View.VISIBLE);
        }else {
            ll_guard.setVisibility(View.GONE);
        }

        loadGuardData();

    }

    /**
     * Sets up the two horizontal lists and their click handlers; both handlers map a click to
     * showMemberInfo with that member's id and name.
     */
    private void initAdapters() {

        onlineAdapter = new RecyclerAdapter<LiveGuardDetailEntity.DataBean.OnlineBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GuardPeopleOnLineViewHolder(mInflater.inflate(R.layout.item_live_guard_online, null));
            }
        };

        offlineAdapter = new RecyclerAdapter<LiveGuardDetailEntity.DataBean.OfflineBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Offline items use the same item layout as online ones, bound by the offline view
                // holder instead.
                return new GuardPeopleOutLineViewHolder(mInflater.inflate(R.layout.item_live_guard_online, null));
            }
        };

        recycler_view_online.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_online.setAdapter(onlineAdapter);
        recycler_view_outline.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_outline.setAdapter(offlineAdapter);

        onlineAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onlineAdapter != null) {
                    // The list is read again at click time, so the position indexes whatever the
                    // adapter currently holds; an empty or null list ends the click with no
                    // action.
                    List<LiveGuardDetailEntity.DataBean.OnlineBean> onlineBeans = onlineAdapter.getAllData();
                    if (onlineBeans == null || onlineBeans.size() == 0) {
                        return;
                    }
                    LiveGuardDetailEntity.DataBean.OnlineBean onlineBean = onlineBeans.get(position);
                    showMemberInfo(onlineBean.getUser_id(), onlineBean.getName());
                }
            }
        });

        offlineAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (offlineAdapter != null) {
                    List<LiveGuardDetailEntity.DataBean.OfflineBean> offlineBeans = offlineAdapter.getAllData();
                    if (offlineBeans == null || offlineBeans.size() == 0) {
                        return;
                    }
                    LiveGuardDetailEntity.DataBean.OfflineBean offlineBean = offlineBeans.get(position);
                    showMemberInfo(offlineBean.getUser_id(), offlineBean.getName());
                }
            }
        });
    }

    /**
     * Wraps the id and nickname in a LiveOnlineMemberEntity and posts it as "check_other_info";
     * whichever EventBus subscriber handles that name shows the profile, and this dialog does not
     * close itself here.
     */
    private void showMemberInfo(String user_id, String nickName) {
        LiveOnlineMemberEntity memberEntity = new LiveOnlineMemberEntity();
        memberEntity.setUserId(user_id);
        memberEntity.setNickName(nickName);
        EventBus.getDefault().post(new AnalyticsEvent("check_other_info", memberEntity));
    }

    /**
     * Asks for the guard details of anchor_id in room_id as seen by the current user; the results
     * only reach the views through the callback below.
     */
    public void loadGuardData() {
        LiveRoomApi.getInstance().getGuardDetail(anchor_id, room_id, UserSession.getUserid(), new ResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleGuardDetail((LiveGuardDetailEntity) obj);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure the spinner is hidden and the empty view shown; the null checks keep
                // this path from throwing if the bound views are not set.
                try {
                    if (ll_empty != null) {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    if (progress_bar != null) {
                        progress_bar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // errno 0 fills the lists, errno -2 marks both as empty, and any other errno shows the
            // server's content text as a toast. The user's own guard data is shown whenever data
            // is present, whatever the errno, and is_empty then picks between the empty view and
            // the content.
            public void handleGuardDetail(LiveGuardDetailEntity detailEntity) {
                if (detailEntity != null) {
                    try {
                        LiveGuardDetailEntity.DataBean data = detailEntity.getData();
                        if (detailEntity.getErrno() == 0) {
                            if (data != null) {
                                List<LiveGuardDetailEntity.DataBean.OnlineBean> onlines = data.getOnline();
                                List<LiveGuardDetailEntity.DataBean.OfflineBean> offlines = data.getOffline();
                                // Online must be added before offline: addOfflineMembers reads
                                // is_empty to decide on the divider, and it is 1 there only when
                                // the online list was empty.
                                addOnlineMembers(onlines);
                                addOfflineMembers(offlines);
                            }
                        } else if (detailEntity.getErrno() == -2) {
                            //暂无人守护我
                            is_empty = 2;
                        } else {
                            // In this branch is_empty is not raised, so unless an earlier count
                            // reached 2 the content area is still shown after the toast.
                            ToastUtil.show(detailEntity.getContent());
                        }
                        if (data != null) {
                            LiveGuardDetailEntity.DataBean.MyDataBean myData = data.getMydata();
                            showMyGuard(myData);
                        }

                        // Example: online empty and offline with 3 members gives is_empty 1, so
                        // the content is shown with only the offline list; both empty, or errno
                        // -2, gives 2 and the empty view.
                        if (is_empty == 2) {
                            //都为空
                            ll_empty.setVisibility(View.VISIBLE);
                            progress_bar.setVisibility(View.GONE);
                        } else {
                            //有一个为空或者都不为空
                            rl_progress.setVisibility(View.GONE);
                            // Hiding rl_progress removes the loading area, spinner included,
                            // before the lists become visible.
                            ll_content.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * An empty or null list hides the online block and counts toward is_empty; otherwise the
     * members are appended to the adapter and the header shows the count.
     */
    private void addOnlineMembers(List<LiveGuardDetailEntity.DataBean.OnlineBean> members) {
        if (members == null || members.size() == 0) {
            is_empty++;
            ll_online.setVisibility(View.GONE);
        } else {
            ll_online.setVisibility(View.VISIBLE);
            //设置数据源
            onlineAdapter.addAll(members);
            int size = members.size();
            String prefix = "在线 ";
            String count = String.valueOf(size);
            SpannableString spannableString = new SpannableString(prefix + count);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF7A21"));
            // Only the number is coloured: with 12 members the text is the three-character prefix
            // plus "12", so the span covers characters 3 to 5.
            spannableString.setSpan(colorSpan, prefix.length(), prefix.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_online_count.setText(spannableString);
        }
    }

    /**
     * Same as addOnlineMembers for the offline list, with a grey count and the divider line above
     * the block.
     */
    private void addOfflineMembers(List<LiveGuardDetailEntity.DataBean.OfflineBean> members) {
        if (members == null || members.size() == 0) {
            is_empty++;
            ll_outline.setVisibility(View.GONE);
        } else {
            ll_outline.setVisibility(View.VISIBLE);
            //设置数据源
            offlineAdapter.addAll(members);
            int size = members.size();
            String prefix = "离线 ";
            String count = String.valueOf(size);
            SpannableString spannableString = new SpannableString(prefix + count);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(colorSpan, prefix.length(), prefix.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_outline_count.setText(spannableString);
            // is_empty 1 at this point means the online block above is hidden, so there is no list
            // to separate and the divider is removed.
            if (is_empty == 1) {
                view_outline_line.setVisibility(View.GONE);
            } else {
                view_outline_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the user's own guard row: head image, a badge background picked by product id, and
     * either a hint text or the expiry date; the button label comes from the server in both cases.
     */
    private void showMyGuard(LiveGuardDetailEntity.DataBean.MyDataBean myData) {
        if (myData != null) {
            String button = myData.getButton();
            String headpho = myData.getHeadpho();
            LiveUiUtils.loadHeadImage(headpho, cir_head);
            String product_id = myData.getProduct_id();
            // Product id "16" selects the silver badge and "17" the gold one; any other value,
            // including null, hides the badge image.
            if ("16".equals(product_id)) {
                iv_guard_bg.setImageResource(R.drawable.guard_pileum_silver);
            } else if ("17".equals(product_id)) {
                iv_guard_bg.setImageResource(R.drawable.guard_pileum_gold);
            } else {
                iv_guard_bg.setVisibility(View.GONE);
            }
            // Myguard 0 shows the server's hint text; any other value shows the expiry date built
            // from the validity value.
            if (myData.getMyguard() == 0) {
                tv_remark.setText(myData.getHit());
                rb_guard.setText(button);
            } else {
                // Validity is read as seconds and multiplied by 1000 for milliseconds, e.g.
                // "86400" becomes 86400000 before formatting with dateFormat.
                String time = DateUtils.formatDate(Long.parseLong(myData.getValidity()) * 1000, dateFormat);
                tv_remark.setText("到期时间" + time);
                rb_guard.setText(button);
            }
        }
        // The button is made visible even when myData is null, keeping whatever label the layout
        // gives it.
        rb_guard.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rb_guard})
    public void onViewClick(View v) {
        // The dialog is dismissed first, then OpenGuardActivity is started with the same room,
        // anchor and head values this dialog received.
        switch (v.getId()) {
            case R.id.rb_guard:
                //开通守护
                dismiss();
                Intent intent = new Intent(getContext(), OpenGuardActivity.class);
                intent.putExtra("room_id", room_id);
                intent.putExtra("anchor_id", anchor_id);
                intent.putExtra("anchor_head", anchor_head);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate already registers before the first start, and EventBus throws if an object is
        // registered twice, so this only registers again after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the dialog is stopped are not delivered to it; onStart registers it
        // again.
        EventBus.getDefault().unregister(this);
    }
}
