/*
 * Base fragment that splits setup into two phases. onCreate runs initParams, fills activity,
 * mResources and mHandler, then calls loadData. onCreateView inflates getLayoutId once, binds
 * ButterKnife and runs initViews and initListeners. Later calls reuse the cached rootView instead.
 */
package com.mm.michat.zego.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class AbsBaseFragment extends Fragment {
    protected Resources mResources;
    protected Activity activity;
    protected Handler mHandler;
    protected abstract void initParams();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void loadData();

    protected abstract int getLayoutId();

    protected View rootView;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs before initFields, so activity, mResources and mHandler are null inside
        // it. loadData sees them set but runs before any view exists.
        initParams();
        initFields();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view destruction, so initViews and initListeners run only on the first
        // inflation. Views bound then keep their state when the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false); //加载布局
            ButterKnife.bind(this, rootView);//绑定fragment的控件
            initViews();// 初始化控件
            initListeners();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent(); // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initFields() {
        // This is read in onCreate, when the fragment is already attached, so it holds the hosting
        // activity.
        activity = getActivity();
        mResources = getResources();
        mHandler = new Handler();
    }
}
