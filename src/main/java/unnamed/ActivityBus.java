package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps weak references to the keep-alive components (the one-pixel activity, the effects download
 * service) while they live, so they can be looked up. It is not an event
 * bus: events go through org.greenrobot.eventbus.EventBus.
 */
public class ActivityBus {

    private static ActivityBus instance;

    private final List<WeakReference<Object>> components = new ArrayList<WeakReference<Object>>();

    public static synchronized ActivityBus getInstance() {
        if (instance == null) {
            instance = new ActivityBus();
        }
        return instance;
    }

    /** Remembers a running component (e.g. a service). */
    public synchronized void register(Object component) {
        prune();
        for (WeakReference<Object> ref : components) {
            if (ref.get() == component) {
                return;
            }
        }
        components.add(new WeakReference<Object>(component));
    }

    /** Remembers a keep-alive activity. */
    public void track(Activity activity) {
        register(activity);
    }

    /** The remembered components that are still alive. */
    public synchronized List<Object> getComponents() {
        prune();
        List<Object> list = new ArrayList<Object>();
        for (WeakReference<Object> ref : components) {
            list.add(ref.get());
        }
        return list;
    }

    private void prune() {
        Iterator<WeakReference<Object>> it = components.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }
}
