package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context and a main-thread handler for code that runs before any activity.
 */
public class AppCore {

    private static AppCore instance;
    private Application application;
    private Handler mainHandler;

    private AppCore() {
    }

    public static synchronized AppCore getInstance() {
        if (instance == null) {
            instance = new AppCore();
        }
        return instance;
    }

    public void init(Application app) {
        this.application = app;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
