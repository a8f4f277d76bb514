/*
 * Shows a daily luck card (up to five titles, good and bad notes, a star rating), the head image
 * from UserSession, and up to three avatars of random users, one of which bobs. Luck is requested
 * in lazyLoad and users each time the page becomes visible; both responses are kept in fields and
 * drawn only while views are bound, and onCreateView redraws stored luck. Tapping ll_test opens a
 * CustomHeartDialog for a random stored user, and either action drops that user; confirm also
 * opens their profile. With no users stored, pendingDialog holds the tap until a reload is drawn.
 */
package com.mitera.lvzhou.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mitera.lvzhou.bean.EveryDayLuckBean;
import com.mitera.lvzhou.dialog.CustomHeartDialog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ChatNavigator;
import unnamed.HeadImageLoader;
import unnamed.RoundImageLoader;
import unnamed.UserRelationApi;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.MessageReceiptDao;
import unnamed.DensityUtil;
import unnamed.ChatSessionManager;
import unnamed.LoadingDialog;
import unnamed.StringUtils4;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Describe 神的桃花
 */
public class DivinePeachFragment extends MichatBaseFragment implements View.OnClickListener {


    /**
     * Bound by ButterKnife in onCreateView; the network callbacks check tvGood and img_other_head1
     * against null before drawing, so a response that arrives without bound views is only stored.
     */
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.iv_head)
    public ImageView iv_head;

    @BindView(R.id.img_other_head1)
    public CircleImageView img_other_head1;

    @BindView(R.id.img_other_head2)
    public CircleImageView img_other_head2;

    @BindView(R.id.img_other_head3)
    public CircleImageView img_other_head3;

    @BindView(R.id.tv_good)
    public TextView tvGood;

    @BindView(R.id.tv_not_good)
    public TextView tvNotGood;

    @BindView(R.id.iv_start_1)
    public ImageView ivStart1;

    @BindView(R.id.iv_start_2)
    public ImageView ivStart2;

    @BindView(R.id.iv_start_3)
    public ImageView ivStart3;

    @BindView(R.id.iv_start_4)
    public ImageView ivStart4;

    @BindView(R.id.iv_start_5)
    public ImageView ivStart5;

    @BindView(R.id.ll_test)
    public LinearLayout ll_test;

    /**
     * Found by id in initView rather than bound, then gathered into feelViews in title order.
     */
    TextView tvFeel1;
    TextView tvFeel2;
    TextView tvFeel3;
    TextView tvFeel4;
    TextView tvFeel5;
    Unbinder unbinder;

    /**
     * Empty until initView, then holds the five title views; showLuckBean writes title i into
     * element i, so a response must carry at most five titles.
     */
    TextView[] feelViews = new TextView[0];
    /**
     * The last luck response, kept so a recreated view can be filled in onCreateView.
     */
    EveryDayLuckBean luckBean;

    UserRelationApi requester = new UserRelationApi();
    public static final String TITLE_ARG = "title";

    /**
     * Set when the dialog was requested with no users stored; showUsers clears it and opens the
     * dialog after the next non-empty response is drawn.
     */
    private boolean pendingDialog = false;
    /**
     * Replaced whole by each non-empty random-user response and shortened by one entry per dialog
     * action; showUsers draws only its first three entries.
     */
    private List<RandSendUserBean.RandSendUser> users = new ArrayList<>();

    /**
     * The status bar height stored under "STATUS_HIGH" is read back in initView to size the top
     * background.
     */
    public static DivinePeachFragment newInstance(SysParamBean sysParamBean, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_ARG, sysParamBean);
        args.putInt("STATUS_HIGH", statusBarHeight);
        DivinePeachFragment fragment = new DivinePeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int statusBarHeight = 0;

    @Override
    protected int getContentView() {
        return R.layout.lvzhou_fragment_divinepeach;
    }

    @Override
    protected void initView() {
        // The status background takes the full width and exactly the status bar height; for 72 px
        // the image is 72 px tall with 72 px of top padding.
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        // Taps on ll_test reach onClick, which opens the heart dialog.
        ll_test.setOnClickListener(this);

        tvFeel1 = (TextView) findViewById(R.id.tv_feel_1);
        tvFeel2 =  (TextView) findViewById(R.id.tv_feel_2);
        tvFeel3 =  (TextView) findViewById(R.id.tv_feel_3);
        tvFeel4 =  (TextView) findViewById(R.id.tv_feel_4);
        tvFeel5 =  (TextView) findViewById(R.id.tv_feel_5);

        feelViews = new TextView[]{tvFeel1, tvFeel2, tvFeel3, tvFeel4, tvFeel5};
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests the luck data through lazyLoad; on failure nothing changes, so the luck views keep
     * their layout defaults.
     */
    @Override
    protected void lazyLoad() {
        loadHeadImage();
        requester.getEveryDayLuck(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleLuck((EveryDayLuckBean) response);
            }

            private void handleLuck(EveryDayLuckBean response) {
                luckBean = response;
                // Without bound views the result is only cached; onCreateView draws it later.
                if (tvGood != null) {
                    showLuckBean(luckBean);
                }
            }

            @Override
            public void onFail(int errCode, String errDesc) {

            }
        });

    }

    /**
     * Each time the page becomes visible, a fresh set of random users is requested and the head
     * image is reloaded; when it is hidden, the avatars are hidden and their bounce is stopped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            loadRandomUsers();
            loadHeadImage();
        }else {
            stopAnimations();
        }

    }

    /**
     * Assumes bound views and a non-null title list; title views past the list's size keep their
     * layout visibility.
     */
    private void showLuckBean(EveryDayLuckBean luckBean) {
        for (int i = 0; i < luckBean.getTitle().size(); i ++) {
            feelViews[i].setText(luckBean.getTitle().get(i));
            feelViews[i].setVisibility(View.VISIBLE);
        }

        if (!StringUtils4.isEmpty(luckBean.getGood())) {
            tvGood.setText("" + luckBean.getGood());
            tvGood.setVisibility(View.VISIBLE);
        }else {
            tvGood.setVisibility(View.GONE);
        }

        if (!StringUtils4.isEmpty(luckBean.getBad())) {
            tvNotGood.setText("" + luckBean.getBad());
            tvNotGood.setVisibility(View.VISIBLE);
        }else {
            tvNotGood.setVisibility(View.GONE);
        }


        // The cases have no break until case 1, so a rating of 3 runs cases 3, 2 and 1 and lights
        // stars one to three; 0 or any value outside 1 to 5 lights none.
        switch (luckBean.getStar()) {
            case 5:
                ivStart5.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 4:
                ivStart4.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 3:
                ivStart3.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 2:
                ivStart2.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
            case 1:
                ivStart1.setImageDrawable(getResources().getDrawable(R.drawable.lvzhou_middle_star_selected));
                break;
            case 0:

                break;
            default:
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: start and end are recorded under the class's simple name, so together
        // they bracket the time the fragment is resumed.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the bus drops its reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any running bounce animators when the fragment is destroyed.
        stopAnimations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler onto the view built by the base
        // class; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // A luck result that arrived while the view was unbound is shown now.
        if (luckBean != null) {
            showLuckBean(luckBean);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens the drawer of the host activity, which must be a HomePageActivity or the cast throws.
     */
    @OnClick(R.id.iv_head)
    public void onViewClicked() {
        ((HomePageActivity) getActivity()).openDrawer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_test:
                showDialog();
                break;
            default:
                break;

        }
    }

    /**
     * Asks for random users. An empty or null response keeps the current list and only logs, and a
     * failure dismisses the shared loading dialog. A pending dialog stays pending until a
     * non-empty response reaches showUsers while views are bound.
     */
    private void loadRandomUsers() {
        requester.getRandomUsers(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleUsers((RandSendUserBean) response);
            }

            private void handleUsers(RandSendUserBean response) {
                if (response != null && response.data != null && response.data.size() > 0) {
                    users = response.data;
                    if (img_other_head1 != null) {
                        showUsers();
                    }
                }else {
                    Log.e("cgg", " 没数据 ");
                }
            }

            @Override
            public void onFail(int errCode, String errDesc) {
                LoadingDialog.dismiss();
            }
        }, 1);

    }

    private void loadHeadImage() {
        if (!StringUtils4.isEmpty(UserSession.getHeadpho()))
            HeadImageLoader.loadHead(getContext(), UserSession.getHeadpho(), iv_head);
    }

    /**
     * Draws the stored users on the three avatar views: exactly one, exactly two, or else the
     * first three; callers only call it with a non-empty list. Each avatar falls back to an
     * empty-head drawable when its URL is empty and gets random margins in dp, and one shown
     * avatar, picked at random, starts bouncing.
     */
    private void showUsers() {
        int userSize = users.size();
        if (userSize == 1) {
            if (!StringUtils4.isEmpty(users.get(0).smallheadpho)) {
                RoundImageLoader.load(users.get(0).smallheadpho, img_other_head1);
            }else {
                img_other_head1.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }

            // randomInRange includes both ends, so this gives a left margin of 0 to 8 dp and a top
            // margin of 10 to 160 dp.
            setMargins2(img_other_head1, DensityUtil.dpToPx(getActivity(), randomInRange(0, 8)), DensityUtil.dpToPx(getActivity(), randomInRange(10, 160)), 0,0);

            // startBounce calls stopAnimations, which hides all three avatars, so visibility must
            // be set after it; in the reverse order every avatar would stay hidden.
            startBounce(img_other_head1, 0);
            img_other_head1.setVisibility(View.VISIBLE);
            img_other_head2.setVisibility(View.GONE);
            img_other_head3.setVisibility(View.GONE);
        }else if (userSize == 2) {
            if (!StringUtils4.isEmpty(users.get(0).smallheadpho)) {
                RoundImageLoader.load(users.get(0).smallheadpho, img_other_head1);
            }else {
                img_other_head1.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }

            if (!StringUtils4.isEmpty(users.get(1).smallheadpho)) {
                RoundImageLoader.load(users.get(1).smallheadpho, img_other_head2);
            }else {
                img_other_head2.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }

            setMargins2(img_other_head1, DensityUtil.dpToPx(getActivity(), randomInRange(0, 8)), DensityUtil.dpToPx(getActivity(), randomInRange(10, 160)), 0, 0);
            setMargins2(img_other_head2, 0, DensityUtil.dpToPx(getActivity(), randomInRange(10, 160)), DensityUtil.dpToPx(getActivity(), randomInRange(0, 8)), 0);

            // randomIndex(2) returns 0 or 1, which picks the avatar that bounces.
            int r = randomIndex(2);
            if(r == 0) {
                startBounce(img_other_head1, 0);
            }else {
                startBounce(img_other_head2, 0);
            }

            img_other_head1.setVisibility(View.VISIBLE);
            img_other_head2.setVisibility(View.VISIBLE);
            img_other_head3.setVisibility(View.GONE);
        }else {
            if (!StringUtils4.isEmpty(users.get(0).smallheadpho)) {
                RoundImageLoader.load(users.get(0).smallheadpho, img_other_head1);
            }else {
                img_other_head1.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }

            if (!StringUtils4.isEmpty(users.get(1).smallheadpho)) {
                RoundImageLoader.load(users.get(1).smallheadpho, img_other_head2);
            }else {
                img_other_head2.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }

            if (!StringUtils4.isEmpty(users.get(2).smallheadpho)) {
                RoundImageLoader.load(users.get(2).smallheadpho, img_other_head3);
            }else {
                img_other_head3.setImageResource(R.drawable.lvzhou_empty_touxiang);
            }

            setMargins2(img_other_head1, DensityUtil.dpToPx(getActivity(), randomInRange(0, 8)), DensityUtil.dpToPx(getActivity(), randomInRange(10, 160)), 0, 0);
            setMargins2(img_other_head2, 0, DensityUtil.dpToPx(getActivity(), randomInRange(10, 160)), DensityUtil.dpToPx(getActivity(), randomInRange(0, 8)), 0);
            // The third avatar is placed from the right and bottom instead: a right margin of 10
            // to 200 dp and a bottom margin of 2 to 10 dp.
            setMargins2(img_other_head3, 0, 0, DensityUtil.dpToPx(getActivity(), randomInRange(10, 200)), DensityUtil.dpToPx(getActivity(), randomInRange(2, 10)));

            int r = randomIndex(3);
            if(r == 0) {
                startBounce(img_other_head1, 0);
            }else if (r == 1){
                startBounce(img_other_head2, 0);
            }else {
                startBounce(img_other_head3, 0);
            }

            img_other_head1.setVisibility(View.VISIBLE);
            img_other_head2.setVisibility(View.VISIBLE);
            img_other_head3.setVisibility(View.VISIBLE);
        }

        // Completes a tap that arrived when no users were stored.
        if (pendingDialog) {
            pendingDialog = false;
            showDialog();
        }
    }

    /**
     * Shared by startBounce and stopAnimations; each new bounce cancels the previous one first, so
     * at most one avatar bounces at a time.
     */
    ObjectAnimator translationAnimator;
    AnimatorSet animatorSet;
    List<Animator> animators;

    /**
     * Moves the view's translationY from -3 to 3 and back to -3 pixels each second, repeating
     * forever; the set adds the start delay, which every caller passes as 0.
     */
    private void startBounce(View bounceView, int delay) {
        if (bounceView != null) {
            stopAnimations();
            animators = new ArrayList<>();
            translationAnimator = ObjectAnimator.ofFloat(bounceView, "translationY", -3f, 3f, -3f);
            translationAnimator.setDuration(1000);
            translationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            translationAnimator.setRepeatMode(ValueAnimator.RESTART);
            translationAnimator.start();
            animators.add(translationAnimator);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setStartDelay(delay);
            animatorSet.start();
        }
    }

    private void stopAnimations() {
        if (img_other_head1 != null) {
            // clearAnimation only affects view animations; the property animators below are
            // cancelled separately, and only while they are running.
            img_other_head1.clearAnimation();
            img_other_head1.setVisibility(View.GONE);
        }
        if (img_other_head2 != null) {
            img_other_head2.clearAnimation();
            img_other_head2.setVisibility(View.GONE);
        }
        if (img_other_head3 != null) {
            img_other_head3.clearAnimation();
            img_other_head3.setVisibility(View.GONE);
        }

        if (animators != null && animators.size() > 0) {
            animators.clear();
        }
        if(translationAnimator != null && translationAnimator.isRunning()){
            translationAnimator.pause();
            translationAnimator.cancel();
        }

        if (animatorSet != null && animatorSet.isRunning()){
            animatorSet.pause();
            animatorSet.cancel();
        }
    }

    /**
     * Picks a random stored user and shows them in a CustomHeartDialog; the setters must come
     * before show() because the dialog reads them in onCreate.
     */
    private void showDialog() {

        if (users.size() > 0) {

            // The chosen user is captured by the listener. Removing a user on either action keeps
            // the same person from being offered again.
            final int index = randomIndex(users.size());
            final RandSendUserBean.RandSendUser user = users.get(index);


            CustomHeartDialog customDialog = new CustomHeartDialog(getContext(), R.style.CustomNewDialog, new CustomHeartDialog.DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomHeartDialog.ENUM_CLICK_TYPE type) {
                    if (type.equals(CustomHeartDialog.ENUM_CLICK_TYPE.CLOSE)) {
                        if (dialog != null)
                            dialog.dismiss();
                        // List.remove by object removes nothing if the list was replaced after the
                        // dialog opened and no longer holds this user.
                        if (users.size() > 0 && users.size() > index) {
                            users.remove(user);
                        }
                    } else if (type.equals(CustomHeartDialog.ENUM_CLICK_TYPE.COMMIT)) {
                        if (dialog != null)
                            dialog.dismiss();
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        // This uses the user captured when the dialog opened, so a replaced list
                        // does not change who is opened.
                        param.userid = user.userid;
                        ChatSessionManager.getInstance().clearUnread(param.userid, null);
                        MessageReceiptDao.markRead(param.userid);
                        ChatNavigator.openUserInfo(getActivity(), param);

                        if (users.size() > 0 && users.size() > index) {
                            users.remove(user);
                        }
                    }
                }
            });
            // Building strings with "" + turns null fields into the text "null"; the dialog treats
            // a "null" head URL as missing, and an age of 0 becomes "0", which the dialog also
            // ignores. Any sex other than "1" gets the lady badge.
            customDialog.setNickname("" + users.get(index).nickname)
                    .setSign(StringUtils4.isEmpty(users.get(index).memotext)? " 这个用户很懒，啥都不想说~ " : users.get(index).memotext)
                    .setCancelText("放弃")
                    .setSureText("撩桃花")
                    .setAgeText(""+ users.get(index).age)
                    .setHeadUrl("" + users.get(index).smallheadpho)
                    .setLady(!"1".equals(users.get(index).sex))
                    .show();
        }else {
           // With no users, the tap is remembered, the avatars are hidden, and users are requested
           // again; showUsers opens the dialog when they arrive.
           pendingDialog = true;
           stopAnimations();
           loadRandomUsers();
        }
    }

    /**
     * Returns 0 to array - 1 using a new Random on each call; callers pass 2, 3 or a positive list
     * size, since nextInt throws for zero or less.
     */
    private int randomIndex(int array) {
        Random r = new Random();
        return r.nextInt(array);
    }


    /**
     * Includes both ends: Math.random() is below 1, so the product is below end - start + 1 and
     * truncation gives at most end. For (10, 160) the span is 151 and results run from 10 to 160.
     */
    private int randomInRange(int start, int end)
    {
        return (int)(Math.random() * ((end - start) + 1) + start);
    }

    /**
     * Margins apply only when the view's layout params support them, and other views are left
     * unchanged; requestLayout makes the new margins take effect.
     */
    public static void setMargins2 (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


}
