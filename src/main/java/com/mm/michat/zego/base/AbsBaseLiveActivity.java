/*
 * Base for live-streaming screens. onCreate keeps the screen on, sets window flags and the layout,
 * binds ButterKnife, and runs initData, field setup, initView and initListener in order before
 * doBusiness. When LiveConstants.isAnchor is true, doBusiness waits behind a camera and microphone
 * permission check; otherwise it runs at once. savedInstanceState is kept in a field so a deferred
 * doBusiness gets the same bundle.
 */
package com.mm.michat.zego.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseHintActivity;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

import android.support.v4.app.ActivityCompat;
import unnamed.PermissionHelper;
import unnamed.ToastUtil;
import unnamed.Logger;

public abstract class AbsBaseLiveActivity extends BaseHintActivity {
    protected ProgressDialog progressDialog;
    protected Resources mResources;
    protected Handler mHandler;
    private Bundle savedInstanceState;
    protected LinkedList<String> messageList = new LinkedList<>();
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("[hh:mm:ss.SSS]");

    /**
     * Set to true only on the grant path of onRequestPermissionsResult. It stays false when
     * doBusiness runs without a request: isAnchor false, below API 23, or both permissions already held.
     */
    protected boolean permissionGranted = false;
    protected abstract void onPreCreate(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void bindViews(Bundle savedInstanceState);

    /** Called once the views are found and bound, before the live starts. */
    protected abstract void onViewsReady(Bundle savedInstanceState);

    /**
     * Starts the live (joins or opens the room); called once the camera and microphone may be
     * used. Subclasses that start something call super first.
     */
    protected void doBusiness(Bundle savedInstanceState) {
        Logger.log("AbsBaseLiveActivity", "doBusiness " + getClass().getSimpleName());
    }

    /**
     * mHandler is built with this callback. Returning null leaves messages to Handler's own
     * handleMessage, which does nothing, while posted Runnables still run.
     */
    protected Handler.Callback createHandlerCallback() {
        return null;    // 默认不处理message，返回null
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                ,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(getLayoutId());

        ButterKnife.bind(this); //创建View之后，绑定注解的控件
        onPreCreate(savedInstanceState);
        initFields();
        initViews(savedInstanceState);
        bindViews(savedInstanceState);
        onViewsReady(savedInstanceState);
        // Stored so that onRequestPermissionsResult, which has no bundle of its own, can pass it
        // to doBusiness.
        this.savedInstanceState = savedInstanceState;
        if(LiveConstants.isAnchor){
            checkPermissions();
        }else{
            doBusiness(savedInstanceState);
        }
    }

    void checkPermissions(){
        // Below API 23 permissions are granted at install time, so doBusiness runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(PermissionHelper.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || PermissionHelper.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED){
                // Request code 101 matches the case in onRequestPermissionsResult. doBusiness waits
                // until the user answers the dialog.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                        101);

            }else{
                doBusiness(savedInstanceState);
            }
        }else{
            doBusiness(savedInstanceState);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 101:
                try {
                    //-1   权限没有打开    0    打开
                    if(grantResults[0]==0&&grantResults[1]==0){
                        permissionGranted = true;
                        doBusiness(savedInstanceState);
                    }else {
                        if(grantResults[0]==-1){
                            Toast.makeText(this, "请检查摄像头权限", Toast.LENGTH_LONG).show();
                        }
                        if(grantResults[1]==-1){
                            Toast.makeText(this, "请检查录音权限", Toast.LENGTH_LONG).show();
                        }
                        // 启动系统应用设置
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.show("请检查录音和摄像头权限是否开启");
                }
                break;
            default:
                break;
        }
    }

    private void initFields() {
        mResources = getResources();
        // mHandler is created on the thread running onCreate, so its messages are handled on the
        // main thread through any callback a subclass supplies.
        mHandler = new Handler(createHandlerCallback());
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    protected void showHint(String str) {
    }

    protected void showHintFormat(String format, Object... args) {
    }
}
