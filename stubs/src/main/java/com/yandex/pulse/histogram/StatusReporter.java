// Stand-in for the pulse metrics library (not rebuilt): histograms take their samples and drop them.
package com.yandex.pulse.histogram;

import java.util.concurrent.TimeUnit;

/** One named histogram that samples are recorded in. */
public final class StatusReporter {
    private final String name;

    StatusReporter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void record(int sample) {
    }

    public void recordTime(long duration, TimeUnit unit) {
    }

    /** Records sample count times. */
    public void report(int sample, int count) {
    }
}
