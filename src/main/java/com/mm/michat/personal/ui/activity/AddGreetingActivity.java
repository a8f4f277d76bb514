/*
 * Lets the user type a greeting of at most 24 bytes in GB18030 and submit it as a new greeting.
 * initView installs lengthFilter on the input, which rejects any edit whose result would exceed
 * maxBytes and otherwise updates the byte counter; a TextWatcher resets the counter when the field
 * becomes empty. The title bar's right action calls right_1_click, which sends non-empty text
 * through addGreeting and closes the screen when the server accepts it. Leaving with text entered
 * first asks for confirmation.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import android.app.AlertDialog;
import unnamed.Greet;
import unnamed.ResponseCallback;
import unnamed.StringUtils4;
import unnamed.SysParamRepository;
import unnamed.ToastUtil;

/**
 * 作用 添加打招呼语
 */

public class AddGreetingActivity extends MichatBaseActivity {
    String TAG = AddGreetingActivity.class.getSimpleName();
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    @BindView(R.id.rv_commit)
    public RoundButton rvCommit;

    /**
     * The limit is in bytes, not characters; GB18030 uses one byte for ASCII and two for common
     * Chinese characters, so it allows 24 letters or 12 such characters.
     */
    int maxBytes = 24;
    // Limits the input to maxBytes bytes in GB18030 and updates the counter
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // Only the part of dest outside the range being replaced is counted, so a
                // replacement is measured by the text that results. For example, 20 bytes
                // present plus 3 pasted Chinese characters (6 bytes) gives 26 > 24, and the whole
                // paste is rejected.
                String kept = dest.subSequence(0, dstart).toString()
                        + dest.subSequence(dend, dest.length()).toString();
                int destLength = kept.getBytes("GB18030").length;
                int sourceLength = source.toString().getBytes("GB18030").length;
                // An over-limit edit returns an empty string so nothing is inserted, and the
                // counter keeps its previous value.
                if (destLength + sourceLength > maxBytes) {
                    source = "";
                } else {
                    // The counter shows the byte count after the edit; for example, 10 bytes kept
                    // plus one typed Chinese character reads "12/24".
                    tvMaxLength.setText(destLength + sourceLength + "/" + maxBytes);
                    // For a deletion (empty source over a non-empty range), nothing is
                    // reinserted, so the whole range is removed.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        source = "";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                source = "";
            }
            return source;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.add_greeting;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    public void right_1_click() {
        // Only the length is checked, so text made only of spaces is still submitted.
        if (etContent.getText().toString().length() > 0) {
            addGreeting(etContent.getText().toString());
        } else {
            ToastUtil.showToast("请输入打招呼语");
        }
    }

    @Override
    public void left_1_click(boolean backable) {
        // Asks before leaving only when something has been typed; "确定" closes the screen and "关闭"
        // just dismisses the dialog.
        if (!StringUtils4.isEmpty(etContent.getText().toString())) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("确认退出本次编辑？");
            dialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AddGreetingActivity.this.finish();
                        }
                    });
            dialog.setNegativeButton("关闭",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("添加招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setRight(100);
        // Counter starts from any text already present and stays 0 if encoding fails.
        int currentLength = 0;
        try {
            currentLength = etContent.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(currentLength + "/" + maxBytes);
        // setFilters replaces any filters already on the field, so lengthFilter is the only one
        // applied.
        etContent.setFilters(new InputFilter[]{lengthFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change sets the text colour back to black.
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Makes sure the counter reads "0/24" whenever the field ends up empty.
                if (StringUtils4.isEmpty(etContent.getText().toString())) {
                    tvMaxLength.setText("0" + "/" + maxBytes);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    void addGreeting(String content) {
        // Sends the greeting with the "add" action; on failure the server message is toasted and
        // the screen stays open with the text kept for another try.
        SysParamRepository sysParamRepository = new SysParamRepository();
        sysParamRepository.updateGreeting("add", content, null,
                new ResponseCallback<List<Greet>>() {
                    @Override
                    public void onSuccess(List<Greet> data) {
                        ToastUtil.showToast("提交成功");
                        finish();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

}
