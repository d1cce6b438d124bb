// Stand-in for the pulse metrics library (not rebuilt): histograms take their samples and drop them.
package com.yandex.pulse.histogram;

/** One named histogram that samples are added to. */
public final class Histogram {
    private final String name;

    Histogram(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Adds sample count times. */
    public void addCount(int sample, int count) {
    }
}
