/*
 * Support-library Fragment that relays onStart, onStop, onDestroyView and onDestroy to one
 * LifecycleListener once super has run. Set the listener through setLifecycleListener(...) before
 * attaching; with none set, the first callback throws a NullPointerException.
 */
package com.app.hubert.guide.lifecycle;

import android.support.v4.app.Fragment;

import unnamed.LifecycleListener;
import unnamed.Logger;

public class V4ListenerFragment extends Fragment {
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
