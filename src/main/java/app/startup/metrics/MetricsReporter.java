/*
 * Receives, on the main thread, what a window's startup tracker measures: key metric values with
 * their score, extra timing values with no score, and total scores for the whole startup or for
 * one startup type.
 */
package app.startup.metrics;

import androidx.annotation.MainThread;

import java.util.Map;

public interface MetricsReporter {

    @MainThread
    void reportKeyMetric(
            TrackedWindow window,
            String key,
            long value,
            double score,
            String asset,
            String startupType
    );

    @MainThread
    void reportAdditionalMetric(
            TrackedWindow window,
            String key,
            long value,
            String startupType
    );

    @MainThread
    void reportTotalScore(
            TrackedWindow window,
            double score,
            Map<String, Double> weights
    );

    /**
     * When called from WindowStartupTracker, startupType is "cold", "hot" or "warm".
     */
    @MainThread
    void reportTotalScoreStartupSpecific(
            TrackedWindow window,
            double score,
            Map<String, Double> weights,
            String startupType
    );
}
