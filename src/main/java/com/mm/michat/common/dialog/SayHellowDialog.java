package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.widget.BaseBottomDialog;

import java.util.ArrayList;

/**
 * Say hello to a user: shows his head and nickname, offers a few greetings (or one typed in) and
 * sends the chosen one to him as a first message through QuickSendServer; scene tells the service
 * where the greeting came from ("3" short video).
 */
@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseBottomDialog {

    private static final String[] GREETINGS = {"你好", "你的视频很好看", "可以认识一下吗？", "在吗？想和你聊聊"};

    private String userid;
    private String nickname;
    private String headpho;
    private String scene;
    private EditText input;

    public SayHellowDialog() {
    }

    public SayHellowDialog(String userid, String nickname, String headpho, String scene) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
        this.scene = scene;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[]{dp(12), dp(12), dp(12), dp(12), 0, 0, 0, 0});
        root.setBackground(background);
        return root;
    }

    @Override
    public void initView(View v) {
        LinearLayout root = (LinearLayout) v;
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView head = new ImageView(getContext());
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(head, new LinearLayout.LayoutParams(dp(44), dp(44)));
        if (!TextUtils.isEmpty(headpho)) {
            Glide.with(this).load(headpho).into(head);
        }
        TextView name = new TextView(getContext());
        name.setText("和 " + (TextUtils.isEmpty(nickname) ? "TA" : nickname) + " 打个招呼");
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(16);
        name.setPadding(dp(10), 0, 0, 0);
        header.addView(name);
        root.addView(header);

        for (final String greeting : GREETINGS) {
            TextView item = new TextView(getContext());
            item.setText(greeting);
            item.setTextSize(15);
            item.setTextColor(Color.parseColor("#555555"));
            item.setPadding(dp(4), dp(12), dp(4), dp(12));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    input.setText(greeting);
                    input.setSelection(greeting.length());
                }
            });
            root.addView(item);
        }

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(getContext());
        input.setHint("说点什么吧");
        input.setText(GREETINGS[0]);
        input.setTextSize(15);
        bottom.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView send = new TextView(getContext());
        send.setText("发送");
        send.setTextColor(Color.WHITE);
        send.setTextSize(15);
        send.setGravity(Gravity.CENTER);
        send.setPadding(dp(18), dp(8), dp(18), dp(8));
        GradientDrawable sendBg = new GradientDrawable();
        sendBg.setColor(Color.parseColor("#FF5A7E"));
        sendBg.setCornerRadius(dp(18));
        send.setBackground(sendBg);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGreeting(input.getText().toString().trim());
            }
        });
        bottom.addView(send);
        root.addView(bottom);
    }

    private void sendGreeting(String message) {
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), "请输入招呼内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(userid)) {
            dismiss();
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(userid);
        int source = 0;
        try {
            source = Integer.parseInt(scene);
        } catch (Exception e) {
            source = 0;
        }
        Intent intent = new Intent(MiChatApplication.getInstance(), QuickSendServer.class);
        intent.putStringArrayListExtra(QuickSendServer.EXTRA_USER_IDS, ids);
        intent.putExtra(QuickSendServer.EXTRA_MESSAGE, message);
        intent.putExtra(QuickSendServer.EXTRA_SOURCE, source);
        MiChatApplication.getInstance().startService(intent);
        Toast.makeText(getContext(), "招呼已发送", Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
