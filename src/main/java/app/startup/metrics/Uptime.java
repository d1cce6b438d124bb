/*
 * Wraps a millisecond reading of SystemClock.uptimeMillis, which pauses during deep sleep, as an
 * immutable value that compares by its number.
 */
package app.startup.metrics;

import android.os.SystemClock;

public class Uptime {
    private Uptime(final long millis) {
        this.millis = millis;
    }

    public final long millis;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        return millis == ((Uptime) o).millis;
    }

    public static Uptime now() {
        return of(SystemClock.uptimeMillis());
    }

    public static Uptime of(final long millis) {
        return new Uptime(millis);
    }

    /**
     * Plain subtraction: an Uptime of 1800 since one of 1000 gives 800, and the result is negative
     * when the argument is later.
     */
    public long millisSince(final Uptime otherUptime) {
        return millis - otherUptime.millis;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(millis).hashCode();
    }

    @Override
    public String toString() {
        return String.format("%s millis", millis);
    }
}
