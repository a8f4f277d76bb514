package com.mm.michat.liveroom.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.LiveUiUtils;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserRelationApi;
import unnamed.UserSession;

/**
 * Shown when a live ends: the anchor's avatar and name, how long the live lasted and how many
 * watched it, the income and, when the room was closed by the operators, the reason. The viewer
 * can follow the anchor, open the anchor's page or go back to the live list.
 * Extras: anchor_id, anchor_name, anchor_head, duration (ms), look_num, income, live_record_id,
 * reason.
 */
public class LiveEndActivity extends MichatBaseActivity {

    public ImageView ivHeadbg;
    public CircleImageView rivHeadpho;
    public TextView txtNickname;
    public TextView txtWatchNum;
    public TextView txtFollow;
    public TextView txtMainPage;
    public TextView txtLiveList;

    private Unbinder unbinder;
    private String anchorId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_end;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        anchorId = getIntent().getStringExtra("anchor_id");
        if (TextUtils.isEmpty(anchorId)) {
            anchorId = UserSession.getUserid();
        }
        String name = getIntent().getStringExtra("anchor_name");
        String head = getIntent().getStringExtra("anchor_head");
        if (TextUtils.isEmpty(name)) {
            name = UserSession.getNickname();
            head = UserSession.getHeadpho();
        }
        if (txtNickname != null) {
            txtNickname.setText(name);
        }
        if (rivHeadpho != null) {
            LiveUiUtils.loadHeadImage(head, rivHeadpho);
        }
        if (ivHeadbg != null) {
            LiveUiUtils.loadBlurredImage(head, ivHeadbg);
        }
        long durationMs = getIntent().getLongExtra("duration", 0);
        String lookNum = getIntent().getStringExtra("look_num");
        String income = getIntent().getStringExtra("income");
        String reason = getIntent().getStringExtra("reason");
        StringBuilder summary = new StringBuilder();
        summary.append("观看人数 ").append(lookNum == null ? "0" : lookNum);
        if (durationMs > 0) {
            long minutes = durationMs / 60000;
            summary.append("  直播时长 ").append(minutes).append("分钟");
        }
        if (!TextUtils.isEmpty(income)) {
            summary.append("  收益 ").append(income);
        }
        if (!TextUtils.isEmpty(reason)) {
            summary.append('\n').append(reason);
        }
        if (txtWatchNum != null) {
            txtWatchNum.setText(summary.toString());
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.txt_follow) {
            new UserRelationApi().followUser("", anchorId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.show("关注成功");
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        } else if (id == R.id.txt_main_page) {
            UserProfileNavigator.openUserHomePage(this, anchorId);
        } else if (id == R.id.txt_live_list) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
