package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.zego.bean.BullectChatBean;

import java.util.LinkedList;

/**
 * The room's bullet chat (danmaku): bullets queue up and fly across the bound container from right
 * to left, at most MAX_LINES at once on separate lines. Stopping (setRunning(false)) clears them.
 */
public class BarrageManager {

    private static final int MAX_LINES = 3;
    private static final long FLY_MILLIS = 6000;

    private static BarrageManager instance;

    private final LinkedList<BullectChatBean.TextBean> pending = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean[] lineBusy = new boolean[MAX_LINES];
    private ViewGroup container;
    private boolean running = true;

    public static synchronized BarrageManager getInstance() {
        if (instance == null) {
            instance = new BarrageManager();
        }
        return instance;
    }

    public void bindContainer(ViewGroup container) {
        this.container = container;
        running = true;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            pending.clear();
            handler.removeCallbacksAndMessages(null);
            for (int i = 0; i < MAX_LINES; i++) {
                lineBusy[i] = false;
            }
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    public void addBullet(BullectChatBean.TextBean bullet) {
        if (bullet == null || TextUtils.isEmpty(bullet.content)) {
            return;
        }
        pending.add(bullet);
        showNext();
    }

    private void showNext() {
        if (!running || container == null || pending.isEmpty()) {
            return;
        }
        for (int line = 0; line < MAX_LINES; line++) {
            if (!lineBusy[line]) {
                fly(pending.poll(), line);
                if (pending.isEmpty()) {
                    return;
                }
            }
        }
    }

    private void fly(BullectChatBean.TextBean bullet, final int line) {
        lineBusy[line] = true;
        final TextView view = new TextView(container.getContext());
        String name = TextUtils.isEmpty(bullet.nickname) ? bullet.userid : bullet.nickname;
        view.setText(name + "：" + bullet.content);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(14);
        view.setSingleLine(true);
        float density = container.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.topMargin = (int) (line * 30 * density);
        container.addView(view, lp);
        int width = container.getWidth() > 0 ? container.getWidth() : container.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -width);
        animator.setDuration(FLY_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (container != null) {
                    container.removeView(view);
                }
            }
        });
        animator.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineBusy[line] = false;
                showNext();
            }
        }, FLY_MILLIS / 2);
    }
}
