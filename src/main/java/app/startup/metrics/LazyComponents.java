/*
 * Creates each of five startup components only when it is first requested, then caches it so every
 * later call to the same getter returns that one instance. WindowStartupTracker supplies factories
 * that build trackers wired to its own callbacks, so a component is built only when an event, a
 * reset or a metric first needs it.
 */
package app.startup.metrics;

import androidx.annotation.Nullable;

import com.yandex.pulse.mvi.score.TotalScoreCalculator;
import com.yandex.pulse.mvi.tracker.TimeToInteractiveTracker;

import trackers.DivExtensionHandler;
import trackers.FirstContentTracker;
import trackers.FirstFrameTracker;

import frame.Supplier;

class LazyComponents {
    private final Supplier<FirstFrameTracker> firstFrameTrackerFactory;
    private final Supplier<TimeToInteractiveTracker> timeToInteractiveTrackerFactory;
    private final Supplier<FirstContentTracker> firstContentTrackerFactory;
    private final Supplier<DivExtensionHandler> inputDelayTrackerFactory;
    private final Supplier<TotalScoreCalculator> scoreCalculatorFactory;

    @Nullable
    private FirstFrameTracker firstFrameTracker;
    @Nullable
    private TimeToInteractiveTracker timeToInteractiveTracker;
    @Nullable
    private FirstContentTracker firstContentTracker;
    @Nullable
    private DivExtensionHandler inputDelayTracker;
    @Nullable
    private TotalScoreCalculator scoreCalculator;

    /**
     * Only stores the suppliers and invokes none of them, so nothing is built until a getter runs.
     */
    public LazyComponents(
            final Supplier<FirstFrameTracker> frameTrackerSupplier,
            final Supplier<TimeToInteractiveTracker> ttiTrackerSupplier,
            final Supplier<FirstContentTracker> contentTrackerSupplier,
            final Supplier<DivExtensionHandler> inputTrackerSupplier,
            final Supplier<TotalScoreCalculator> calculatorSupplier
    ) {
        firstFrameTrackerFactory = frameTrackerSupplier;
        timeToInteractiveTrackerFactory = ttiTrackerSupplier;
        firstContentTrackerFactory = contentTrackerSupplier;
        inputDelayTrackerFactory = inputTrackerSupplier;
        scoreCalculatorFactory = calculatorSupplier;
    }


    public FirstContentTracker getFirstContentTracker() {
        // Every getter uses the same null check, so a factory that returns null leaves the field
        // null and is invoked again on the next call.
        if (firstContentTracker == null) {
            firstContentTracker = firstContentTrackerFactory.get();
        }
        return firstContentTracker;
    }

    public FirstFrameTracker getFirstFrameTracker() {
        if (firstFrameTracker == null) {
            firstFrameTracker = firstFrameTrackerFactory.get();
        }
        return firstFrameTracker;
    }

    public DivExtensionHandler getInputDelayTracker() {
        if (inputDelayTracker == null) {
            inputDelayTracker = inputDelayTrackerFactory.get();
        }
        return inputDelayTracker;
    }

    public TimeToInteractiveTracker getTimeToInteractiveTracker() {
        if (timeToInteractiveTracker == null) {
            timeToInteractiveTracker = timeToInteractiveTrackerFactory.get();
        }
        return timeToInteractiveTracker;
    }

    public TotalScoreCalculator getScoreCalculator() {
        // The score calculator factory reads the configured weights and keys at this moment, so
        // those values are fixed from the first request on.
        if (scoreCalculator == null) {
            scoreCalculator = scoreCalculatorFactory.get();
        }
        return scoreCalculator;
    }
}
