/*
 * Base activity that, after the parent's onCreate, attaches an ActivityHelper (the immersive
 * status bar) to itself, runs its init, and calls StatusBarUtil.setStatusBarLight with true.
 * Subclasses reach the helper through the public field once onCreate has run.
 */
package com.mitera.lvzhou.activity;

import android.os.Bundle;

import com.mm.michat.common.base.GiftBaseActivity;

import unnamed.ActivityHelper;
import unnamed.StatusBarUtil;

public class LvzhouBaseActivity extends GiftBaseActivity{

    public ActivityHelper helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = ActivityHelper.create(this);
        helper.init();
        StatusBarUtil.setStatusBarLight(this,true);
    }
}
