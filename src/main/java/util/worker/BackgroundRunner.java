/*
 * Runs a value-returning task and returns its result; the annotation marks it for worker-thread
 * use.
 */
package util.worker;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface BackgroundRunner {

    <T> T runTask(Task2<T> task);

    interface Task2<T> {

        T execute();
    }

}
