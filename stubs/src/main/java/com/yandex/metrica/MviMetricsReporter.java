// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import java.util.Map;

/** Receives the computed screen metrics and says whether they go on to be reported. */
public interface MviMetricsReporter {
    enum StartupType {
        COLD,
        WARM,
        HOT
    }

    /** The metrics a screen's score is made of; none is measured here. */
    enum KeyMetric {
    }

    /** Metrics measured beside the score; none is measured here. */
    enum AdditionalMetric {
    }

    enum ReportToPulse {
        REPORT,
        SKIP
    }

    enum ReportToPulseTotal {
        REPORT,
        SKIP
    }

    ReportToPulse reportKeyMetric(MviScreen screen, KeyMetric metric, long value, double score,
                                  String loggingHint, StartupType startupType);

    ReportToPulse reportAdditionalMetric(MviScreen screen, AdditionalMetric metric, long value,
                                         StartupType startupType);

    ReportToPulseTotal reportTotalScore(MviScreen screen, double totalScore, Map<KeyMetric, Double> metricScores,
                                        StartupType startupType);
}
