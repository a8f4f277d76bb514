package com.mm.michat.home.ui.fragment;

import android.os.Bundle;

import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.UserProfileNavigator;

/**
 * The "trends" tab of the main page: the newest trends of everyone (the trends request without a
 * user); a row opens the trend with its comments.
 */
public class HallFragment extends SimpleListFragment<TrendsModel> {

    private static final String KEY_SYS_PARAM = "sys_param";
    private static final String KEY_STATUS_HEIGHT = "STATUS_HIGH";

    private SysParamBean sysParam;

    public static HallFragment newInstance(SysParamBean sysParam, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SYS_PARAM, sysParam);
        args.putInt(KEY_STATUS_HEIGHT, statusBarHeight);
        HallFragment fragment = new HallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            sysParam = getArguments().getParcelable(KEY_SYS_PARAM);
            topPadding = getArguments().getInt(KEY_STATUS_HEIGHT);
        }
    }

    @Override
    protected void loadRows() {
        new RegisterApi().getTrends("", 0, new ResponseCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                showRows(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showRows(null);
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "暂无动态";
    }

    @Override
    protected String getTitle(TrendsModel item) {
        return item.nickname;
    }

    @Override
    protected String getSubtitle(TrendsModel item) {
        return item.title;
    }

    @Override
    protected String getImageUrl(TrendsModel item) {
        return item.smallheadpho == null ? "" : item.smallheadpho;
    }

    @Override
    protected void onRowClick(TrendsModel item) {
        UserProfileNavigator.openTrendDetail(getActivity(), item.trendid, -1, "");
    }
}
