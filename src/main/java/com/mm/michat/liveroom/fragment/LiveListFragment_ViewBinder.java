package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * ButterKnife binder for LiveListFragment: its one bound view, the list.
 */
public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
    @Override
    public Unbinder bind(Finder finder, final LiveListFragment target, Object source) {
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        return new Unbinder() {
            @Override
            public void unbind() {
                target.recyclerView = null;
            }
        };
    }
}
