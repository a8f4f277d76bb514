/*
 * Base activity that, after the parent's onCreate, attaches a LvzhouHelper to itself, runs its
 * init, and calls StatusBarUtils.setStatusBarLight with true. Subclasses reach the helper through
 * the public field once onCreate has run.
 */
package com.mitera.lvzhou.activity;

import android.os.Bundle;

import com.mm.michat.common.base.GiftBaseActivity;

import unnamed.LvzhouHelper;
import unnamed.StatusBarUtils;

public class LvzhouBaseActivity extends GiftBaseActivity{

    public LvzhouHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = LvzhouHelper.attach(this);
        helper.init();
        StatusBarUtils.setStatusBarLight(this,true);
    }
}
