package com.mm.michat.liveroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.framework.base.BaseHintActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.fragment.RecommendFragment;
import com.mm.michat.personal.model.SysParamBean;

/**
 * The "videochat" tab for male users (female users get LiveVideoFragment): the users they can
 * video-chat with, as the recommend list of the first live menu (or the first home list).
 */
public class LiveTakeTwoAudiceFragment extends MichatBaseFragment {

    private static final String KEY_SYS_PARAM = "sys_param";
    private static final int CONTAINER_ID = 0x7f0a7771;

    private SysParamBean sysParam;

    public static LiveTakeTwoAudiceFragment newInstance(SysParamBean sysParam) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SYS_PARAM, sysParam);
        LiveTakeTwoAudiceFragment fragment = new LiveTakeTwoAudiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            mContext = getActivity();
            if (getActivity() instanceof BaseHintActivity) {
                activity = (BaseHintActivity) getActivity();
            }
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(CONTAINER_ID);
            rootLayout = frame;
            initView();
        } else if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        return rootLayout;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParam = getArguments().getParcelable(KEY_SYS_PARAM);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        if (sysParam == null || getChildFragmentManager().findFragmentById(CONTAINER_ID) != null) {
            return;
        }
        SysParamBean.NearlistBean list = null;
        if (sysParam.livemenu != null && !sysParam.livemenu.isEmpty()) {
            list = sysParam.livemenu.get(0);
        } else if (sysParam.nearlist != null && !sysParam.nearlist.isEmpty()) {
            list = sysParam.nearlist.get(0);
        }
        if (list != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, RecommendFragment.newInstance(list))
                    .commitAllowingStateLoss();
        }
    }
}
