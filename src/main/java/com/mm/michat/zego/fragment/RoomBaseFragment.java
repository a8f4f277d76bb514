package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages shown inside live room dialogs (ranks, gift pages): inflates the layout, binds
 * the @BindView fields, then runs initView and initData. mContext is null while detached, which
 * the pages check before touching views from a callback.
 */
public abstract class RoomBaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected View rootView;
    private Unbinder unbinder;

    /** The page's layout; pages name it either getLayoutId or getContentView. */
    protected int getLayoutId() {
        return getContentView();
    }

    protected int getContentView() {
        return 0;
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    /** Clicks of the page's views; pages that listen to clicks handle them here. */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
