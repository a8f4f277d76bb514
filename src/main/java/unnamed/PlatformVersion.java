package unnamed;

import android.os.Build;

/**
 * Platform checks for EditorInfoCompat: content mime types exist on EditorInfo from API 25.
 */
public class PlatformVersion {

    public static boolean isContentMimeTypesSupported() {
        return Build.VERSION.SDK_INT >= 25;
    }
}
