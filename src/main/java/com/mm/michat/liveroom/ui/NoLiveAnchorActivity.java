package com.mm.michat.liveroom.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.LiveUiUtils;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserProfileNavigator;
import unnamed.UserRelationApi;

/**
 * Shown when the room the user opened is not live (any more): the anchor's avatar, name and how
 * many watched, with buttons to follow (unless already followed), open the anchor's page or close.
 * Extras: anchor_id, anchor_name, anchor_head, watch_num, is_attention.
 */
public class NoLiveAnchorActivity extends MichatBaseActivity {

    public ImageView ivHeadbg;
    public CircleImageView rivHeadpho;
    public TextView txtNickname;
    public TextView txtWatchNum;
    public RoundButton rb_attention;

    private Unbinder unbinder;
    protected String anchorId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_live_anchor;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        anchorId = getIntent().getStringExtra("anchor_id");
        String head = getIntent().getStringExtra("anchor_head");
        if (txtNickname != null) {
            txtNickname.setText(getIntent().getStringExtra("anchor_name"));
        }
        if (rivHeadpho != null) {
            LiveUiUtils.loadHeadImage(head, rivHeadpho);
        }
        if (ivHeadbg != null) {
            LiveUiUtils.loadBlurredImage(head, ivHeadbg);
        }
        if (txtWatchNum != null) {
            String watchNum = getIntent().getStringExtra("watch_num");
            txtWatchNum.setText("观看人数 " + (watchNum == null ? "0" : watchNum));
        }
        if (rb_attention != null && getIntent().getBooleanExtra("is_attention", false)) {
            rb_attention.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(final View view) {
        int id = view.getId();
        if (id == R.id.rb_attention) {
            new UserRelationApi().followUser("", anchorId, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.show("关注成功");
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    ToastUtil.show(errorMsg);
                }
            });
        } else if (id == R.id.rb_user_info) {
            UserProfileNavigator.openUserHomePage(this, anchorId);
        } else if (id == R.id.rb_close) {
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
