package com.mm.michat.zego.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import java.util.LinkedList;

/**
 * The "X came in" strip of the live room: users who entered are shown one after another, each
 * for SHOW_MILLIS, sliding in from the right.
 */
public class UserApproachView extends android.support.v7.widget.AppCompatTextView {

    private static final long SHOW_MILLIS = 2000;

    private final LinkedList<String> pending = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            showing = false;
            showNext();
        }
    };

    public UserApproachView(Context context) {
        this(context, null);
    }

    public UserApproachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Queues an entering user. The text names the user and level; a user who follows the anchor
     * is marked as a fan.
     */
    public void showUser(String userid, String nickname, String userLevel, String isAttention, String sex, String anchor) {
        String name = TextUtils.isEmpty(nickname) ? userid : nickname;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(userLevel)) {
            text.append("LV").append(userLevel).append(' ');
        }
        if ("1".equals(isAttention)) {
            text.append("粉丝 ");
        }
        text.append(name).append(" 进入了直播间");
        pending.add(text.toString());
        showNext();
    }

    private void showNext() {
        if (showing) {
            return;
        }
        String text = pending.poll();
        if (text == null) {
            setVisibility(GONE);
            return;
        }
        showing = true;
        setText(text);
        setVisibility(VISIBLE);
        TranslateAnimation in = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        in.setDuration(300);
        startAnimation(in);
        handler.postDelayed(nextRunnable, SHOW_MILLIS);
    }

    public void clearAll() {
        pending.clear();
        handler.removeCallbacks(nextRunnable);
        showing = false;
        setVisibility(GONE);
    }

    public void release() {
        clearAll();
        handler.removeCallbacksAndMessages(null);
    }
}
