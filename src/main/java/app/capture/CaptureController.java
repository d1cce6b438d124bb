/*
 * Picks one FrameRecorder lazily and forwards each public call to a single recorder method.
 * releaseCapture flushes the recorder and then discards it, so the next call chooses again.
 */
package app.capture;

import android.os.Build;

public class CaptureController {

    private FrameRecorder strategy;

    /**
     * Chooses DisabledRecorder when isVideoRecordingEnabled returns true, otherwise
     * ObserverRecorder on API 24 (N) and up and ImageSaveWorker below that.
     */
    private FrameRecorder getStrategy() {
        if (strategy == null) {
            strategy = UserXImpl.isVideoRecordingEnabled() ? new DisabledRecorder() :
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new ObserverRecorder() :
                            new ImageSaveWorker();
        }

        return strategy;
    }

    private void clearStrategy() {
        strategy = null;
    }

    public void startCapture(long timestampMs) {
        getStrategy().writeFrame(timestampMs);
    }

    public void pauseCapture() {
        getStrategy().start3();
    }

    public void setTick(long timestampMs) {
        getStrategy().setRenderDelay(timestampMs);
    }

    public void resumeCapture() {
        getStrategy().stop();
    }

    public void stopCapture() {
        getStrategy().release();
    }

    public void releaseCapture() {
        getStrategy().flush();

        // Dropping the instance after flush makes the next call re-read the enabled flag and the
        // API level.
        clearStrategy();
    }

}
