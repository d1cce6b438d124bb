package app.capture;

/**
 * A name with the time it was first seen and an end time, -1 until worked out.
 */
public class NamedDuration {

    private final String name;
    private final long duration;
    private long endTime = -1;

    public NamedDuration(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
