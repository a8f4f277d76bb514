package com.mm.framework.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mm.framework.titlebar.TitleBarCall;
import com.mm.framework.titlebar.TitleBarView;

import java.util.List;

import unnamed.PermissionUtil;

/**
 * Base of the app's screens. onCreate runs the steps in this order: beforeCreate (window flags,
 * before the activity is created), the activity's own creation, setContentView with
 * getLayoutResId (below the title bar when hasTitleBar is true), ButterKnife binding, then
 * getIntentData, initTopTitleBar, initView, initData and afterCreate. A screen that finishes
 * itself in beforeCreate gets its views but is not set up further.
 * <p>
 * The title bar is always made, so titleBar can be set up even when it is not shown. Its taps
 * come back to left_1_click (closes the screen) and right_1_click. Permission results from
 * PermissionUtil come back to onPermissionsGranted / onPermissionsDenied.
 */
public abstract class BaseActivity extends BaseHintActivity implements TitleBarCall, PermissionUtil.PermissionCallbacks {
    protected TitleBarView titleBar;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        titleBar = new TitleBarView(this);
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        ButterKnife.bind(this);
        if (isFinishing()) {
            // Closed in beforeCreate: the views stay for the subclass's own onCreate, the screen
            // is not set up.
            return;
        }
        getIntentData();
        initTopTitleBar();
        initView();
        initData();
        afterCreate(savedInstanceState);
    }

    /**
     * With a title bar the layout goes into a vertical frame under it; otherwise it is the content
     * itself.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (hasTitleBar() && titleBar != null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            if (titleBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleBar.getParent()).removeView(titleBar);
            }
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(root);
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void getIntentData() {
    }

    /**
     * Default title bar: its taps come to this screen. Screens set texts and images here or in
     * initView.
     */
    protected void initTopTitleBar() {
        titleBar.setTitleBarCall(this);
    }

    protected void initData() {
    }

    @Override
    public void left_1_click(boolean backable) {
        finish();
    }

    @Override
    public void right_1_click() {
    }

    /**
     * Lets the layout run under the status bar and paints the status bar with the colour.
     * With fitsSystemWindows false the content starts at the top of the screen and the screen
     * keeps its own room for the status bar.
     */
    public void setImmersive(int statusBarColor, boolean fitsSystemWindows) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup contentFrame = (ViewGroup) findViewById(android.R.id.content);
        if (contentFrame != null && contentFrame.getChildCount() > 0) {
            View content = contentFrame.getChildAt(0);
            content.setFitsSystemWindows(fitsSystemWindows);
            content.requestApplyInsets();
        }
    }

    public void setImmersive() {
        setImmersive(Color.TRANSPARENT, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
