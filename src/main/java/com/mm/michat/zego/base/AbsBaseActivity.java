/*
 * Base activity that fixes the order of setup for subclasses. onCreate sets the layout from
 * getLayoutId and binds ButterKnife views, then calls initData, fills the shared fields, and calls
 * initView, initListener and loadExtras in that order.
 */
package com.mm.michat.zego.base;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class AbsBaseActivity extends AppCompatActivity {

    protected ProgressDialog progressDialog;
    protected Resources mResources;
    protected Handler mHandler;

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener(Bundle savedInstanceState);

    protected abstract void loadExtras(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this); //创建View之后，绑定注解的控件
        // initData runs before initFields, so mResources, mHandler and progressDialog are still
        // null inside initData. They can be used from initView onward.
        initData(savedInstanceState);
        initFields();
        initView(savedInstanceState);
        initListener(savedInstanceState);
        loadExtras(savedInstanceState);
    }

    private void initFields() {
        mResources = getResources();
        mHandler = new Handler();
        // The dialog is only created and styled as a spinner here; subclasses decide when to show
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
}
