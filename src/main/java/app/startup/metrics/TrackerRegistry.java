/*
 * Keeps one WindowStartupTracker per TrackedWindow and forwards each main-thread lifecycle and
 * input event to the tracker for that window, creating it on first use. A single TrackerConfig is
 * shared by every tracker the registry creates. It is built through its Builder from a reporter
 * and a start time, plus optional overrides. Window creation is the only event that also tells the
 * tracker whether any tracker existed at that moment. Destroying a window drops its tracker, so a
 * later event for that window starts a fresh one.
 */
package app.startup.metrics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.interpolation.TimePoint;

import frame.Supplier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class TrackerRegistry {

    /**
     * Lookups use the window's equals and hashCode, so two windows that compare equal share one
     * tracker.
     */
    private final Map<TrackedWindow, WindowStartupTracker> trackers = new HashMap<>();
    private final TrackerConfig config;

    private TrackerRegistry(final TrackerConfig config) {
        this.config = config;
    }

    /**
     * Every event entry point goes through here. An event for a window that is unseen or already
     * destroyed therefore starts a new tracker, whose cold start time is config.startTime.
     */
    private WindowStartupTracker getOrCreateTracker(
            final TrackedWindow window
    ) {
        if (!trackers.containsKey(window)) {
            trackers.put(window, new WindowStartupTracker(window, config));
        }
        return trackers.get(window);
    }

    @MainThread
    public void onWindowCreated(
            final TrackedWindow window,
            @Nullable final Bundle savedInstanceState,
            final Uptime uptime,
            @Nullable final String screenName
    ) {
        // Read before getOrCreateTracker, so the first window ever created gets false. A second
        // window created while the first is still tracked gets true, as does a repeat creation of
        // a window that already has a tracker.
        final boolean hadTrackers = !trackers.isEmpty();
        final WindowStartupTracker tracker = getOrCreateTracker(window);
        // Arrives in the tracker as isNotFirst and is handed on to its StartupStateRecorder.
        tracker.onWarmStart(savedInstanceState, uptime, screenName, hadTrackers);
    }

    /**
     * The only way to get a registry, because the constructor is private.
     */
    public static TrackerRegistry create(
            final TrackerConfig config
    ) {
        return new TrackerRegistry(config);
    }

    @MainThread
    public void onWindowDestroyed(final TrackedWindow window) {
        // Work the tracker already submitted to its executor or posted to the main handler still
        // holds the tracker, so it can still report for this window.
        trackers.remove(window);
    }

    @MainThread
    public void onContentStarted(
            final TrackedWindow window,
            final Uptime uptime
    ) {
        getOrCreateTracker(window).onContentStarted(uptime);
    }

    @MainThread
    public void onFrameStarted(
            final TrackedWindow window,
            final Uptime uptime
    ) {
        getOrCreateTracker(window).onFrameStarted(uptime);
    }

    @MainThread
    public void onKeyEvent(
            final TrackedWindow window,
            final KeyEvent event
    ) {
        getOrCreateTracker(window).onKeyEvent(event);
    }

    @MainThread
    public void onHotStart(
            final TrackedWindow window,
            final Uptime uptime
    ) {
        // The tracker resets all of its component trackers before it records the new start time.
        getOrCreateTracker(window).onHotStart(uptime);
    }

    @MainThread
    public void onFirstInput(final TrackedWindow window) {
        getOrCreateTracker(window).onFirstInput();
    }

    @MainThread
    public void onMotionEvent(final TrackedWindow window, final MotionEvent ev) {
        // The window is passed on again because the input delay tracker takes it together with the
        // event.
        getOrCreateTracker(window).onMotionEvent(window, ev);
    }

    /**
     * Its Supplier fields are stored here, not invoked. WindowStartupTracker invokes them when it
     * builds its score calculator or hands them to an interpolator.
     */
    public static class TrackerConfig {
        public final MetricsReporter metricsReporter;

        public final Uptime startTime;

        /**
         * Used as the frame sampler's interval and passed to the time-to-interactive tracker. The
         * Builder defaults it to 50 and turns negative values into 0.
         */
        public final long sampleIntervalMs;

        /**
         * Passed to TimeToInteractiveTracker. It defaults to 3000, and the Builder turns negative
         * values into 0.
         */
        public final long ttiTimeoutMs;

        /**
         * Each metric's TimePoint list goes with the measured value into a TimeSeriesInterpolator,
         * and the weight it produces becomes that metric's score.
         */
        public final Supplier<List<TimePoint>> firstFrameMetrics;

        public final Supplier<List<TimePoint>> firstContentMetrics;

        public final Supplier<List<TimePoint>> blockingTimeMetrics;

        public final Supplier<List<TimePoint>> timeToInteractiveMetrics;

        public final Supplier<List<TimePoint>> inputDelayMetrics;

        public final Supplier<Map<String, Double>> scoreBreakdown;

        public final Supplier<Set<String>> scoreKeys;

        /**
         * This timeout and both score bounds are passed to TotalScoreCalculator unchanged.
         */
        public final long scoreTimeoutMs;

        /**
         * Given to the input delay tracker as its threshold. The Builder default is 2000.
         */
        public final long inputDelayTimeoutMs;

        public final double scoreLowerBound;

        public final double scoreUpperBound;

        /**
         * When null, each tracker falls back to one single-thread executor shared across the
         * process.
         */
        @Nullable
        public final Executor executor;

        private TrackerConfig(
                final MetricsReporter metricsReporter,
                final Uptime startTime,
                final long sampleIntervalMs,
                final long ttiTimeoutMs,
                final Supplier<List<TimePoint>> firstFrameMetrics,
                final Supplier<List<TimePoint>> firstContentMetrics,
                final Supplier<List<TimePoint>> blockingTimeMetrics,
                final Supplier<List<TimePoint>> timeToInteractiveMetrics,
                final Supplier<List<TimePoint>> inputDelayMetrics,
                final Supplier<Map<String, Double>> scoreBreakdown,
                final Supplier<Set<String>> scoreKeys,
                final long scoreTimeoutMs,
                final long inputDelayTimeoutMs,
                final double scoreLowerBound,
                final double scoreUpperBound,
                @Nullable final Executor executor
        ) {
            this.metricsReporter = metricsReporter;
            this.startTime = startTime;
            this.sampleIntervalMs = sampleIntervalMs;
            this.ttiTimeoutMs = ttiTimeoutMs;
            this.firstFrameMetrics = firstFrameMetrics;
            this.firstContentMetrics = firstContentMetrics;
            this.blockingTimeMetrics = blockingTimeMetrics;
            this.timeToInteractiveMetrics = timeToInteractiveMetrics;
            this.inputDelayMetrics = inputDelayMetrics;
            this.scoreBreakdown = scoreBreakdown;
            this.scoreKeys = scoreKeys;
            this.scoreTimeoutMs = scoreTimeoutMs;
            this.inputDelayTimeoutMs = inputDelayTimeoutMs;
            this.scoreLowerBound = scoreLowerBound;
            this.scoreUpperBound = scoreUpperBound;
            this.executor = executor;
        }

        /**
         * The reporter and the start time are the only required values, and the Builder has a
         * default for everything else.
         */
        public static Builder builder(
                final MetricsReporter metricsReporter,
                final Uptime startTime
        ) {
            return new Builder(
                    metricsReporter, startTime
            );
        }

        /**
         * build copies the builder's current values into a new TrackerConfig, so one builder can
         * produce several configs.
         */
        public static class Builder {
            MetricsReporter metricsReporter;
            Uptime startTime;
            /**
             * Defaults are 50 ms sampling, a 3000 ms TTI timeout, a 30000 ms score timeout and a
             * 2000 ms input delay timeout. Both score bounds stay 0.0 unless set.
             */
            long sampleIntervalMs = 50;
            long ttiTimeoutMs = 3_000;
            /**
             * The default point lists and score weights are method references to MetricDefaults,
             * so each call to a supplier gets whatever MetricDefaults returns at that time.
             */
            Supplier<List<TimePoint>> firstFrameMetrics = MetricDefaults::renderPoints;
            Supplier<List<TimePoint>> firstContentMetrics = MetricDefaults::renderPoints;
            Supplier<List<TimePoint>> blockingTimeMetrics = MetricDefaults::blockingTimePoints;
            Supplier<List<TimePoint>> timeToInteractiveMetrics = MetricDefaults::interactivePoints;
            Supplier<List<TimePoint>> inputDelayMetrics = MetricDefaults::inputDelayPoints;
            Supplier<Map<String, Double>> scoreBreakdown = MetricDefaults::scoreWeights;
            Supplier<Set<String>> scoreKeys = MetricDefaults::scoreKeys;
            long scoreTimeoutMs = 30_000;
            long inputDelayTimeoutMs = 2_000;
            double scoreLowerBound;
            double scoreUpperBound;
            @Nullable
            Executor executor;

            private Builder(final MetricsReporter metricsReporter, final Uptime startTime) {
                this.metricsReporter = metricsReporter;
                this.startTime = startTime;
            }

            /**
             * Passing null here restores the shared-executor fallback.
             */
            public Builder setExecutor(final Executor executor) {
                this.executor = executor;
                return this;
            }

            public TrackerConfig build() {
                return new TrackerConfig(
                        metricsReporter,
                        startTime,
                        sampleIntervalMs,
                        ttiTimeoutMs,
                        firstFrameMetrics,
                        firstContentMetrics,
                        blockingTimeMetrics,
                        timeToInteractiveMetrics,
                        inputDelayMetrics,
                        scoreBreakdown,
                        scoreKeys,
                        scoreTimeoutMs,
                        inputDelayTimeoutMs,
                        scoreLowerBound,
                        scoreUpperBound,
                        executor
                );
            }

            public Builder setFirstContentMetrics(Supplier<List<TimePoint>> metrics) {
                firstContentMetrics = metrics;
                return this;
            }

            public Builder setFirstFrameMetrics(final Supplier<List<TimePoint>> metrics) {
                firstFrameMetrics = metrics;
                return this;
            }

            public Builder setInputDelayMetrics(final Supplier<List<TimePoint>> metrics) {
                inputDelayMetrics = metrics;
                return this;
            }

            public Builder setTtiTimeoutMs(final long timeoutMs) {
                // A negative input becomes 0, so -200 gives 0, and positive values pass through
                // unchanged.
                ttiTimeoutMs = Math.max(timeoutMs, 0);
                return this;
            }

            public Builder setSampleIntervalMs(final long intervalMs) {
                sampleIntervalMs = Math.max(intervalMs, 0);
                return this;
            }

            public Builder setScoreBreakdown(final Supplier<Map<String, Double>> breakdown) {
                scoreBreakdown = breakdown;
                return this;
            }

            public Builder setScoreKeys(final Supplier<Set<String>> keys) {
                scoreKeys = keys;
                return this;
            }

            public Builder setScoreTimeoutMs(final long timeoutMs) {
                // Stored as given, with no clamping.
                scoreTimeoutMs = timeoutMs;
                return this;
            }

            public Builder setScoreUpperBound(final double upperBound) {
                scoreUpperBound = upperBound;
                return this;
            }

            public Builder setScoreLowerBound(final double lowerBound) {
                scoreLowerBound = lowerBound;
                return this;
            }

            public Builder setTimeToInteractiveMetrics(final Supplier<List<TimePoint>> metrics) {

                timeToInteractiveMetrics = metrics;
                return this;
            }

            public Builder setBlockingTimeMetrics(Supplier<List<TimePoint>> metrics) {
                blockingTimeMetrics = metrics;
                return this;
            }
        }
    }
}
