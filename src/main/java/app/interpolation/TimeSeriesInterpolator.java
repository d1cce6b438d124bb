package app.interpolation;

import androidx.annotation.AnyThread;

import androidx.core.util.Supplier;

import java.util.Collections;
import java.util.List;

/**
 * {@link Runnable}, that interpolates value in specified time based on list of samples (timestamps + values).
 */
public class TimeSeriesInterpolator implements Runnable {
    private final long targetTime;
    private final Supplier<List<TimePoint>> samples;
    private final ResultCallback callback;

    public TimeSeriesInterpolator(long targetTime, Supplier<List<TimePoint>> samples,
                                  ResultCallback callback) {
        this.targetTime = targetTime;
        this.samples = samples;
        this.callback = callback;
    }

    // timestamps must be strictly increasing and values must not increase
    private boolean isSorted(List<TimePoint> timePoints) {
        for (int i = 1; i < timePoints.size(); i++) {
            TimePoint cur = timePoints.get(i - 1);
            TimePoint next = timePoints.get(i);
            if (cur.timestamp >= next.timestamp || cur.value < next.value) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 for an empty list or one that fails isSorted. Otherwise the result stays between
     * the first and last values.
     */
    private double interpolate() {
        List<TimePoint> points = samples.get();

        if (points.isEmpty()) {
            return -1;
        }

        // The binary search below assumes timestamps in ascending order, so unsorted input must be
        // rejected first.
        if (!isSorted(points)) {
            return -1;
        }

        // Only the timestamp of the search key is compared, so its value 0 is irrelevant.
        int index = Collections.binarySearch(points, new TimePoint(targetTime, 0),
            TimeSeriesInterpolator::compareByTime);

        if (index >= 0) {
            // targetTime is in list
            return points.get(index).value;
        } else {
            // targetTime is not in list, index contains insertion point
            int insertionPoint = -index - 1;
            // Outside the sampled range the result is clamped to the end value, not extrapolated.
            // A single-point list always returns that point's value.
            if (insertionPoint <= 0) {
                // targetTime less than any timestamp
                return points.get(0).value;
            } else if (insertionPoint >= points.size()) {
                // targetTime greater than any timestamp
                return points.get(points.size() - 1).value;
            } else {
                TimePoint before = points.get(insertionPoint - 1);
                TimePoint after = points.get(insertionPoint);
                // Linear interpolation. With (10, 100), (20, 80) and a target of 15, the weight is
                // 0.5 and the result is 90.
                double weight = (targetTime - before.timestamp) / (double) (after.timestamp - before.timestamp);
                return before.value + weight * (after.value - before.value);
            }
        }
    }

    private static int compareByTime(TimePoint a, TimePoint b) {
        return Long.compare(a.timestamp, b.timestamp);
    }

    @Override
    public void run() {
        // Delivered on whichever thread runs this Runnable.
        callback.onResult(interpolate());
    }

    /**
     * Receives the result of {@link TimeSeriesInterpolator}.
     */
    public interface ResultCallback {
        /**
         * Called with the interpolated value.
         *
         * @param result -1 if error
         */
        @AnyThread
        void onResult(double result);
    }
}
