/*
 * A FrameRecorder that records nothing. It passes false to the superclass constructor, leaves
 * every lifecycle and frame method empty, and returns null from createScreenshot.
 */
package app.capture;

import pro.userx.TouchRecord;

public class DisabledRecorder extends FrameRecorder {

    public DisabledRecorder() {
        super(false);
    }

    @Override
    public void writeFrame(long systemTime) {

    }

    @Override
    public TouchRecord createScreenshot(long currentTime) {
        return null;
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    @Override
    public void flush() {

    }

    @Override
    public void start3() {

    }
}
