/*
 * Runnable that drains its owner's list c in insertion order, reading the head before removing it
 * and skipping null entries. An exception from a task ends the drain, and the finally block always
 * calls b.drainFinished on the owner.
 */
package com.alipay.apmobilesecuritysdk.f;

final class c_2 implements Runnable {

    final b a;

    c_2(b owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(0);
            while (!this.a.c.isEmpty()) {
                Runnable task = this.a.c.get(0);
                this.a.c.remove(0);
                if (task != null) {
                    task.run();
                }
            }
        } catch (Exception e) {
        } finally {
            b.drainFinished(this.a);
        }
    }
}
