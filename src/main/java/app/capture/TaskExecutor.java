/*
 * Runs submitted tasks on a fixed pool of worker threads.
 */
package app.capture;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private final ThreadPoolExecutor executor;

    public TaskExecutor(int queueSize) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // queueSize sets both the core and the maximum thread count; the queue is unbounded, so
        // extra tasks wait there instead of adding threads.
        executor = new ThreadPoolExecutor(queueSize, queueSize, 5L, TimeUnit.SECONDS, queue);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
