/*
 * Shows one user's profile page, for the signed-in user or for someone else. isSelf compares the
 * session user id with the passed id and decides whether the bottom button edits or messages and
 * whether follow and more actions appear. Data can come from the intent's parcelable, from
 * UserInfoCache and then from a server request in initData, and each of these paths ends in
 * showUserInfo. That method fills the views and sets the isReported and isFollowing flags that the
 * click handlers read later. Follow, unfollow and report-cancel callbacks update those flags,
 * while EventBus events and finished photo uploads rerun initData to reload the page.
 */
package com.mitera.lvzhou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChatNavigator;
import unnamed.ImageLoader;
import unnamed.PictureResultParser;
import unnamed.Logger;
import unnamed.UserRelationApi;
import unnamed.ResponseCallback;
import unnamed.ActivityTracker;
import unnamed.UserInfoCache;
import unnamed.UserProfileNavigator;
import unnamed.RefreshMySelfInfoEvent;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.UploadResult;
import unnamed.PhotoEvents;
import unnamed.RefreshUserInfoEvent;
import unnamed.TrendEvents;
import unnamed.RegisterApi;
import unnamed.DensityUtil;
import unnamed.ChatSessionManager;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户个人详情（自己和他人共用）
 */
public class MyselfUserInfoActivityforLvzhou extends LvzhouBaseActivity implements View.OnClickListener{
    /**
     * Static, so each call to showUserInfo overwrites one value shared by every instance of this
     * activity.
     */
    static String giftTagUrl = "";
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.iv_p1)
    public ImageView iv_p1;
    @BindView(R.id.iv_p2)
    public ImageView iv_p2;
    @BindView(R.id.rb_ladyage)
    public RoundButton rb_ladyage;
    @BindView(R.id.rb_manage)
    public RoundButton rb_manage;
    @BindView(R.id.tv_force)
    public TextView tv_force;
    @BindView(R.id.tv_nichen)
    public TextView tv_nichen;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_num_pic)
    public TextView tv_num_pic;
    @BindView(R.id.tv_id2)
    public TextView tv_id2;
    @BindView(R.id.tv_high)
    public TextView tv_high;
    @BindView(R.id.tv_work)
    public TextView tv_work;
    @BindView(R.id.tv_lock)
    public TextView tv_lock;
    @BindView(R.id.tv_feel)
    public TextView tv_feel;
    @BindView(R.id.tv_want)
    public TextView tv_want;
    @BindView(R.id.tv_sign)
    public TextView tv_sign;
    @BindView(R.id.ll_feel)
    public LinearLayout ll_feel;
    @BindView(R.id.ll_force)
    public LinearLayout ll_force;
    @BindView(R.id.ll_high)
    public LinearLayout ll_high;
    @BindView(R.id.ll_work)
    public LinearLayout ll_work;
    @BindView(R.id.ll_lock)
    public LinearLayout ll_lock;
    @BindView(R.id.ll_want)
    public LinearLayout ll_want;
    @BindView(R.id.ll_sign)
    public LinearLayout ll_sign;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.ll_msg)
    public LinearLayout ll_msg;
    @BindView(R.id.ll_pic_more)
    public LinearLayout ll_pic_more;
    @BindView(R.id.ll_pic_more1)
    public LinearLayout ll_pic_more1;
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;
    @BindView(R.id.tv_btn)
    public TextView tv_btn;
    @BindView(R.id.iv_btn)
    public ImageView iv_btn;
    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;
    @BindView(R.id.iv_header)
    public ImageView iv_header;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;

    /**
     * Points at the photosList of the most recently shown userInfo; it is reassigned on every
     * showUserInfo call.
     */
    private  List<PhotoModel> photoList;
    /**
     * 页面传值的用户ID
     */
    private String userid = "";

    /**
     * 用户信息
     */
    OtherUserInfoReqParam userInfo;
    /**
     * 用户信息 接口请求类
     */
    RegisterApi userInfoRequest = new RegisterApi();

    UserRelationApi followManager = new UserRelationApi();
    /**
     * 是自己
     */
    private boolean isSelf = false;
    /**
     * 对方是女士
     */
    private boolean isLady = false;
    /**
     * 是否被举报
     */
    private boolean isReported = false;


    /**
     * 是否关注了某人
     */
    private boolean isFollowing = false;


    /**
     * Holds the pixel value of 44dp, not a dp value, because it is assigned from dp2px.
     */
    float toolbarHeightDp;
    float screenWidthValue;
    int screenWidth;
    /**
     * Zero means the system dimension was not found; initView then replaces it with a 20dp
     * fallback.
     */
    int statusBarHeight = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.lvzhou_activity_myselfuserinfo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        // Either extra may be absent. initView treats a non-null otheruserinfo as the source of
        // truth and overwrites userid from it.
        userid = getIntent().getStringExtra("userid");
        userInfo = getIntent().getParcelableExtra("otheruserinfo");

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw under it, which is why the toolbar gets the
        // status bar height as extra top padding in initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            //读取系统状态栏高度
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, so statusBarHeight stays 0
            // and the fallback in initView applies.
            if (identifier > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifier);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    @SuppressLint("ResourceType")
    protected void initView() {
        super.initView();
        // This runs before userid can be replaced from userInfo, so isSelf is decided by the id
        // passed in the intent. String.equals(null) returns false, so a missing extra makes the
        // page behave as another user's.
        isSelf=UserSession.getUserid().equals(userid);
        // A blank OtherUserInfoReqParam keeps later code free of null checks on userInfo. A passed
        // object is shown at once, before any network data arrives.
        if(userInfo==null){
            userInfo=new OtherUserInfoReqParam();
        }else{
            userid=userInfo.userid;
            showUserInfo(userInfo);
        }
        toolbarHeightDp = DensityUtil.dp2px(this, 44);
        screenWidthValue= DensityUtil.getScreenWidth(this)  ;

        screenWidth=DensityUtil.getScreenWidth(this) ;
        // The toolbar height is 44dp plus the status bar height, and its top padding equals the
        // status bar height. For example, at 3x density with a 72px bar this gives 132 + 72 =
        // 204px tall with 72px of padding.
        if (statusBarHeight > 0)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (toolbarHeightDp + statusBarHeight));
            toolbar.setLayoutParams(params);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        else
        {
            // Fallback when the system value could not be read: 20dp is assumed as the status bar
            // height, so the layout still clears the translucent bar.
            statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (toolbarHeightDp + statusBarHeight));
            toolbar.setLayoutParams(params);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // Makes the header area and the image square at the full screen width, for example 1080 by
        // 1080 pixels on a 1080px-wide screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        rl_head.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        iv_header.setLayoutParams(params1);
    }

    @Override
    protected void initData() {
        // With an id, the page shows cached data first and then asks the server for fresh data.
        // Without an id, it can only redisplay whatever userInfo already holds.
        if (!StringUtils4.isEmpty(userid)) { //根据传值获取

            //先获取缓存的数据显示
            OtherUserModel cachedUser = UserInfoCache.get(userid);
            // A cache miss and a cached entry with no userInfo are both handled as no data.
            userInfo = cachedUser == null ? null : cachedUser.userInfo;
            if(userInfo!=null){
                showUserInfo(userInfo);
            }else{
                userInfo=new OtherUserInfoReqParam();
            }


            // The same userInfo object serves as the request parameters: the user id plus "Y"
            // flags asking the server to include the photo, trend, honor and gift sections.
            userInfo.userid=userid;
            userInfo.getphotoheader="Y";
            userInfo.getphotoheader="Y";
            userInfo.gettrendheader="Y";
            userInfo.gethonorheader="Y";
            userInfo.getgiftheader="Y";
            // Asynchronous request. Until it answers, the cached or blank data stays on screen.
            userInfoRequest.getUserInfo("myself", userInfo, new ResponseCallback<OtherUserInfoReqParam>() {


                @Override
                public void onSuccess(OtherUserInfoReqParam data) {

                    // The response replaces userInfo completely, so later clicks such as share,
                    // chat and photo browsing read the server's values.
                    userInfo = data;
                    showUserInfo(userInfo);


                }

                @Override
                public void onFail(int error, String errorStr) {
                    // On failure the cached data, if any, stays displayed and only a toast
                    // explains the error.
                    ToastUtil.showMessage(MyselfUserInfoActivityforLvzhou.this, errorStr);
                    Logger.debug(errorStr);
                }
            });


        }else{
            if(userInfo!=null){
                showUserInfo(userInfo);
            }

        }
    }
    /**
     * 设置界面数据
     */
    public void showUserInfo(OtherUserInfoReqParam userInfo) {
        // Reads the gift tag URL from default preferences each time the page is refreshed.
        giftTagUrl=new PrefStore(PrefStore.DEFAULT_FILE).getString("gifttag_url");
        // Sex "2" shows the lady age badge and hides the other one; any other value shows the male
        // badge instead.
        if(userInfo.sex.equals("2")) {
            isLady=true;
            rb_ladyage.setVisibility(View.VISIBLE);
            rb_manage.setVisibility(View.GONE);
            // An empty age or "0" leaves the badge text blank rather than showing 0.
            if (StringUtils4.isEmpty(userInfo.age)||userInfo.age.equals("0")) {
                rb_ladyage.setText("");
            } else {
                rb_ladyage.setText(""+userInfo.age);
            }
        }
        else{
            isLady=false;
            rb_manage.setVisibility(View.VISIBLE);
            rb_ladyage.setVisibility(View.GONE);
            if (StringUtils4.isEmpty(userInfo.age)||userInfo.age.equals("0")) {
                rb_manage.setText("");
            } else {
                rb_manage.setText(userInfo.age);
            }
        }
        // Falls back to the user number when there is no nickname.
        if (!StringUtils4.isEmpty(userInfo.nickname)) {
            tv_nichen.setText("" + userInfo.nickname);
        } else {
            tv_nichen.setText("" + userInfo.usernum);
        }
        tv_id.setText("ID：" + userInfo.usernum);
        photoList=userInfo.photosList;
        // The album row is shown only when photosList is non-null and photoscount is not "0". The
        // count label uses photoscount from the server, not the list size.
        if (photoList != null&&!userInfo.photoscount.equals("0")) {
            ll_phone.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_phone.setText(isSelf?"我的相册":"TA的相册");
            // One photo fills only the first thumbnail. Any other list size fills both thumbnails
            // from entries 0 and 1.
            if(photoList.size()==1){
                iv_p1.setVisibility(View.VISIBLE);
                ImageLoader.loadRounded(this,photoList.get(0).converurl,iv_p1,4);
                iv_p2.setVisibility(View.GONE);
                tv_num_pic.setText(""+userInfo.photoscount);
            }else{
                iv_p1.setVisibility(View.VISIBLE);
                iv_p2.setVisibility(View.VISIBLE);
                ImageLoader.loadRounded(this,photoList.get(0).converurl,iv_p1,4);
                ImageLoader.loadRounded(this,photoList.get(1).converurl,iv_p2,4);
                tv_num_pic.setText(""+userInfo.photoscount);
            }
        } else {
            view_line.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
        }
        tv_id2.setText(""+userInfo.usernum);
        // The height row appears only when a value exists, with "cm" appended; work follows the
        // same show-or-hide pattern.
        if(userInfo.height!=null&&!StringUtils4.isEmpty(userInfo.height)){
            tv_high.setText(userInfo.height+"cm");
            ll_high.setVisibility(View.VISIBLE);
        }else{
            ll_high.setVisibility(View.GONE);
        }
        if (userInfo.work != null&&!StringUtils4.isEmpty(userInfo.work)) {
            tv_work.setText(userInfo.work);
            ll_work.setVisibility(View.VISIBLE);
        }else{
            ll_work.setVisibility(View.GONE);
        }
        if(!StringUtils4.isEmpty(userInfo.area)){
            String areaDisplay = null;
            // Cuts the area just after the first "市". For example, "广东省广州市天河区" shows as "广东省广州市".
            // Without a "市", the full area string is shown.
            if (userInfo.area.contains("市")) {
                areaDisplay = userInfo.area.substring(0, userInfo.area.indexOf("市") + 1);//显示到省、市
            }

            if (!StringUtils4.isEmpty(areaDisplay)) {
                tv_lock.setText(areaDisplay);
            } else {
                tv_lock.setText(userInfo.area);
            }
            ll_lock.setVisibility(View.VISIBLE);
        }else{
            ll_lock.setVisibility(View.GONE);
        }
        // Marital code mapping: "1" and "3" show 单身, "2" shows 已婚 and "4" shows 恋爱中. Any other
        // non-empty code leaves the previous text unchanged, and an empty code shows 保密.
        if (!StringUtils4.isEmpty(userInfo.married)) {
            if ("1".equals(userInfo.married)) {
                tv_feel.setText("单身");
            } else if ("2".equals(userInfo.married)) {
                tv_feel.setText("已婚");
            } else if ("3".equals(userInfo.married)) {
                tv_feel.setText("单身");
            }else if ("4".equals(userInfo.married)) {
                tv_feel.setText("恋爱中");
            }
        }else{
            tv_feel.setText("保密");
        }
        // Only cancel_report "1" marks the user as reported. This flag chooses between the 撤销举报
        // and 举报 menu items and their actions.
        if (!(StringUtils4.isEmpty(userInfo.cancel_report) ) && userInfo.cancel_report.equals("1")) {

            isReported = true;
        } else {
            isReported = false;
        }

        // "1" shows 可约, "2" shows 保密, and any other non-empty value shows 不约. An empty value hides
        // the row.
        if(!StringUtils4.isEmpty(userInfo.canxxoo)){
            if ("1".equals(userInfo.canxxoo)) {
                tv_want.setText("可约");
            } else if ("2".equals(userInfo.canxxoo)) {
                tv_want.setText("保密");
            } else {
                tv_want.setText("不约");
            }
            ll_want.setVisibility(View.VISIBLE);
        }else{
            ll_want.setVisibility(View.GONE);
        }

        if(!StringUtils4.isEmpty(userInfo.memotext)){
            ll_sign.setVisibility(View.VISIBLE);
            tv_sign.setText("" + userInfo.memotext);
        }else{
            ll_sign.setVisibility(View.GONE);
        }
        String headerUrl="";
        // On your own page, the follow bar and more menu are hidden and the bottom button edits
        // your profile. The header prefers the session avatar and falls back to the first cover
        // photo.
        if(isSelf){
            ll_force.setVisibility(View.GONE);
            iv_btn.setVisibility(View.GONE);
            tv_btn.setText("编辑资料");
            iv_more.setVisibility(View.GONE);
            if(!StringUtils4.isEmpty(UserSession.getHeadpho())){
                headerUrl=UserSession.getHeadpho();
            }else if(userInfo.coverList!=null&&userInfo.coverList.size()>0){
                headerUrl=userInfo.coverList.get(0).coverpho;
            }
        }else{
            iv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText("私信");
            iv_more.setVisibility(View.VISIBLE);
            // Only isfollow "Y" counts as following. In that case the follow bar is hidden,
            // because unfollowing is then reached through the more menu.
            if (!StringUtils4.isEmpty(userInfo.isfollow) && userInfo.isfollow.equals("Y")) {
                isFollowing = true;
                ll_force.setVisibility(View.GONE);
            } else {
                isFollowing = false;
                tv_force.setText("关注");
                ll_force.setVisibility(View.VISIBLE);
            }

            if(userInfo.coverList!=null&&userInfo.coverList.size()>0){
                headerUrl=userInfo.coverList.get(0).coverpho;
            }
        }
        // With no avatar or cover URL, the header image is left untouched instead of being
        // cleared.
        if(!StringUtils4.isEmpty(headerUrl)){
            ImageLoader.load(this,headerUrl,iv_header);
        }
        // Listeners are reattached on every refresh. This is harmless because each call sets the
        // same listener object, this activity.
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        ll_force.setOnClickListener(this);
        ll_pic_more.setOnClickListener(this);
        ll_pic_more1.setOnClickListener(this);
        ll_msg.setOnClickListener(this);
        iv_p1.setOnClickListener(this);
        iv_p2.setOnClickListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes the @Subscribe methods below receive events. It must be matched by
        // the unregister in onDestroy so the bus does not keep calling a dead activity.
        EventBus.getDefault().register(this);




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    @Override
    protected void onStop() {

        super.onStop();
        // Reports the stop to ActivityTracker after the normal lifecycle handling.
        ActivityTracker.onActivityStopped(this);
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The sheet numbers its items from 1 in the order they are added: 1 is report or
                // cancel report, 2 is share and 3 is follow or unfollow.
                ActionSheetDialog.OnSheetItemClickListener itemOnClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                if(isReported){
                                    cancelReport();
                                }else{
                                    UserProfileNavigator.openReport(MyselfUserInfoActivityforLvzhou.this,userid);
                                }
                                break;
                            case 2:
                                // Shares the share data from the latest userInfo through a bottom
                                // dialog.
                                ShareBottomDialog commonShareDialog = new ShareBottomDialog(MyselfUserInfoActivityforLvzhou.this, userInfo.share);
                                commonShareDialog.showDialog(getSupportFragmentManager());
                                break;
                            case 3:

                                // The decision uses the flag as it is at the moment the item is
                                // tapped. followUserSimple is the unfollow call and followUser,
                                // with an empty first argument, is the follow call, as their
                                // success toasts show.
                                if(isFollowing){
                                    if (!StringUtils4.isEmpty(userInfo.userid)) {

                                        followManager.followUserSimple(userInfo.userid, new ResponseCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                ToastUtil.show("取消关注~");
                                                isFollowing = false;
                                                tv_force.setText("关注");
                                                ll_force.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onFail(int error, String errorStr) {
                                                ToastUtil.show("取消关注失败，稍后再试下吧~");
                                            }
                                        });

                                    }

                                }else{
                                    if (!StringUtils4.isEmpty(userInfo.userid)) {

                                        followManager.followUser("", userInfo.userid, new ResponseCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                ToastUtil.show("关注成功");
                                                isFollowing = true;
                                                ll_force.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFail(int error, String errorStr) {
                                                ToastUtil.show("关注失败，稍后再试下吧~");
                                            }
                                        });

                                    }
                                }
                                break;
                        }
                    }
                };
                // Item labels are computed when the sheet opens, so they reflect isReported and
                // isFollowing at that moment. Tapping outside dismisses the sheet, but the back
                // key does not, because it is not cancelable.
                new ActionSheetDialog(this)
                        .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem(isReported? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue,
                                itemOnClickListener)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue,
                                itemOnClickListener)
                        .addSheetItem(isFollowing? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue,
                                itemOnClickListener).show();
                break;
            case R.id.ll_msg:
                // Your own page opens the profile editor. For another user, a chat session is
                // started before the chat screen opens, and a "chat" event is reported.
                if(isSelf){
                    AuthNavigator.openEditProfile(this,true);
                }else{
                    ChatSessionManager.getInstance().startSession(userInfo.userid, null);
                    ChatNavigator.startChat(this, userInfo);
                    ErrorReporter.getInstance().report("chat");
                }
                break;
            case R.id.ll_force:
                // Same follow toggle as item 3 of the more menu. After unfollowing here, the bar
                // keeps its visibility and only resets its text to 关注.
                if(isFollowing){
                    if (!StringUtils4.isEmpty(userInfo.userid)) {

                        followManager.followUserSimple(userInfo.userid, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.show("取消关注~");
                                isFollowing = false;
                                tv_force.setText("关注");
                            }

                            @Override
                            public void onFail(int error, String errorStr) {
                                ToastUtil.show("取消关注失败，稍后再试下吧~");
                            }
                        });

                    }

                }else{
                    if (!StringUtils4.isEmpty(userInfo.userid)) {

                        followManager.followUser("", userInfo.userid, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.show("关注成功");
                                isFollowing = true;
                                ll_force.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(int error, String errorStr) {
                                ToastUtil.show("关注失败，稍后再试下吧~");
                            }
                        });

                    }
                }

                break;
            // Both album entries lead to the same screen: your own photo manager, or the other
            // user's photo list.
            case  R.id.ll_pic_more1:
            case R.id.ll_pic_more:
                if(isSelf){
                    AuthNavigator.openMyPhotos(this);
                }else{
                    UserProfileNavigator.openUserPhotos(this, userid);
                }
                break;
            case R.id.iv_p1:
                // Opens the photo browser at the first photo. The isSelf flag tells the browser
                // whose album it is.
                AuthNavigator.openPhotoBrowser(this,userid,userInfo.photosList,0,isSelf);
                break;
            case R.id.iv_p2:
                // Opens at index 1 for the second thumbnail, but falls back to 0 when the list has
                // at most one photo.
                AuthNavigator.openPhotoBrowser(this,userid,userInfo.photosList,(userInfo.photosList.size()<=1?0:1),isSelf);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 110 and 111 carry label text back into userInfo. These checks do not look
        // at requestCode, and the updated labels are not redisplayed here.
        if (resultCode == 110) {
            String labelText=data.getStringExtra("labeltext");
            if(!StringUtils4.isEmpty(labelText)){
                userInfo.label=labelText;
            }
        }


        if (resultCode == 111) {
            String likelabelText=data.getStringExtra("likelabeltext");
            if(!StringUtils4.isEmpty(likelabelText)){
                userInfo.likelabel=likelabelText;
            }

        }

        // Request code 108 returns pictures chosen in the picker. Each picked file is uploaded
        // separately.
        if (resultCode==Activity.RESULT_OK) {
            switch (requestCode) {
                case 108: {
                    showLoading("上传照片中");
                    List<LocalMedia>  selectList= PictureResultParser.parse(data);
                    if(selectList.size()!=0){
                        for(LocalMedia media:selectList){
                            File file;
                            // Uses the compressed file when the picker produced one, and the
                            // original path otherwise.
                            if (media.isCompressed()){
                                file =FileUtil.getFileByPath(media.getCompressPath());
                            }else{
                                file=  FileUtil.getFileByPath(media.getPath());
                            }
                            if(file!=null){
                                // Each successful upload calls initData, so picking three photos
                                // can trigger three profile reloads.
                                userInfoRequest.uploadPhoto("N", file, new ResponseCallback<UploadResult>() {
                                    @Override
                                    public void onSuccess(UploadResult data) {
                                        initData();
                                    }

                                    @Override
                                    public void onFail(int error, String errorStr) {
                                        Logger.debug(errorStr);
                                        ToastUtil.show(errorStr);
                                    }
                                });
                            }
                        }
                    }
                    // Loading is dismissed once uploads are started, not when they finish.
                    dismissLoading();
                    break;
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        // Because && binds tighter than ||, this reads as SDK below 18, or else the activity is
        // neither finishing nor destroyed. On older SDKs the refresh always runs.
        if (Build.VERSION.SDK_INT < 18 || !isFinishing() && !isDestroyed()) {

            if (event == null) {
                return;
            }
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUserInfoEvent event) {
        if (Build.VERSION.SDK_INT < 18 || !isFinishing() && !isDestroyed()) {

            if (event == null) {
                return;
            }
            // Reloads only when the event carries a non-empty value; what that value contains is
            // not checked.
            if(!StringUtils4.isEmpty(event.getValue())){
                initData();
            }
        }
    }
    /**
     * 添加动态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendEvent event){
        if (Build.VERSION.SDK_INT < 18 || !isFinishing() && !isDestroyed()) {
            if (event == null) {
                return;
            }
            initData();
        }
    }


    /**
     * 添加照片事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvents.AddPhotoEvent addPhotoEvent){
        if (Build.VERSION.SDK_INT < 18 || !isFinishing() && !isDestroyed()) {


            if(addPhotoEvent== null){
                return;
            }
            initData();
        }
    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvents.DeletePhotoEvent event) {
        if (Build.VERSION.SDK_INT < 18 || !isFinishing() && !isDestroyed()) {

            if (event == null) {
                return;
            }
            initData();
        }
    }

    /**
     * 取消举报
     */
    void cancelReport() {
        // Uses a fresh UserRelationApi instead of the followManager field. The menu label switches
        // back to 举报 only when the flag is cleared on success.
        UserRelationApi userRelationAPI = new UserRelationApi();
        userRelationAPI.cancelReport(userid, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show("已撤销");
                isReported = false;
            }

            @Override
            public void onFail(int error,String errorStr) {
                // On failure the user stays marked as reported. Error code -1 gets a fixed
                // network-failure message; other codes show the server's error text.
                isReported = true;
                if(error==-1){
                    ToastUtil.show("网络连接失败，请检查网络重试");
                }else{
                    ToastUtil.show(errorStr);
                }
            }
        });

    }
}
