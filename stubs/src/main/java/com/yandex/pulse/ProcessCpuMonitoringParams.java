// Stand-in for the pulse metrics library (not rebuilt): histograms take their samples and drop them.
package com.yandex.pulse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Which processes are watched, each with the base name of its histograms. */
public final class ProcessCpuMonitoringParams {
    public final Map<String, String> processToHistogramBaseName;

    public ProcessCpuMonitoringParams(Map<String, String> processToHistogramBaseName) {
        this.processToHistogramBaseName = Collections.unmodifiableMap(new HashMap<>(processToHistogramBaseName));
    }
}
