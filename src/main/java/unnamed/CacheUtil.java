package unnamed;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Frees the image memory cache; lists call it after the user scrolled far, so images that
 * scrolled away do not pile up in memory.
 */
public class CacheUtil {

    /** Clears Glide's memory cache. Must run on the main thread; elsewhere it does nothing. */
    public static void clearMemoryCache(Context context) {
        if (context == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Glide.get(context).clearMemory();
    }

    public static void clearCache(Context context) {
        clearMemoryCache(context);
    }

    public static void clear(Context context) {
        clearMemoryCache(context);
    }
}
