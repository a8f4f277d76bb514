/*
 * Base activity that gates startup on MiChatApplication.retryCount: any value other than 1
 * reinitializes the app and finishes this activity. On create, it registers the activity in
 * ActivityStack, builds and initializes an ActivityHelper and sets the status bar style. On
 * destroy, it unregisters the activity and notifies ActivityDestroyHelper. Most lifecycle hooks
 * add a log line under one tag. The class also offers shared permission request codes, matching
 * permission arrays and a helper that shows a CenterTipsDialog.
 */
package com.mm.michat.common.base;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;

import com.mm.framework.base.BaseActivity;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.List;

import unnamed.ActivityDestroyHelper;
import unnamed.ActivityHelper;
import unnamed.ActivityStack;
import unnamed.AppInstallChecker;
import unnamed.StatusBarUtil;

public abstract class MichatBaseActivity extends BaseActivity {

    /**
     * 录音
     */
    public static final int REQUEST_CODE_AUDIO = 1000;
    /**
     * 照相
     */
    public static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * 录像
     */
    public static final int REQUEST_CODE_AUDIO_CAMERA = 1002;

    /**
     * 录音
     */
    public static String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /**
     * Pairs with REQUEST_CODE_CAMERA, just as PERMISSIONS_AUDIO pairs with REQUEST_CODE_AUDIO.
     */
    public static String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * 录像
     */
    public static String[] PERMISSIONS_AUDIO_CAMERA = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public final boolean enabled = true;
    /**
     * Null until onCreate runs.
     */
    public ActivityHelper activityHelper;

    @Override
    protected int getLayoutResId() {
        // Default layout id of 0; subclasses return their own layout resource.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MichatBaseActivityTEST", "onCreate " + this.getClass().getSimpleName());
        // Added here and removed in onDestroy, so the stack holds each activity from creation to
        // destruction.
        ActivityStack.getInstance().addActivity(this);

        // init is called straight after create, before the status bar code below.
        activityHelper = ActivityHelper.create(this);
        activityHelper.init();

        // The first comparison is between identical literals, so it is always true and
        // setStatusBarStyle(this, true) runs on every create.
        if ("com.mm.shanshanzhibo".equals("com.mm.shanshanzhibo") || "com.mm.shanai".equals("com.mm.shanshanzhibo")) {
            StatusBarUtil.setStatusBarStyle(this, true);
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // 应用状态异常时重新初始化应用并关闭当前页面
        if (MiChatApplication.retryCount != 1) {
            Log.i("MichatBaseActivityTEST:", "reInitApp");
            // reInitApp runs before finish, so reinitialization starts even though this activity
            // is closing.
            AppInstallChecker.reInitApp();
            finish();
        } else {
            Log.d("MichatBaseActivityTEST", "beforeCreate " + this.getClass().getSimpleName());
            // None of these three comparisons is between equal literals, so this branch never sets
            // the status bar style.
            if ("com.mm.shanshanzhibo".equals("com.mm.boliao") || "com.mm.shanshanzhibo".equals("com.mm.tutu") || "com.mm.shanshanzhibo".equals("com.diying.huliao")) {
                StatusBarUtil.setStatusBarStyle(this, true);
            }
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Log.d("MichatBaseActivityTEST", "setContentView " + this.getClass().getSimpleName());
    }


    @Override
    protected void initTopTitleBar() {
        super.initTopTitleBar();
        Log.d("MichatBaseActivityTEST", "initTopTitleBar " + this.getClass().getSimpleName());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Log.d("MichatBaseActivityTEST", "afterCreate " + this.getClass().getSimpleName());
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Log.d("MichatBaseActivityTEST", "getIntentData " + this.getClass().getSimpleName());
    }

    @Override
    protected void initView() {
        // Only logs; unlike the other hooks it does not call the BaseActivity version.
        Log.d("MichatBaseActivityTEST", "initView " + this.getClass().getSimpleName());
    }

    @Override
    protected void initData() {
        super.initData();
        Log.d("MichatBaseActivityTEST", "initData " + this.getClass().getSimpleName());
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MichatBaseActivityTEST", "onDestroy " + this.getClass().getSimpleName());
        // Undoes the registration from onCreate. ActivityDestroyHelper receives the application
        // context, not this activity.
        ActivityStack.getInstance().removeActivity(this);
        ActivityDestroyHelper.onDestroy(MiChatApplication.getInstance().getApplicationContext());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }


    //显示CenterTipsDialog
    public void showCenterTipsDialog(String title, String describe, boolean needCancel, String sureText, CenterTipsDialog.OnTipsClickListener tipsClickListener) {

        // The keys are the dialog's own constants, so CenterTipsDialog reads these values back
        // from its arguments.
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.TITLE_KEY, title);
        bundle.putString(CenterTipsDialog.KEY_DESCRIBE, describe);
        bundle.putBoolean(CenterTipsDialog.KEY_NEED_CANCEL, needCancel);
        bundle.putString(CenterTipsDialog.KEY_SURE_TEXT, sureText);
        CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
        centerTipsDialog.setArguments(bundle);
        centerTipsDialog.showDialog(getSupportFragmentManager(), "center_tips");
        // The listener is attached after showDialog. A null listener leaves the dialog without
        // one.
        if (null != tipsClickListener) {
            centerTipsDialog.setListener(tipsClickListener);
        }
    }
}
