package util;

import java.util.concurrent.TimeUnit;

/**
 * Milliseconds passed since a System.nanoTime() reading.
 */
public final class ElapsedTime {

    private ElapsedTime() {
    }

    public static long since(long startNanos) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }
}
