// Stand-in for DanmakuFlameMaster: what a danmaku view offers.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }

    void setCallback(DrawHandler.Callback callback);

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    boolean isPrepared();

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void release();

    void addDanmaku(BaseDanmaku danmaku);

    void clearDanmakusOnScreen();

    long getCurrentTime();
}
