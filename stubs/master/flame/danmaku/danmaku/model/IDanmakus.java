// Stand-in for DanmakuFlameMaster: a collection of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    BaseDanmaku first();

    BaseDanmaku last();

    int size();

    boolean isEmpty();

    void clear();

    List<BaseDanmaku> items();
}
