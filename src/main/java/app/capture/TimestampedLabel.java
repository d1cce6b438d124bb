package app.capture;

/**
 * Immutable pair of timestamp and label; both fields are final and set once.
 */
public class TimestampedLabel {

    private final long timestamp;

    private final String label;

    // Only the first and the last argument are kept.
    public TimestampedLabel(long timestamp, String description, long unusedTime, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }
}
