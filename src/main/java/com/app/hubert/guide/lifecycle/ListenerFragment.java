/*
 * Plain-Fragment host that passes its start, stop, view-destroy and destroy callbacks to a single
 * LifecycleListener, each after the framework's own handling. setLifecycleListener(...) must set
 * the listener before the fragment starts, because every callback calls it without a null check.
 */
package com.app.hubert.guide.lifecycle;

import android.app.Fragment;

import unnamed.LifecycleListener;
import unnamed.Logger;

/**
 * ListenerFragment
 */

public class ListenerFragment extends Fragment {
    LifecycleListener lifecycleListener;
    public void setLifecycleListener(LifecycleListener listener){
        lifecycleListener=listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("onStart: ");
        lifecycleListener.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleListener.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleListener.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy: ");
        lifecycleListener.onDestroy();
    }
}
