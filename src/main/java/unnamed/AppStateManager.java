package unnamed;

import android.app.Application;

/**
 * Whether the app is in the foreground, as the callers ask it. It hands on to the app's
 * ActivityLifecycleTracker, which counts the started activities.
 */
public class AppStateManager {

    private static AppStateManager instance;

    private AppStateManager() {
    }

    public static synchronized void init() {
        getInstance();
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public static void register(Application application) {
        ActivityLifecycleTracker.init(application);
    }

    public boolean isForeground() {
        return ActivityLifecycleTracker.isInForeground();
    }
}
