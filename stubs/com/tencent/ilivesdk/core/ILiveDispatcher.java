// Stand-in for Tencent iLive SDK's internal dispatcher: named resources and a queue of pending tasks.
package com.tencent.ilivesdk.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ILiveDispatcher {

    private final Map<String, Object> resources = new HashMap<String, Object>();
    private final List<Runnable> tasks = new ArrayList<Runnable>();

    public synchronized void holdResource(String name, Object owner) {
        resources.put(name, owner);
    }

    /** Frees the named resource; a null owner frees it whoever holds it. */
    public synchronized boolean releaseResource(String name, Object owner) {
        Object held = resources.get(name);
        if (held == null && !resources.containsKey(name)) {
            return false;
        }
        if (owner == null || owner == held) {
            resources.remove(name);
            return true;
        }
        return false;
    }

    public synchronized void addTask(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks in order. */
    public void processTask() {
        List<Runnable> run;
        synchronized (this) {
            run = new ArrayList<Runnable>(tasks);
            tasks.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    public synchronized void debug() {
        Log.d("ILiveDispatcher", "resources=" + resources.keySet() + " pendingTasks=" + tasks.size());
    }
}
