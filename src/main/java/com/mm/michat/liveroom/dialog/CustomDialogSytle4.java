package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.LiveUiUtils;

/**
 * The anchor's card shown when a viewer leaves: avatar and name, buttons to follow, open the main
 * page, send a private message or report, and the two bottom buttons (cancel/confirm). Each
 * choice goes to the listener as an ENUM_CLICK_TYPE.
 */
public class CustomDialogSytle4 extends Dialog implements View.OnClickListener {

    public enum ENUM_CLICK_TYPE {
        CLOSE, FOLLOW, MAIN_PAGE, PRIVATE_MSG, REPORT
    }

    public interface Listener {
        void onClick(Dialog dialog, ENUM_CLICK_TYPE type);
    }

    private final String uid;
    private final String headImageUrl;
    private final String nickName;
    private final Listener listener;
    private String leftText;
    private String rightText;
    private String leftTextColor;
    private String rightTextColor;

    public CustomDialogSytle4(Context context, int themeResId, String uid, String headImageUrl, String nickName, Listener listener) {
        super(context, themeResId);
        this.uid = uid;
        this.headImageUrl = headImageUrl;
        this.nickName = nickName;
        this.listener = listener;
    }

    public CustomDialogSytle4 setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CustomDialogSytle4 setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CustomDialogSytle4 setLeftTextColor(String color) {
        this.leftTextColor = color;
        return this;
    }

    public CustomDialogSytle4 setRightTextColor(String color) {
        this.rightTextColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_style4);
        LiveUiUtils.loadHeadImage(headImageUrl, (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(nickName) ? uid : nickName);
        TextView left = (TextView) findViewById(R.id.tv_left);
        TextView right = (TextView) findViewById(R.id.tv_right);
        if (leftText != null) {
            left.setText(leftText);
        }
        if (rightText != null) {
            right.setText(rightText);
        }
        if (leftTextColor != null) {
            left.setTextColor(Color.parseColor(leftTextColor));
        }
        if (rightTextColor != null) {
            right.setTextColor(Color.parseColor(rightTextColor));
        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        findViewById(R.id.tv_main_page).setOnClickListener(this);
        findViewById(R.id.tv_private_msg).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ENUM_CLICK_TYPE type;
        int id = v.getId();
        if (id == R.id.tv_right) {
            type = ENUM_CLICK_TYPE.FOLLOW;
        } else if (id == R.id.tv_main_page) {
            type = ENUM_CLICK_TYPE.MAIN_PAGE;
        } else if (id == R.id.tv_private_msg) {
            type = ENUM_CLICK_TYPE.PRIVATE_MSG;
        } else if (id == R.id.tv_report) {
            type = ENUM_CLICK_TYPE.REPORT;
        } else {
            type = ENUM_CLICK_TYPE.CLOSE;
        }
        if (listener != null) {
            listener.onClick(this, type);
        } else {
            dismiss();
        }
    }
}
