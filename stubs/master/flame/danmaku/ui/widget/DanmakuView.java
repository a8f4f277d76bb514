// Stand-in for DanmakuFlameMaster's DanmakuView: a View that runs added danmakus across its lines (right to left for scrolling ones) with the context's cache stuffer, and reports taps on them.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.List;

public class DanmakuView extends View implements IDanmakuView {

    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext context;
    private final Danmakus showing = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean drawingCache;
    private long startUptime;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    /** Takes the parser's danmakus and the settings; the callback hears prepared() on the main thread. */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext danmakuContext) {
        context = danmakuContext == null ? DanmakuContext.create() : danmakuContext;
        if (parser != null) {
            parser.setConfig(context);
            IDanmakus initial = parser.getDanmakus();
            if (initial != null) {
                for (BaseDanmaku d : initial.items()) {
                    showing.addItem(d);
                }
            }
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = getCurrentTime();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            startUptime = SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        showing.clear();
        if (context != null) {
            context.getCacheStuffer().clearCaches();
        }
        invalidate();
    }

    @Override
    public void addDanmaku(final BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        if (context != null && context.getCacheStuffer() != null) {
            context.getCacheStuffer().measure(danmaku, context.displayerConfig.getPaint(danmaku, false), false);
        }
        danmaku.line = pickLine(danmaku);
        showing.addItem(danmaku);
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
        invalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        showing.clear();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedAt : SystemClock.uptimeMillis() - startUptime;
    }

    /** The line with the fewest running danmakus of this type, within the type's line limit. */
    private int pickLine(BaseDanmaku d) {
        int lines = context == null ? 0 : context.getMaximumLines(d.getType());
        if (lines <= 0) {
            lines = 5;
        }
        int[] count = new int[lines];
        for (BaseDanmaku o : showing.items()) {
            if (o.getType() == d.getType() && o.line >= 0 && o.line < lines) {
                count[o.line]++;
            }
        }
        int best = 0;
        for (int i = 1; i < lines; i++) {
            if (count[i] < count[best]) {
                best = i;
            }
        }
        return best;
    }

    private float lineHeight(BaseDanmaku d) {
        int margin = context == null ? 0 : context.getDanmakuMargin();
        return Math.max(d.paintHeight, 1f) + margin;
    }

    private float xOf(BaseDanmaku d, long now) {
        float progress = Math.max(0f, Math.min(1f, (now - d.getTime()) / (float) d.duration));
        float travel = getWidth() + d.paintWidth;
        if (d.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            return getWidth() - progress * travel;
        }
        if (d.getType() == BaseDanmaku.TYPE_SCROLL_LR) {
            return -d.paintWidth + progress * travel;
        }
        return (getWidth() - d.paintWidth) / 2f;
    }

    private float yOf(BaseDanmaku d) {
        float y = Math.max(d.line, 0) * lineHeight(d);
        if (d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return getHeight() - y - d.paintHeight;
        }
        return y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || context == null) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<BaseDanmaku> items = showing.items();
        for (BaseDanmaku d : items) {
            if (d.getTime() > now) {
                continue;
            }
            if (d.isTimeOut(now)) {
                showing.removeItem(d);
                continue;
            }
            context.getCacheStuffer().drawDanmaku(d, canvas, xOf(d, now), yOf(d), false, context.displayerConfig);
        }
        if (!showing.isEmpty()) {
            if (!paused) {
                postInvalidateOnAnimation();
            }
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            return clickListener != null || super.onTouchEvent(event);
        }
        long now = getCurrentTime();
        Danmakus hits = new Danmakus();
        for (BaseDanmaku d : showing.items()) {
            float x = xOf(d, now);
            float y = yOf(d);
            if (event.getX() >= x && event.getX() <= x + d.paintWidth && event.getY() >= y && event.getY() <= y + d.paintHeight) {
                hits.addItem(d);
            }
        }
        if (!hits.isEmpty()) {
            return clickListener.onDanmakuClick(hits);
        }
        return clickListener.onViewClick(this);
    }
}
