package app.interpolation;

/**
 * Interpolation point of the graph: value in the specified time.
 */
public class TimePoint {
    // moment for which the value is specified
    public final long timestamp;
    /**
     * Value at timestamp.
     */
    public final double value;

    public TimePoint(long timestamp, double value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    /**
     * Two points are equal only when both timestamp and value match exactly, compared with ==.
     * Subclasses are never equal to a TimePoint.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (other.getClass() != getClass()) {
            return false;
        }
        TimePoint tp = (TimePoint) other;
        return this.timestamp == tp.timestamp && this.value == tp.value;
    }
}
