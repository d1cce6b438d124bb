// Stand-in for the pulse metrics library (not rebuilt): histograms take their samples and drop them.
package com.yandex.pulse.histogram;

public final class HistogramFactory {
    private HistogramFactory() {
    }

    public static Histogram getLinearCountHistogram(String name, int min, int max, int bucketCount) {
        return new Histogram(name);
    }

    public static Histogram getCustomCountHistogram(String name, int min, int max, int bucketCount) {
        return new Histogram(name);
    }

    public static Histogram getSparseSlowlyHistogram(String name) {
        return new Histogram(name);
    }
}
