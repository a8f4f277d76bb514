package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities to tell whether the app is in the foreground.
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {

    private static AppStateManager instance;
    private int startedCount = 0;
    private boolean registered = false;

    private AppStateManager() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new AppStateManager();
        }
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public static void register(Application application) {
        AppStateManager manager = getInstance();
        if (application != null && !manager.registered) {
            application.registerActivityLifecycleCallbacks(manager);
            manager.registered = true;
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public boolean isBackground() {
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
