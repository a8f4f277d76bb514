package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;

import unnamed.LiveUiUtils;

/**
 * A room member's card: avatar, name and id, and buttons to mention (@) the member, follow,
 * open the guard page, the main page, a private message or a report. Each choice goes to the
 * listener as an ENUM_CLICK_TYPE. The guard button is shown to the member's own anchor room only,
 * the report button not to managers.
 */
public class CustomDialogSytle5 extends Dialog implements View.OnClickListener {

    public enum ENUM_CLICK_TYPE {
        AITE, FOLLOW, GUARD, MAIN_PAGE, PRIVATE_MSG, REPORT
    }

    public interface ClickListener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE type);

        /**
         * A room manager tapped "manage" on the card; the string is the member's sex, which the
         * room's member menu (mute / remove / follow) takes.
         */
        void onReason(Dialog dialog, String reason);
    }

    private final String roomId;
    private final String anchorId;
    private final boolean isManager;
    private final LiveOnlineMemberEntity member;
    private final ClickListener listener;

    public CustomDialogSytle5(Context context, int themeResId, String roomId, String anchorId, boolean isManager,
                              LiveOnlineMemberEntity member, ClickListener listener) {
        super(context, themeResId);
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.isManager = isManager;
        this.member = member;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_style5);
        if (member != null) {
            LiveUiUtils.loadHeadImage(member.headUrl, (ImageView) findViewById(R.id.iv_head));
            ((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(member.nickName) ? member.userId : member.nickName);
            ((TextView) findViewById(R.id.tv_usernum)).setText("ID:" + (member.usernum == null ? "" : member.usernum));
            TextView follow = (TextView) findViewById(R.id.tv_follow);
            follow.setText("1".equals(member.is_follow) ? "已关注" : "关注");
        }
        boolean isAnchorCard = member != null && anchorId != null && anchorId.equals(member.userId);
        findViewById(R.id.tv_guard).setVisibility(isAnchorCard ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_report).setVisibility(isManager ? View.GONE : View.VISIBLE);
        int[] ids = {R.id.tv_aite, R.id.tv_follow, R.id.tv_guard, R.id.tv_main_page, R.id.tv_private_msg, R.id.tv_report};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        View manage = findViewById(R.id.tv_manage);
        if (manage != null) {
            manage.setVisibility(isManager && !isAnchorCard ? View.VISIBLE : View.GONE);
            manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReason(CustomDialogSytle5.this, member == null ? null : member.sex);
                    }
                }
            });
        }
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ENUM_CLICK_TYPE type;
        if (id == R.id.tv_aite) {
            type = ENUM_CLICK_TYPE.AITE;
        } else if (id == R.id.tv_follow) {
            type = ENUM_CLICK_TYPE.FOLLOW;
        } else if (id == R.id.tv_guard) {
            type = ENUM_CLICK_TYPE.GUARD;
        } else if (id == R.id.tv_main_page) {
            type = ENUM_CLICK_TYPE.MAIN_PAGE;
        } else if (id == R.id.tv_private_msg) {
            type = ENUM_CLICK_TYPE.PRIVATE_MSG;
        } else {
            type = ENUM_CLICK_TYPE.REPORT;
        }
        if (listener != null) {
            listener.onClick(this, type);
        }
    }
}
