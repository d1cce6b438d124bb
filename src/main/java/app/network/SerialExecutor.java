/*
 * Runs submitted tasks one at a time, in the order they were submitted, on a delegate executor.
 * When a task finishes it passes the next queued task to the delegate, so no more than one task is
 * active at a time.
 */
package app.network;

import android.os.Binder;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor delegate;
    private Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    private void runTask(final Runnable r) {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
            Binder.flushPendingCommands();
        } finally {
            // This runs in finally, so a task that throws still lets the queue move on.
            scheduleNext();
        }
    }

    private void scheduleNext() {
        synchronized (tasks) {
            active = tasks.poll();
            if (active != null) {
                delegate.execute(active);
            }
        }
    }

    public void execute(final Runnable r) {
        synchronized (tasks) {
            tasks.offer(() -> runTask(r));
            // The chain is started only when idle; otherwise the running task schedules this one
            // when it finishes.
            if (active == null) {
                scheduleNext();
            }
        }
    }
}
