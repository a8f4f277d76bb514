// Stand-in for HeartLayout: a RelativeLayout that floats a coloured heart up from its bottom centre for each addHeart.
package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

public class HeartLayout extends RelativeLayout {

    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Floats one heart of the given colour; it fades out at the top and is removed. */
    public void addHeart(int color) {
        final HeartView heart = new HeartView(getContext(), color);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        float rise = Math.max(getHeight() - size, size);
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }

    /** A filled heart shape. */
    private static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.25f);
            path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(path, paint);
        }
    }
}
