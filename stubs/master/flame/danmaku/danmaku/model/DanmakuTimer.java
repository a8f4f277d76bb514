// Stand-in for DanmakuFlameMaster: the danmaku layer's clock (milliseconds since it started).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public long update(long now) {
        long elapsed = now - currMillisecond;
        currMillisecond = now;
        return elapsed;
    }
}
