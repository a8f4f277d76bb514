/*
 * Fragment base class that inflates one root view per instance and keeps it cached across view
 * recreation, binds ButterKnife to it, and calls initView once. lazyLoad fires exactly once, at
 * the first moment the fragment is both visible to the user and has a created view; onViewCreated,
 * setUserVisibleHint and onResume all funnel into tryLazyLoad to check this. Loading and toast
 * helpers forward to the host BaseHintActivity. Permission results pass through PermissionUtil
 * back into this class's callbacks. showPermissionDialog offers a route to the app's permission
 * settings.
 */
package com.mm.michat.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mm.framework.base.BaseHintActivity;
import com.mm.michat.R;

import java.util.List;

import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.PermissionUtil;
import unnamed.SchemeRouter;

public abstract class MichatBaseFragment extends Fragment implements PermissionUtil.PermissionCallbacks {
    private static final String TAG = MichatBaseFragment.class.getSimpleName();
    protected View rootLayout;
    /**
     * Assigned on the first onCreateView. Every helper except showActionLoadingProgress calls it
     * without a null check, so they must not be used before the view is created.
     */
    protected BaseHintActivity activity;
    protected Context mContext;
    /**
     * Set to true once and never reset, so lazyLoad runs at most once per fragment instance.
     */
    protected boolean dataLoaded;
    /**
     * True only between onViewCreated and onDestroyView.
     */
    protected boolean viewCreated;


    @Override
    public void onResume() {
        super.onResume();
        // Re-sends a true hint so tryLazyLoad re-checks on every resume. Once dataLoaded is set,
        // this does nothing.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    abstract protected int getContentView();

    abstract protected void initView();

    abstract protected void initData();

    abstract protected void lazyLoad();

    @Nullable
    public final View findViewById(@IdRes int id) {
        // Returns null for a negative id or before the root view has been inflated.
        return (id < 0 || this.rootLayout == null) ? null : this.rootLayout.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first call inflates the view. Later calls reuse the cached root and detach it from
        // its old parent, because adding a view that already has a parent throws
        // IllegalStateException.
        if (null == this.rootLayout) {
            activity = (BaseHintActivity) getActivity();
            mContext = getActivity();
            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against the container.
            this.rootLayout = activity.getLayoutInflater().inflate(getContentView(), null);
            ButterKnife.bind(MichatBaseFragment.this, rootLayout);
            // Runs only on first inflation; a recreated view keeps its earlier bindings and state.
            initView();
        } else {
            ViewGroup parent = (ViewGroup) this.rootLayout.getParent();
            if (null != parent) {
                parent.removeView(this.rootLayout);
            }
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the fragment became visible before its view existed.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint does nothing here; it neither cancels nor resets loading.
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    /**
     * 如果此时用户可见并且组件创建完成并且数据并未加载 那么调用懒加载
     */
    private void tryLazyLoad() {
        // Example: the hint becomes true while viewCreated is false, so nothing happens;
        // onViewCreated later finds all three conditions met and loads.
        if (getUserVisibleHint() && !dataLoaded && viewCreated) {
            // Set before calling lazyLoad, so a visibility or resume call triggered during loading
            // cannot start a second load.
            dataLoaded = true;
            lazyLoad();
        }
    }

    public void showLoading(@StringRes int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(String str) {
        activity.showLoading(str);
    }

    public void showActionLoading(@StringRes int resId) {
        showActionLoading(getString(resId));
    }

    public void showActionLoading(String str) {
        activity.showActionLoading(str);
    }

    public void showActionLoadingProgress(String textStr) {
        if (activity != null) activity.showActionLoadingProgress(textStr);
    }

    public void dismissLoading() {
        activity.dismissLoading();
    }

    protected void showShortToast(@StringRes int res) {
        activity.showShortToast(res);
    }

    protected void showShortToast(String content) {
        activity.showShortToast(content);
    }

    protected void showLongToast(@StringRes int res) {
        activity.showLongToast(res);
    }

    protected void showLongToast(String content) {
        activity.showLongToast(content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later visible hint will not load after the view is gone; dataLoaded stays true, so a
        // recreated view does not load again either.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because activity is null if onCreateView never ran.
        if (null != activity) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment as the callbacks, so results arrive in onPermissionsGranted and
        // onPermissionsDenied below.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    /**
     * type 1 麦克风 2 视频
     * @param type
     */
    public void showPermissionDialog(int type) {
        try {

            MessageDialog dialog = new MessageDialog(getContext()).builder();
            String title;

            String tips;
            // Any type other than 1, not only 2, takes the camera-and-microphone branch.
            if (type == 1){
                title="麦克风没有声音";
                tips="请打开手机设置中"+ getResources().getString(R.string.appname)+"的麦克风权限";
            }else{
                title="摄像头和麦克风启动失败";
                tips="请打开手机设置中"+ getResources().getString(R.string.appname)+"的相机和麦克风权限";
            }

            dialog.setTitle(title);
            dialog.setMessage(tips);
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches route to the same sound-permission scheme, whatever the type.
                    SchemeRouter.handleScheme("in://power?type=sound", getContext());
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

}
