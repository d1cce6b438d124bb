// Stand-in for the pulse metrics library (not rebuilt): histograms take their samples and drop them.
package com.yandex.pulse.histogram;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    /** A histogram of the values 0 to boundary - 1. */
    @NonNull
    public static StatusReporter create(String name, int boundary) {
        return new StatusReporter(name);
    }

    @NonNull
    public static StatusReporter createBoundedHistogram(String name, int boundary) {
        return new StatusReporter(name);
    }

    @NonNull
    public static StatusReporter createCountHistogram(String name, int min, int max, int bucketCount) {
        return new StatusReporter(name);
    }

    @NonNull
    public static StatusReporter createTimeHistogram(String name, long min, long max, TimeUnit unit, int bucketCount) {
        return new StatusReporter(name);
    }

    /** A histogram of durations with the default range. */
    @NonNull
    public static StatusReporter createTimeHistogram(String name) {
        return new StatusReporter(name);
    }
}
