// Stand-in for the maker's util `NamedThreadFactory`: threads named "<name>-<n>" with the given
// thread priority. Own code written from its callers.
package id;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final int priority;
    private final AtomicInteger counter = new AtomicInteger();

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
        thread.setPriority(priority);
        return thread;
    }
}
