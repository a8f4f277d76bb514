/*
 * A minimal live-room fragment that inflates fragment_live_simple and only logs when its view and
 * data hooks run. newInstance attaches an empty argument bundle.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RoomSimapleFragment extends RoomBaseFragment implements View.OnClickListener {

    String TAG = getClass().getSimpleName();

    /**
     * Create fragment
     *
     * @return RoomSimapleFragment
     */
    public static RoomSimapleFragment newInstance() {
        Bundle bundle = new Bundle();
        RoomSimapleFragment fragment = new RoomSimapleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_simple;
    }

    @Override
    protected void initView(View view) {
        // Nothing in the layout is looked up or wired here.
        Log.i(TAG, "initView");

    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData");

    }


    /**
     * Click events are accepted and ignored.
     */
    @Override
    public void onClick(View v) {
    }

}
