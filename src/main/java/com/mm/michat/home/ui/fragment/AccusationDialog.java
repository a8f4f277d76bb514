package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import unnamed.ApiConfig;
import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.DensityUtil;
import unnamed.FriendApiUrls;
import unnamed.RequestBuilder;
import unnamed.ResponseHandler;
import unnamed.ToastUtil;

/**
 * Report a user (type "1") or one of their trends (type "2", id = trend id): the reasons the server
 * sent (sys param reportlist) as a bottom sheet; tapping one sends the report.
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseBottomDialog {

    private String userid = "";
    private String type = "1";
    private String dataId = "";

    public AccusationDialog() {
    }

    public AccusationDialog(String userid, String type, String dataId) {
        this.userid = userid;
        this.type = type;
        this.dataId = dataId;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    @Override
    public void initView(View v) {
        LinearLayout layout = (LinearLayout) v;
        List<String> reasons = new ArrayList<String>(MiChatApplication.idListA);
        if (reasons.isEmpty()) {
            reasons.add("色情低俗");
            reasons.add("广告骚扰");
            reasons.add("政治敏感");
            reasons.add("欺诈骗钱");
            reasons.add("其他");
        }
        for (final String reason : reasons) {
            layout.addView(row(reason, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    send(reason);
                    dismissAllowingStateLoss();
                }
            }));
        }
        layout.addView(row("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        }));
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dp2px(getActivity(), 14);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }

    private void send(String reason) {
        String url = "2".equals(type)
                ? FriendApiUrls.getInstance().getAccusationDataUrl(MiChatApplication.HOST)
                : FriendApiUrls.getInstance().getAccusationUserUrl(MiChatApplication.HOST);
        RequestBuilder request = ApiConfig.getApiBaseUrl().url(url)
                .addParam("userid", userid == null ? "" : userid)
                .addParam("type", type == null ? "" : type)
                .addParam("dataid", dataId == null ? "" : dataId)
                .addParam("reason", reason);
        request.build().enqueue(new ResponseHandler() {
            @Override
            public void onResponse(Object response, long id) {
                ApiResponse resp = BaseApi.parseResponse((String) response);
                ToastUtil.showToast(resp.isSuccess() ? "举报成功" : resp.getContent());
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                ToastUtil.showToast("举报失败，请重试");
            }
        });
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "accusation");
    }
}
