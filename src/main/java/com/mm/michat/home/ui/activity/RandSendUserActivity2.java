/*
 * Shows a set of randomly picked users in two linked ViewPagers, a large card pager and a small
 * thumbnail strip, and lets the viewer send each one a greeting. Users come from the intent extra
 * or, when that holds none, from a UserRelationApi request, and showUsers copies them into the
 * shared userList before building both pagers over it. Selecting a page in either pager moves the
 * other one, and tapping a big card marks that user as selected and starts QuickSendServer with a
 * random greeting for that user id. The isselect and isEndUser flags on each list entry are the
 * state both adapters read.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.BigUserAdapter;
import unnamed.SmallUserAdapter;
import unnamed.ResultCallback;
import unnamed.ResponseCallback;
import unnamed.UserSession;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.StringUtils4;
import unnamed.UserRelationApi;

public class RandSendUserActivity2 extends MichatBaseActivity {
    public static final String EXTRA_USER_BEAN = "rand_send_user_bean";
    /**
     * When the value under this key is non-empty, every greeting also triggers requestSendCount.
     */
    public static final String EXTRA_MODE = "rand_send_mode";

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // If this extra is missing or holds no users, loadUsers falls back to a network request.
        userBean = (RandSendUserBean) getIntent().getParcelableExtra(RandSendUserActivity2.EXTRA_USER_BEAN);
        mode = getIntent().getStringExtra(RandSendUserActivity2.EXTRA_MODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser2;
    }

    @Override
    protected void initView() {
        // Only the title is set here, because the pagers cannot be built until showUsers has data.
        updateTitle();
    }



    /**
     * Builds the thumbnail strip over userList with item 0 highlighted. A tap on a thumbnail
     * updates the highlight and moves the big pager to the same index.
     */
    private void setupSmallPager(){
        smallAdapter = new SmallUserAdapter(this,userList);
        smallAdapter.setSelectedPosition(0);
        smallAdapter.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(int index, Object result) {
                smallAdapter.setSelectedPosition(index);
                smallAdapter.notifyDataSetChanged();
                viewPager_big.setCurrentItem(index);;
            }
        });
        viewPager_small.setPageMargin(12);
        ViewGroup.LayoutParams params = viewPager_small.getLayoutParams();
        // The strip is made narrower than the screen by 24dp converted to pixels.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(RandSendUserActivity2.this, 24.0F);
        viewPager_small.setLayoutParams(params);
        viewPager_small.setAdapter(smallAdapter);
        // The big pager's own listener sets this strip back to the same position, and ViewPager
        // reports no new selection when the item is unchanged, so the two listeners do not call
        // each other endlessly.
        viewPager_small.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                smallAdapter.setSelectedPosition(position);
                smallAdapter.notifyDataSetChanged();
                viewPager_big.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Builds the card pager. Its callback receives the tapped card's RandSendUser as result and
     * its position as index.
     */
    private void setupBigPager(){
        bigAdapter = new BigUserAdapter(this,userList);
        bigAdapter.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(int index, Object result) {
                RandSendUserBean.RandSendUser user = (RandSendUserBean.RandSendUser) result;
                if(user != null){
                    // A card already flagged as the end item closes the screen instead of sending.
                    if(user.isEndUser){
                        RandSendUserActivity2.this.finish();
                        return;
                    }else {
                        // isselect makes only the first tap on a user send a greeting, so repeated
                        // taps send nothing more.
                        if (!user.isselect) {
                            user.isselect = true;
                            // Runs after isselect is set, so greeting the last remaining user
                            // while on the last card turns that card into the end item. Both
                            // adapters are then refreshed to show the new state.
                            markLastUserEnd(index);
                            bigAdapter.notifyDataSetChanged();
                            smallAdapter.notifyDataSetChanged();
                            sendFirstMessage(user.userid, pickHelloMessage());

                        }
                    }
                }

            }
        });
        viewPager_big.setAdapter(bigAdapter);
        // Swiping cards keeps the strip and its highlight in step and re-checks the end-item rule
        // for the new position.
        viewPager_big.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager_small.setCurrentItem(position);
                smallAdapter.setSelectedPosition(position);
                smallAdapter.notifyDataSetChanged();

                markLastUserEnd(position);
                bigAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Marks the last user as the end item once every user has been greeted
    private void markLastUserEnd(int index){
        // The loop stops at the first user not yet greeted, leaving false. For example, with three
        // users all selected and index 2, user 2 is flagged, while index 1 flags nothing. An empty
        // list does nothing, and the flag is never cleared here.
        boolean lastSelected = false;
        if(userList != null && userList.size() > 0){
            Iterator<RandSendUserBean.RandSendUser> iterator = userList.iterator();
            while (iterator.hasNext()){
                RandSendUserBean.RandSendUser user = iterator.next();
                if(!user.isselect){
                    lastSelected = false;
                    break;
                }else {
                    lastSelected = true;
                }
            }

            if(lastSelected && index == userList.size() -1){
                userList.get(index).isEndUser = true;
            }
        }
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.txt_skip)
    public TextView txt_skip;

    @BindView(R.id.viewPager_big)
    public ViewPager viewPager_big;
    @BindView(R.id.viewPager_small)
    public ViewPager viewPager_small;

    @BindView(R.id.layout_grid_big)
    public LinearLayout layout_grid_big;
    @BindView(R.id.layout_grid_small)
    public LinearLayout layout_grid_small;
    void updateTitle(){
        // A sex value of "2" gets the title for greeting men, and any other value gets the one for
        // greeting women.
        if(UserSession.getSex().equals("2")){
            txtTitle.setText("跟男神打招呼:");
        }else {
            txtTitle.setText("跟女神打招呼:");
        }
    }
    private String mode = "";
    @Override
    protected void initData() {



        loadUsers();


        // Stores the current time in epoch seconds only while the stored value is still 0, so the
        // first recorded time is kept on later visits.
        PrefStore pref = new PrefStore(PrefStore.DEFAULT_FILE);
        long start = pref.getLong("KEY_ONCE_TIMELINE", 0L);
        if(start == 0L){
            pref.put("KEY_ONCE_TIMELINE", System.currentTimeMillis()/ 1000L);
        }


        ErrorReporter.getInstance().reportStat(
                "day", "",  "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    /**
     * The skip button reports SKIP_CLICKED before closing the screen.
     */
    @OnClick({R.id.txt_skip})
    public void onViewClicked( View view) {
        switch (view.getId()) {

            case R.id.txt_skip:
                ErrorReporter.getInstance().report(
                        ErrorReporter.SKIP_CLICKED, "");
                finish();
                break;

        }
    }
    private RandSendUserBean userBean;
    private void loadUsers(){
        // A bean passed in with at least one user is shown at once. Otherwise a loading dialog
        // covers the request.
        if(userBean != null && userBean.data != null && userBean.data.size() > 0) {
            showUsers(userBean);
        }else {
            LoadingDialog.show(this, "加载中...");
            new UserRelationApi().getRandomUsers(new ResponseCallback<RandSendUserBean>() {
                @Override
                public void onSuccess(RandSendUserBean bean) {
                    LoadingDialog.dismiss();
                    showUsers(bean);
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showToast("" + msg);
                    LoadingDialog.dismiss();
                    ErrorReporter.getInstance().report(
                            ErrorReporter.LOAD_FAILED, "请求失败error=" + code+"---message"+msg);
                }
            }, 0);
        }
    }
    private BigUserAdapter bigAdapter;
    private SmallUserAdapter smallAdapter;
    /**
     * Both adapters are built over this list, and showUsers clears and refills it in place instead
     * of replacing it.
     */
    private List<RandSendUserBean.RandSendUser> userList = new ArrayList<>();
    private void showUsers(RandSendUserBean bean){
        // A null bean or an empty user list only shows an "empty list" toast and reports
        // LOAD_FAILED.
        if(bean != null && bean.data != null && bean.data.size() > 0){
            // Keeps the server-supplied greetings so pickHelloMessage can choose from them.
            ofter_hello_msg = bean.ofter_hello_msg;

            userList.clear();
            userList.addAll(bean.data);
            setupSmallPager();
            setupBigPager();

            MiChatApplication.lastStartTimeA = System.currentTimeMillis();
            MiChatApplication.lastStartTimeB = 0L;
        }else {
            ToastUtil.showToast("列表为空");
            ErrorReporter.getInstance().report(
                    ErrorReporter.LOAD_FAILED, "请求成功但是data数据为空或者size不足");
        }

    }
    private boolean sending = false;
    /**
     * Counts greetings started from this screen and is reported as a stat after each one.
     */
    private int sendCount = 0;
    void requestSendCount(){
        // The response is only logged, and nothing in this class reads the returned bean.
        new UserRelationApi().getRandomUsersByType(2,new ResponseCallback<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean bean) {
                Log.i("RandSendUser","send count ok");

            }

            @Override
            public void onFail(int code, String msg) {

                Log.i("RandSendUser","send count failed");
            }
        });
    }
    public List<String> ofter_hello_msg = null;
    /**
     * Picks a greeting at random with equal odds. For example, with three greetings nextInt(3)
     * returns 0, 1 or 2. A null or empty list, or a failed pick, falls back to "你好".
     */
    private String pickHelloMessage(){

        if(ofter_hello_msg != null){
            int size = ofter_hello_msg.size();
            if(size > 0){
                try {
                    int index = new Random().nextInt(size);
                    return ofter_hello_msg.get(index);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return "你好";
    }

    /**
     * Reused for each send, so it is cleared first and holds exactly one id.
     */
    private ArrayList<String> selectedIds  = new ArrayList<>();
    private void sendFirstMessage(String otherId,String msg){
        // An empty id or message skips the send, but the mode check below still runs.
        if (!TextUtils.isEmpty(otherId) && !TextUtils.isEmpty(msg)) {
            ErrorReporter.getInstance().report(
                    ErrorReporter.SEND_CLICKED, "");

            selectedIds.clear();
            selectedIds.add(otherId);
            startQuickSendService(selectedIds, msg,4);
            sendCount++;
            ErrorReporter.getInstance().reportStat(
                    "", "", sendCount+"");
            sending = false;
        }
        if(!StringUtils4.isEmpty(mode)){
            requestSendCount();
        }

    }

    void startQuickSendService(ArrayList<String> sendIds, String sendMessageStr, int source){
        // The service is started through the application context, and the id list, message and
        // source value travel as extras.
        Intent intent = new Intent(MiChatApplication.getInstance(), QuickSendServer.class);
        intent.putStringArrayListExtra(QuickSendServer.EXTRA_USER_IDS, sendIds);
        intent.putExtra(QuickSendServer.EXTRA_MESSAGE, sendMessageStr);
        intent.putExtra(QuickSendServer.EXTRA_SOURCE,source);
        MiChatApplication.getInstance().startService(intent);
    }
}
