package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs a task on the shared background executor (ThreadPool).
 */
public class AsyncExecutor {

    public static <T> Future<T> execute(Callable<T> task) {
        return ThreadPool.getExecutor().submit(task);
    }

    public static Future<?> execute(Runnable task) {
        return ThreadPool.getExecutor().submit(task);
    }
}
