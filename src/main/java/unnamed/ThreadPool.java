package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background executor (a few daemon threads, idle ones end after a minute).
 */
public class ThreadPool {

    private static final int CORE_THREADS = 3;

    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_THREADS, CORE_THREADS, 60L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "michat-pool-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
        }
        return executor;
    }
}
