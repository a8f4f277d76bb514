package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Drops repeated taps: a tap counts as "fast" when the same key (a view id or a fixed code) was
 * tapped less than MIN_INTERVAL_MS before (a tap stamped after now, on a clock that has restarted,
 * is not before it).
 */
public class ClickUtil {

    public static final long MIN_INTERVAL_MS = 888;

    private static final SparseArray<Long> lastClicks = new SparseArray<Long>();

    public static synchronized boolean isFastClick(int key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        lastClicks.put(key, now);
        return last != null && now >= last && now - last < MIN_INTERVAL_MS;
    }
}
