/*
 * Measures one window's startup and turns the measurements into scored metrics. Events arrive on
 * the main thread and go to lazily built component trackers. Their callbacks measure a duration
 * from the start time that matches the current startup type (cold, warm or hot) and hand it, with
 * a list of time points, to a TimeSeriesInterpolator on the executor. The interpolated weight is
 * posted back to the main thread, reported as a key metric and fed to the score calculator, whose
 * listener reports the total scores. A hot start resets every component, so the measurements
 * repeat from the new start time.
 */
package app.startup.metrics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import monitor.DiaryEntryReporter;
import monitor.DiaryEventReporter;

import com.yandex.pulse.mvi.score.TotalScoreCalculator;
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker;

import app.interpolation.TimePoint;
import app.interpolation.TimeSeriesInterpolator;

import startup.StartupStateRecorder;
import startup.StartupTypeProvider;

import trackers.DivExtensionHandler;
import trackers.FirstContentTracker;
import trackers.FirstFrameTracker;

import frame.Supplier;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class WindowStartupTracker {


    private final TrackedWindow window;

    private final LazyComponents components;


    private final MetricsReporter metricsReporter;
    /**
     * Samples frames on the main looper and is shared with the TTI tracker. Sampling starts at the
     * first drawn frame and stops when time to interactive is reported.
     */
    private final DiaryEventReporter frameTracker;

    private final Supplier<List<TimePoint>> inputDelayEvents;

    /**
     * Bound to the main looper, so interpolation results computed on the executor return to the
     * main thread before they reach the reporter and the score calculator.
     */
    private final Handler mainHandler;

    private final Supplier<List<TimePoint>> firstContentEvents;
    private final Supplier<List<TimePoint>> blockingTimeEvents;
    private final Supplier<List<TimePoint>> timeToInteractiveEvents;

    private final StartupTypeProvider startupTypeProvider;
    private final StartupStateRecorder stateRecorder;


    private final Supplier<List<TimePoint>> firstFrameEvents;
    private final Executor executor;
    /**
     * Created once per process, when the class loads, and shared by every tracker that is given no
     * executor.
     */
    private static final Executor SHARED_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Routes score callbacks: the overall total, the warm one, the hot one and the cold one. Every
     * path also notifies stateRecorder after reporting.
     */
    private final TotalScoreCalculator.Listener calculatorListener = new TotalScoreCalculator.Listener() {


        @Override
        public void onTotalScore(double d, Map<String, Double> uptimes) {
            reportTotalScore(d, uptimes);
        }


        @Override
        public void onWarmTotalScore(double d, Map<String, Double> weights) {
            reportWarmTotalScore(d, weights);
        }


        @Override
        public void onHotTotalScore(double d, Map<String, Double> weights) {
            reportHotTotalScore(d, weights);
        }


        @Override
        public void onColdTotalScore(double d, Map<String, Double> weights) {
            reportColdTotalScore(d, weights);
        }
    };

    /**
     * All three start equal to coldStart. onWarmStart and onHotStart move warmStart and hotStart,
     * while coldStart keeps the configured start time.
     */
    private Uptime warmStart;
    private final Uptime coldStart;
    private Uptime hotStart;


    @MainThread
    private void reportTotalScore(double total, Map<String, Double> weights) {
        metricsReporter.reportTotalScore(window, total, weights);
        stateRecorder.onTotalScoreReported();
    }

    @MainThread
    private void reportColdTotalScore(double totalScore, Map<String, Double> weights) {
        metricsReporter.reportTotalScoreStartupSpecific(window, totalScore, weights, "cold");
        stateRecorder.onTotalScoreReported();
    }

    @MainThread
    private void reportHotTotalScore(double totalScore, Map<String, Double> weights) {
        metricsReporter.reportTotalScoreStartupSpecific(window, totalScore, weights, "hot");
        stateRecorder.onTotalScoreReported();
    }

    @MainThread
    private void reportWarmTotalScore(double totalScore, Map<String, Double> weights) {
        metricsReporter.reportTotalScoreStartupSpecific(window, totalScore, weights, "warm");
        stateRecorder.onTotalScoreReported();
    }

    /**
     * Each getter creates its component if it does not exist yet, so this also builds any missing
     * component before resetting it.
     */
    private void resetTrackers() {
        components.getFirstFrameTracker().reset();
        components.getTimeToInteractiveTracker().reset();
        components.getFirstContentTracker().reset();
        components.getInputDelayTracker().reset();
        components.getScoreCalculator().reset();
    }

    private void scheduleMetric(
            final String key,
            final long val,
            final String asset,
            final Supplier<List<TimePoint>> events
    ) {
        // The interpolator runs on the executor, and its listener re-posts the weight through
        // postMetric so that reporting happens on the main thread.
        final TimeSeriesInterpolator.Listener listener = weight -> postMetric(key, val, asset, weight);
        final TimeSeriesInterpolator interpolator = new TimeSeriesInterpolator(val, events, listener);
        executor.execute(interpolator);
    }

    // Reference point for measurements, chosen by the current startup type.
    private Uptime currentStartTime() {
        // Any type other than these three strings throws AssertionError. For example, type "warm"
        // with warmStart at 1200 and an event at 1500 measures 300.
        final String type = startupTypeProvider.getStartupType();
        switch (type) {
            case "hot":
                return hotStart;
            case "cold":
                return coldStart;
            case "warm":
                return warmStart;
            default:
                throw new AssertionError("Not reached");
        }
    }

    private void emitKeyMetric(
            final String key,
            final long val,
            final double weight,
            final String asset
    ) {
        // The startup type is read now, on the main thread, rather than when the measurement was
        // taken.
        metricsReporter.reportKeyMetric(window, key, val, weight, asset, startupTypeProvider.getStartupType());
        // The calculator collects the weights of the key metrics it receives.
        components.getScoreCalculator().onKeyMetric(key, weight);
    }

    private TotalScoreCalculator createScoreCalculator(
            final Supplier<Map<String, Double>> scoreBreakdown,
            final Supplier<Set<String>> scoreKeys,
            final long scoreTimeoutMs,
            final double scoreLowerBound,
            final double scoreUpperBound
    ) {
        // scoreBreakdown and scoreKeys are read only here, when the calculator is first requested.
        return new TotalScoreCalculator(
                startupTypeProvider,
                calculatorListener,
                scoreBreakdown.get(),
                scoreKeys.get(),
                scoreTimeoutMs,
                scoreLowerBound,
                scoreUpperBound
        );
    }


    WindowStartupTracker(
            final TrackedWindow window,
            final TrackerRegistry.TrackerConfig config
    ) {
        this.window = window;

        this.metricsReporter = config.metricsReporter;
        coldStart = config.startTime;
        warmStart = coldStart;
        hotStart = coldStart;
        firstFrameEvents = config.firstFrameMetrics;
        firstContentEvents = config.firstContentMetrics;
        blockingTimeEvents = config.blockingTimeMetrics;
        timeToInteractiveEvents = config.timeToInteractiveMetrics;
        inputDelayEvents = config.inputDelayMetrics;

        final long sampleIntervalMs = config.sampleIntervalMs;
        final long ttiTimeoutMs = config.ttiTimeoutMs;
        final Supplier<Map<String, Double>> scoreBreakdown = config.scoreBreakdown;
        final Supplier<Set<String>> scoreKeys = config.scoreKeys;
        final long scoreTimeoutMs = config.scoreTimeoutMs;
        final long inputDelayTimeoutMs = config.inputDelayTimeoutMs;
        final double scoreLowerBound = config.scoreLowerBound;
        final double scoreUpperBound = config.scoreUpperBound;



        mainHandler = new Handler(Looper.getMainLooper());

        // Without a supplied executor, trackers share one single thread. That thread runs
        // interpolations one at a time, in submission order.
        if (config.executor == null) {
            executor = SHARED_EXECUTOR;
        } else {
            executor = config.executor;
        }


        frameTracker = new DiaryEntryReporter(Looper.getMainLooper(), sampleIntervalMs);

        // Created before the provider because the provider is constructed with it.
        stateRecorder = new StartupStateRecorder();

        startupTypeProvider = new StartupTypeProvider(stateRecorder);

        // The factories capture this and the config values. Nothing is built until a getter runs,
        // and by then frameTracker, stateRecorder and startupTypeProvider are all assigned.
        components = new LazyComponents(this::createFirstFrameTracker, () -> createTimeToInteractiveTracker(sampleIntervalMs, ttiTimeoutMs), this::createFirstContentTracker, () -> createInputDelayTracker(inputDelayTimeoutMs), () -> createScoreCalculator(scoreBreakdown, scoreKeys, scoreTimeoutMs, scoreLowerBound, scoreUpperBound));

    }

    private void reportFirstContentShown(Uptime uptime) {
        scheduleMetric("FirstContentShown", uptime.millisSince(currentStartTime()), "", firstContentEvents);
    }

    private void onFirstFrameDrawn(Uptime uptime) {
        // For example, a cold start at 1000 and a first frame at 1800 schedule FirstFrameDrawn
        // with 800.
        scheduleMetric("FirstFrameDrawn", uptime.millisSince(currentStartTime()), "", firstFrameEvents);
        // Sampling starts here, so the TTI tracker, which shares frameTracker, has frame data from
        // the first frame on.
        frameTracker.start();
        components.getTimeToInteractiveTracker().onFirstFrame(uptime);
    }

    @MainThread
    private void reportFirstInputDelay(Uptime uptime, long delay, String asset) {
        // The delay comes straight from the input tracker. FirstInputTime is measured from the
        // start time and reported at once as an additional metric with no score.
        scheduleMetric("FirstInputDelay", delay, asset, inputDelayEvents);
        metricsReporter.reportAdditionalMetric(window, "FirstInputTime", uptime.millisSince(currentStartTime()), startupTypeProvider.getStartupType());
    }

    @MainThread
    void onFrameStarted(Uptime uptime) {
        components.getFirstFrameTracker().onFrame(uptime);
    }

    @MainThread
    private void reportTimeToInteractive(Uptime uptime, long blockingDuration) {
        scheduleMetric("TimeToInteractive", uptime.millisSince(currentStartTime()), "", timeToInteractiveEvents);
        scheduleMetric("TotalBlockingTime", blockingDuration, "", blockingTimeEvents);
        // Once TTI is reported, both frame sampling and the TTI tracker stop.
        frameTracker.stop();
        components.getTimeToInteractiveTracker().stop();
    }

    @MainThread
    public void onKeyEvent(final KeyEvent event) {
        components.getInputDelayTracker().onKeyEvent(event);
    }

    @MainThread
    void onMotionEvent(TrackedWindow window, MotionEvent ev) {
        components.getInputDelayTracker().onMotionEvent(window, ev);
    }


    @MainThread
    void onFirstInput() {
        components.getInputDelayTracker().stop();
        // After input tracking stops, the calculator is told to expect a FirstInputDelay key
        // metric.
        components.getScoreCalculator().expectMetric("FirstInputDelay");
    }

    @MainThread
    void onContentStarted(Uptime time) {
        components.getFirstContentTracker().onContent(time);
    }

    @MainThread
    void onHotStart(Uptime time) {
        // The reset happens before hotStart moves and before the provider learns of the hot start.
        resetTrackers();
        hotStart = time;
        startupTypeProvider.onHotStart();
    }

    @MainThread
    void onWarmStart(@Nullable Bundle savedInstanceState, Uptime uptime, @Nullable String screenName, boolean isNotFirst) {
        // Called through TrackerRegistry on every window creation. isNotFirst says whether any
        // tracker existed at that moment.
        warmStart = uptime;
        startupTypeProvider.onWindowCreated(screenName);
        stateRecorder.onWindowCreated(savedInstanceState, isNotFirst);
    }

    private void postMetric(final String key, final long val, final String asset, final double weight) {
        // Called on the executor's thread, and the post moves emitKeyMetric onto the main thread.
        mainHandler.post(() -> emitKeyMetric(key, val, weight, asset));
    }

    private FirstFrameTracker createFirstFrameTracker() {
        return new FirstFrameTracker(this::onFirstFrameDrawn);
    }

    private TimeToInteractiveTracker createTimeToInteractiveTracker(final long sampleIntervalMs, final long ttiTimeoutMs) {
        return new TimeToInteractiveTracker(this::reportTimeToInteractive, frameTracker, sampleIntervalMs, ttiTimeoutMs);
    }

    private FirstContentTracker createFirstContentTracker() {
        return new FirstContentTracker(this::reportFirstContentShown);
    }

    private DivExtensionHandler createInputDelayTracker(final long delayThresholdMs) {
        return new DivExtensionHandler(this::reportFirstInputDelay, delayThresholdMs);
    }
}
