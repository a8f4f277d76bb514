// Stand-in for the Alipay security SDK's task runner f.b: queues Runnables in c and drains them on one worker thread (the app's c_2); drainFinished is what c_2 calls when a drain ends, so a later add starts a new one.
package com.alipay.apmobilesecuritysdk.f;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class b {

    private static final b INSTANCE = new b();

    /** Pending tasks, oldest first. */
    final List<Runnable> c = Collections.synchronizedList(new LinkedList<Runnable>());
    private boolean running;

    public static b a() {
        return INSTANCE;
    }

    /** Queues a task and starts the worker if none is draining. */
    public synchronized void a(Runnable task) {
        c.add(task);
        if (!running) {
            running = true;
            new Thread(new c_2(this), "apsecurity-tasks").start();
        }
    }

    /** End of a drain: tasks added afterwards start a new worker; tasks left behind get one now. */
    static void drainFinished(b owner) {
        synchronized (owner) {
            owner.running = false;
            if (!owner.c.isEmpty()) {
                owner.running = true;
                new Thread(new c_2(owner), "apsecurity-tasks").start();
            }
        }
    }
}
