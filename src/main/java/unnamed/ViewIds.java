/*
 * Hands out unique view ids. On API 17 and above it uses View.generateViewId; below that it runs
 * its own lock-free counter, which exists only on those older versions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIds
{
    @TargetApi(17)
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < 17) {
            int id;
            int newValue;
            do {
                // compareAndSet retries until no other thread has changed the counter in between,
                // so callers running at the same time each get a different id.
                id = ViewIds.nextId.get();
                newValue = id + 1;
                // After 16777215 the counter wraps to 1 and never gives out 0; a caller that gets
                // 16777215 leaves 1 for the next caller.
                if (newValue > 16777215) {
                    newValue = 1;
                }
            } while (!ViewIds.nextId.compareAndSet(id, newValue));
            return id;
        }
        return View.generateViewId();
    }

    private static final AtomicInteger nextId;
    static {
        // The counter is created only below API 17, the only case that reads it; on newer versions
        // it stays null.
        nextId = ((Build.VERSION.SDK_INT < 17) ? new AtomicInteger(1) : null);
    }
}
