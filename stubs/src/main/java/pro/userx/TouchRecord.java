// Stand-in for the UserX session recorder (not rebuilt): one queued record, a touch or a redraw.
package pro.userx;

import android.os.SystemClock;

import app.capture.GestureType;
import app.capture.NativeViewInfo;
import app.capture.ScreenGroup;

public final class TouchRecord {
    private final EventType type;
    private final long timestamp;
    private final GestureType gesture;
    private final ScreenGroup swipe;
    private final NativeViewInfo calibrator;

    public TouchRecord(EventType type, long timestamp) {
        this(type, timestamp, null, null, null);
    }

    public TouchRecord(EventType type, GestureType gesture, ScreenGroup swipe, NativeViewInfo calibrator) {
        this(type, SystemClock.elapsedRealtime(), gesture, swipe, calibrator);
    }

    private TouchRecord(EventType type, long timestamp, GestureType gesture, ScreenGroup swipe, NativeViewInfo calibrator) {
        this.type = type;
        this.timestamp = timestamp;
        this.gesture = gesture;
        this.swipe = swipe;
        this.calibrator = calibrator;
    }

    public EventType getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public GestureType getGesture() {
        return gesture;
    }

    public ScreenGroup getSwipe() {
        return swipe;
    }

    public NativeViewInfo getCalibrator() {
        return calibrator;
    }
}
