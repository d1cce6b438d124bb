// Stand-in for the pulse metrics library (not rebuilt): histograms take their samples and drop them.
package com.yandex.pulse.histogram;

import androidx.annotation.NonNull;

public final class HistogramFactory {
    private HistogramFactory() {
    }

    @NonNull
    public static Histogram getLinearCountHistogram(String name, int min, int max, int bucketCount) {
        return new Histogram(name);
    }

    @NonNull
    public static Histogram getCustomCountHistogram(String name, int min, int max, int bucketCount) {
        return new Histogram(name);
    }

    @NonNull
    public static Histogram getSparseSlowlyHistogram(String name) {
        return new Histogram(name);
    }
}
