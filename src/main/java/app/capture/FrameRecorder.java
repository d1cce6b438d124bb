/*
 * Captures screenshots of an activity for session recording and leaves the per-frame work to
 * subclasses through the abstract methods. captureSession collects the activity's root windows and
 * skips capture during gestures, on low storage or on slow rendering; otherwise it renders the
 * windows into a bitmap and saves it. Atomic timing fields are shared between the calling thread
 * and the main-thread frame callback. lastCaptureTime throttles capture through shouldCapture, and
 * lastFrameTime measures the gap between frames. getFrameRate supplies the rate used both to
 * throttle capture and to judge rendering as slow.
 */
package app.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pro.userx.TouchRecord;

public abstract class FrameRecorder {
    /**
     * Root windows of the activity, cleared and refilled on each captureSession call.
     */
    protected final List<ViewWindowInfo> views = new ArrayList<>();
    /**
     * Time of the last Choreographer frame in milliseconds; zero means no frame has been seen yet,
     * which makes the next measured duration zero.
     */
    protected final AtomicLong lastFrameTime = new AtomicLong(0L);
    protected final AtomicLong lastCaptureTime = new AtomicLong(0L);
    protected final AtomicLong lastSessionTime = new AtomicLong(0L);
    /**
     * Reset to -1 on each capture and set from outside through setRenderDelay.
     */
    protected final AtomicLong renderDelay = new AtomicLong(-1L);
    private String lastFilePath = null;
    private long cachedFreeSpace = 0L;
    private long freeSpaceCheckTime = 0L;
    protected final AtomicBoolean surfaceViewFound = new AtomicBoolean(false);
    private final boolean checkSurfaceViews;

    public FrameRecorder(boolean checkSurfaceViews) {
        this.checkSurfaceViews = checkSurfaceViews;
    }

    private boolean hasEnoughFreeSpace() {
        long curr = System.currentTimeMillis();

        // Check every 10 seconds
        if (cachedFreeSpace == 0 || (curr - freeSpaceCheckTime) > 10000) {
            cachedFreeSpace = FileStore.getFreeSpace();
            freeSpaceCheckTime = curr;
        }

        // True only when the cached free space exceeds the value from UserXImpl.getSessionId2(); a
        // cached value of zero forces a fresh read on every call.
        return cachedFreeSpace > UserXImpl.getSessionId2();
    }

    /**
     * Slow means longer than 1.5 frame periods: at a frame rate of 2 one period is 500 ms, so any
     * duration above 750 ms counts as slow.
     */
    private boolean isSlowRendering(long duration) {
        double maxFrameDur = 1000 / (double) getFrameRate();
        return duration > (long) (maxFrameDur * 1.5);
    }

    protected void captureSession(final Activity activity, boolean checkFrame, boolean drawWindows) throws InterruptedException {
        views.clear();

        try {
            ScreenObserver.observeScreens(activity, views);
        } catch (Exception e) {
            Logger.debugErrorWithCause("AbstractRecorder", "Unable to observe screens!", e);
        }


        // Records whether any root window contains a SurfaceView; when checking is off the flag
        // keeps its previous value.
        if (checkSurfaceViews) {
            surfaceViewFound.set(false);
            for (ViewWindowInfo windowInfo : views) {
                if (ViewsUtils.findFirstOfType(windowInfo.getView(), SurfaceView.class) != null) {
                    surfaceViewFound.set(true);
                    break;
                }
            }
        }

        boolean skipScreenshot = false;
        // During an active gesture, capture runs only in debug mode, and never when a WebView is
        // present while WebView capture is disabled.
        if (TouchWindowCallback.isGestureActive()) {
            skipScreenshot = !UserXImpl.isDebugEnabled();

            if (!WebViewCapture.isEnabled() && WebViewCapture.getWebView(activity) != null) {
                skipScreenshot = true;
            }
        }
        if (skipScreenshot) {
            return;
        }

        long systemTime = TimeUtils.elapsedRealtime();

        // A null record from the subclass ends this capture before storage is checked.
        TouchRecord record = createScreenshot(systemTime);
        if (record == null) {
            return;
        }

        if (!hasEnoughFreeSpace()) {
            Logger.debugInfo("AbstractRecorder", "Not enough free space to record session!");
            BatteryStore.handleLowStorage();
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicInteger frameDuration = new AtomicInteger(Integer.MAX_VALUE);

        // The frame duration is measured on the main thread, where a callback for the next
        // Choreographer frame computes the gap since the previous frame and releases the latch. If
        // this runs on the main thread with checkFrame true, await blocks that thread, so the
        // callback cannot run until the 3000 ms wait expires and the capture is then skipped.
        if (checkFrame) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                        public void doFrame(long frameTime) {
                            long t = TimeUnit.MILLISECONDS.convert(frameTime, TimeUnit.NANOSECONDS);

                            int dur;
                            if (lastFrameTime.get() == 0) { // first frame
                                lastFrameTime.set(t);
                                dur = 0;
                            } else {
                                dur = (int) (t - lastFrameTime.get());
                                lastFrameTime.set(t);
                            }

                            frameDuration.set(dur);
                            latch.countDown();
                        }
                    });
                }
            });
        } else {
            // Without frame checking the duration is zero, and because checkFrame is false the
            // slow-render branch below is never taken.
            frameDuration.set(0);
        }

        // On a timeout the duration stays at Integer.MAX_VALUE, which is the value the skip
        // message then logs.
        boolean rendered = checkFrame && latch.await(3000, TimeUnit.MILLISECONDS);
        if (checkFrame && (!rendered || isSlowRendering(frameDuration.get()))) {
            Logger.debugInfo("AbstractRecorder", "Skip screen capture! Slow rendering, frame dur: " + frameDuration.get());
        } else {
            // No capture happens while a fragment transition runs, and lastCaptureTime is left
            // unchanged so the next call may try again.
            if ((FragmentTracker.isTransitionRunning(activity))) {
                return;
            }

            renderDelay.set(-1L);
            // Marks the capture time that shouldCapture uses to throttle the next frame.
            lastCaptureTime.set(systemTime);

            Bitmap bitmap = ScreenshotUtils.takeScreenshot(views,
                    activity, UserXImpl.isCrashReportingEnabled(), UserXImpl.isPerformanceEnabled(),
                    UserXImpl.getVideoQuality(), drawWindows, UserXImpl.isLogEnabled());

            if (bitmap != null) {
                // The previous saved path is passed to saveBitmap and is kept when saving returns
                // null.
                TimestampedLabel result = FileStore.saveBitmap(bitmap, lastFilePath);

                lastFilePath = result == null ? lastFilePath : result.getLabel();
                // Clears the bitmap's pixels once it has been saved.
                bitmap.eraseColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Uses the configured sample interval and falls back to the stored fps when that interval is
     * zero or negative; below Android O the result is capped at 2, so a value of 5 on API 25
     * becomes 2.
     */
    protected long getFrameRate() {
        long sampleInterval = UserXImpl.getSampleInterval();
        if (sampleInterval <= 0) {
            sampleInterval = PreferencesStore.getFps();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && sampleInterval > 2) {
            sampleInterval = 2;
        }

        return sampleInterval;
    }

    public abstract void writeFrame(long currentTimeStamp);

    public abstract TouchRecord createScreenshot(long currentTimeStamp) throws InterruptedException;

    public abstract void start3();

    public abstract void stop();

    public void setRenderDelay(long delay) {
        renderDelay.set(delay);
    }

    public abstract void release();

    /**
     * True once more than one frame period has passed since lastCaptureTime; at a rate of 2 the
     * gap must exceed 500 ms. lastCaptureTime comes from TimeUtils.elapsedRealtime, so the
     * timestamp passed in should use the same clock.
     */
    protected boolean shouldCapture(long currentTimestamp) {
        long fps = getFrameRate();
        return (currentTimestamp - lastCaptureTime.get()) > (1000 / fps);
    }

    public abstract void flush();
}
