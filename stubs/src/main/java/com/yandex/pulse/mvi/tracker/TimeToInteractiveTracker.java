// Stand-in for the pulse MVI time-to-interactive tracker (the maker's library, not served). Own
// code written from its caller, app/startup/metrics/WindowStartupTracker: it samples the main
// thread itself and reports when the window became interactive and how long it was blocked.
package com.yandex.pulse.mvi.tracker;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.startup.metrics.Uptime;

/**
 * From the first frame, a task is posted to the main thread every sample interval; a task that
 * runs more than 50 ms late marks the thread as blocked for the excess. The window is interactive
 * at the end of the last block once the thread has stayed free for the timeout. The frame monitor
 * it is given is not read.
 */
public final class TimeToInteractiveTracker {

    /** Receives the time the window became interactive and the total blocking time in ms. */
    public interface Listener {
        void onTimeToInteractive(Uptime uptime, long totalBlockingTimeMs);
    }

    private static final long LONG_TASK_MS = 50;

    private final Listener listener;
    private final long sampleIntervalMs;
    private final long timeoutMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sample = this::onSample;

    private boolean running;
    private long expectedAt;
    private long lastBusyAt;
    private long blockingMs;

    public TimeToInteractiveTracker(Listener listener, Object frameMonitor, long sampleIntervalMs, long timeoutMs) {
        this.listener = listener;
        this.sampleIntervalMs = Math.max(1, sampleIntervalMs);
        this.timeoutMs = timeoutMs;
    }

    /** Starts sampling from the first frame. */
    public void onFirstFrame(Uptime firstFrame) {
        if (running) {
            return;
        }
        running = true;
        lastBusyAt = firstFrame.millis;
        blockingMs = 0;
        schedule(SystemClock.uptimeMillis());
    }

    /** Stops sampling. */
    public void stop() {
        running = false;
        handler.removeCallbacks(sample);
    }

    /** Stops sampling and forgets what was measured. */
    public void reset() {
        stop();
        lastBusyAt = 0;
        blockingMs = 0;
    }

    private void schedule(long now) {
        expectedAt = now + sampleIntervalMs;
        handler.postAtTime(sample, expectedAt);
    }

    private void onSample() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long late = now - expectedAt;
        if (late > LONG_TASK_MS) {
            blockingMs += late - LONG_TASK_MS;
            lastBusyAt = now;
        }
        if (now - lastBusyAt >= timeoutMs) {
            stop();
            listener.onTimeToInteractive(Uptime.of(lastBusyAt), blockingMs);
            return;
        }
        schedule(now);
    }
}
