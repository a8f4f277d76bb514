/*
 * Drives lazy loading for a fragment that implements ImmersionOwner. The fragment forwards its
 * lifecycle callbacks here, and each visibility, creation or configuration change re-checks
 * whether to call lazyLoad. Loading needs onActivityCreated to have run, the fragment's visible
 * hint to be true and the owner to enable it. onDestroy drops both references, so later calls do
 * nothing.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SimpleImmersionDelegate {

    private Fragment fragment;
    private ImmersionOwner owner;

    private boolean isCreated;

    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        // Fails at construction, so owner can never hold a fragment that is not an ImmersionOwner.
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
        owner = (ImmersionOwner) fragment;
    }


    /**
     * @param isVisibleToUser {@link Fragment#setUserVisibleHint(boolean)}
     */
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        lazyLoadIfVisible();
    }

    /**
     * {@link Fragment#onActivityCreated(Bundle)}
     *
     * @param savedInstanceState
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isCreated = true;
        lazyLoadIfVisible();
    }

    /**
     * {@link Fragment#onDestroy()}
     */
    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    /**
     * {@link Fragment#onConfigurationChanged(Configuration)}
     *
     * @param newConfig
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        lazyLoadIfVisible();
    }


    /**
     * @param hidden (@link Fragment#onHiddenChanged(boolean)}
     */
    public void onHiddenChanged(final boolean hidden) {
        if (fragment != null) {
            // Maps hidden to the opposite visibility hint, so a hidden fragment reads as invisible
            // to isUserVisible and lazyLoadIfVisible.
            fragment.setUserVisibleHint(!hidden);
        }
    }

    /**
     * 是否可见
     */
    public boolean isUserVisible() {
        return fragment != null ? fragment.getUserVisibleHint() : false;
    }

    /**
     * 判断是否可以懒加载
     */
    private void lazyLoadIfVisible() {
        if (fragment == null) {
            return;
        }
        // isCreated blocks loading before the activity exists; once created, lazyLoad runs again
        // on every later trigger while the fragment is visible and enabled.
        if (isCreated && fragment.getUserVisibleHint() && owner.isLazyLoadEnabled()) {
            owner.lazyLoad();
        }
    }
}
