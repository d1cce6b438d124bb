// Stand-in for the pulse MVI total-score calculator (the maker's library, not served). Own code
// written from its caller, app/startup/metrics/WindowStartupTracker: it weighs the key metrics'
// scores into one total and reports it once per startup.
package com.yandex.pulse.mvi.score;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the score of each key metric. When every expected key has a score, or the timeout after
 * the first score runs out, the total (the weighted mean of the scores there are, kept between the
 * bounds) is reported, overall and for the current startup type. Called on the main thread.
 */
public final class TotalScoreCalculator {

    /** Receives the total and the weights of the keys that made it up. */
    public interface Listener {
        void onTotalScore(double score, Map<String, Double> weights);

        void onWarmTotalScore(double score, Map<String, Double> weights);

        void onHotTotalScore(double score, Map<String, Double> weights);

        void onColdTotalScore(double score, Map<String, Double> weights);
    }

    /** Says which startup ("cold", "warm" or "hot") is being measured. */
    public interface StartupTypeSource {
        String getStartupType();
    }

    private final StartupTypeSource startupTypes;
    private final Listener listener;
    private final Map<String, Double> weights;
    private final Set<String> scoreKeys;
    private final long timeoutMs;
    private final double lowerBound;
    private final double upperBound;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::report;

    private final Map<String, Double> scores = new HashMap<>();
    private final Set<String> expectedKeys = new HashSet<>();
    private boolean reported;

    public TotalScoreCalculator(StartupTypeSource startupTypes, Listener listener, Map<String, Double> weights,
            Set<String> scoreKeys, long timeoutMs, double lowerBound, double upperBound) {
        this.startupTypes = startupTypes;
        this.listener = listener;
        this.weights = weights;
        this.scoreKeys = scoreKeys;
        this.timeoutMs = timeoutMs;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        expectedKeys.addAll(scoreKeys);
    }

    /** The score of one key metric; keys without a weight don't count. */
    public void onKeyMetric(String key, double score) {
        if (reported || !weights.containsKey(key)) {
            return;
        }
        if (scores.isEmpty()) {
            handler.postDelayed(timeout, timeoutMs);
        }
        scores.put(key, score);
        if (scores.keySet().containsAll(expectedKeys)) {
            report();
        }
    }

    /** The total waits for this key's score too. */
    public void expectMetric(String key) {
        if (weights.containsKey(key)) {
            expectedKeys.add(key);
        }
    }

    /** Forgets the scores, so that the next startup is scored anew. */
    public void reset() {
        handler.removeCallbacks(timeout);
        scores.clear();
        expectedKeys.clear();
        expectedKeys.addAll(scoreKeys);
        reported = false;
    }

    private void report() {
        handler.removeCallbacks(timeout);
        if (reported || scores.isEmpty()) {
            return;
        }
        reported = true;
        double weighted = 0;
        double weightSum = 0;
        Map<String, Double> used = new HashMap<>();
        for (Map.Entry<String, Double> entry : scores.entrySet()) {
            double weight = weights.get(entry.getKey());
            weighted += weight * entry.getValue();
            weightSum += weight;
            used.put(entry.getKey(), weight);
        }
        double total = weightSum == 0 ? lowerBound : weighted / weightSum;
        total = Math.max(lowerBound, Math.min(upperBound, total));
        used = Collections.unmodifiableMap(used);
        listener.onTotalScore(total, used);
        switch (startupTypes.getStartupType()) {
            case "warm":
                listener.onWarmTotalScore(total, used);
                break;
            case "hot":
                listener.onHotTotalScore(total, used);
                break;
            case "cold":
                listener.onColdTotalScore(total, used);
                break;
            default:
                break;
        }
    }
}
