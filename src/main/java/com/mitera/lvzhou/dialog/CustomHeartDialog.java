/*
 * Shows a centered card without a title for one person: a rounded head image, an optional heart
 * image, a nickname, a signature, an age badge chosen by sex, and cancel and confirm actions.
 * Callers fill its fields through chained setters and then call show(). onCreate sizes the window
 * and initView copies the fields into the views, so values set after the first show are not
 * displayed. Clicks on the two actions go to the DialogClickListener as CLOSE or COMMIT, and that
 * listener is left to dismiss the dialog.
 */
package com.mitera.lvzhou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import unnamed.RoundImageLoader;
import unnamed.LiveUiUtils;
import unnamed.StringUtils4;

public class CustomHeartDialog extends Dialog implements View.OnClickListener {

    ImageView heartImage;

    TextView tv_nichen;

    TextView tv_sign;

    TextView tv_cancel;

    TextView tv_sure;

    RoundButton rb_ladyage;

    RoundButton rb_manage;

    LinearLayout sureLayout;

    //头像
    ImageView iv_head;

    private Context mContext;

    /**
     * Receives CLOSE and COMMIT; when it is null, both actions do nothing, and the dialog is not
     * even dismissed.
     */
    private DialogClickListener listener;

    /**
     * Each stays unset until its setter runs; an empty value leaves the layout's own text or image
     * in place.
     */
    private String nickname, sign, cancelText, sureText, ageText, headUrl,heartUrl;

    /**
     * Chooses the age badge: true shows rb_ladyage, false shows rb_manage.
     */
    private boolean lady;

    RelativeLayout rl_head ;

    public CustomHeartDialog(Context context, int theme, DialogClickListener listener) {
        super(context, theme);
        mContext = context;
        this.listener = listener;
    }

    /**
     * Setters return this so they can be chained ahead of show(); they only store the value, and
     * initView reads it once.
     */
    public CustomHeartDialog setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public CustomHeartDialog setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public CustomHeartDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CustomHeartDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public CustomHeartDialog setAgeText(String ageText) {
        this.ageText = ageText;
        return this;
    }

    public CustomHeartDialog setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        return this;
    }

    public CustomHeartDialog setHeartUrl(String heartUrl) {
        this.heartUrl = heartUrl;
        return this;
    }

    public CustomHeartDialog setLady(boolean lady) {
        this.lady = lady;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //除去标题
        Window window = getWindow();
        // The window is 82% of the screen width and 63% of its height; on a 1080×1920 screen that
        // is (int)885.6 = 885 by (int)1209.6 = 1209 pixels.
        double widthRatio = 0.82;
        double heightRatio = 0.63;
        if(window != null) {
            // Zero decor padding lets the content fill the computed window size.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio); //设置宽度
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * heightRatio);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.lvzhou_custom_heartdialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Runs once from onCreate: finds the views, wires the two click targets, then fills each view
     * only from non-empty fields. Any exception is printed and the remaining steps are skipped, so
     * the dialog can end up only partly filled.
     */
    private void initView() {
        try {
            rl_head = (RelativeLayout) findViewById(R.id.rl_head);
            iv_head = (ImageView) findViewById(R.id.iv_head);
            heartImage = (ImageView) findViewById(R.id.iv_heart);
            tv_nichen = (TextView) findViewById(R.id.tv_nichen);
            tv_sign = (TextView) findViewById(R.id.tv_sign);
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);
            tv_sure = (TextView) findViewById(R.id.tv_sure);
            rb_ladyage = (RoundButton) findViewById(R.id.rb_ladyage);
            rb_manage = (RoundButton) findViewById(R.id.rb_manage);
            sureLayout = (LinearLayout) findViewById(R.id.ll_sure);

            tv_cancel.setOnClickListener(this);
            sureLayout.setOnClickListener(this);

            setCanceledOnTouchOutside(true);
            // The literal "null" counts as missing because callers may build the URL with "" +
            // value, which turns a null into that text; both branches round the corners with the
            // same value of 12.
            if(!TextUtils.isEmpty(headUrl) && !"null".equals(headUrl)) {
                RoundImageLoader.loadRounded(headUrl,iv_head, 12);
            }else {
                RoundImageLoader.loadDefaultRounded(iv_head, 12);
            }

            if (!TextUtils.isEmpty(heartUrl)) {
                LiveUiUtils.loadHeadImage(heartUrl, heartImage);
            }
            if (!TextUtils.isEmpty(nickname)) {
                tv_nichen.setText(nickname);
            }
            if (!TextUtils.isEmpty(sign)) {
                tv_sign.setText(sign);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
            if (!TextUtils.isEmpty(sureText)) {
                tv_sure.setText(sureText);
            }
            // An age of "0" counts as missing, so the badge keeps its layout text instead of
            // showing zero.
            if (lady) {
                rb_ladyage.setVisibility(View.VISIBLE);
                rb_manage.setVisibility(View.GONE);
                if (!StringUtils4.isEmpty(ageText) && !"0".equals(ageText)) {
                    rb_ladyage.setText(ageText);
                }
            } else {
                rb_ladyage.setVisibility(View.GONE);
                rb_manage.setVisibility(View.VISIBLE);
                if (!StringUtils4.isEmpty(ageText) && !"0".equals(ageText)) {
                    rb_manage.setText(ageText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The cancel text maps to CLOSE and the whole confirm layout maps to COMMIT; any other view id
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onClick(CustomHeartDialog.this, ENUM_CLICK_TYPE.CLOSE);
                }
                break;
            case R.id.ll_sure:
                if (listener != null) {
                    listener.onClick(CustomHeartDialog.this, ENUM_CLICK_TYPE.COMMIT);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Implemented by the dialog's owner, which must dismiss the dialog itself.
     */
    public interface DialogClickListener {

        void onClick(Dialog dialog, ENUM_CLICK_TYPE type);
    }

    public enum ENUM_CLICK_TYPE {
        CLOSE, COMMIT;
    }
}
