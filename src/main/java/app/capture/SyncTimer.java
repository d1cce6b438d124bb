/*
 * Holds two background jobs. syncTime runs a one-off network time sync on the AsyncTask thread
 * pool. start runs a Timer task that hashes the current activity's window roots through
 * ViewsUtils.hashWindowRoots, and it calls the listener while the account is active and the hash
 * differs from the previous run. start cancels any earlier task and timer first, so each instance
 * has at most one watcher, and getInstance returns the shared instance.
 */
package app.capture;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;

import java.util.Timer;
import java.util.TimerTask;

import pro.userx.UserXConfig;
import userx.TimeSyncClient;

public class SyncTimer {
    private static SyncTimer instance;

    private TimerTask task;
    private Timer timer;

    private static final int RATE_CHECK_TIME_MS = 100;
    /**
     * Time of the previous timer run, compared with RATE_CHECK_TIME_MS.
     */
    private long lastCheckTime = 0;
    /**
     * Hash from the previous check. It starts at 0, so the first check fires the listener unless
     * the hash is 0.
     */
    private long lastValue = 0;

    public static SyncTimer getInstance() {
        // Checks again inside the lock, so two threads racing here still create a single instance.
        if (instance == null)
            synchronized (SyncTimer.class) {
                if (instance == null)
                    instance = new SyncTimer();
            }

        return instance;
    }

    public interface Listener {
        void onChanged();
    }

    /**
     * Builds a client with the configured host and timeouts of 4000 ms to connect and 3000 ms to
     * read. If excludeTorrent is true, it clears TimeSyncClient's static cache before
     * initialize(). Time info is pushed to StreamingService whether the sync succeeds or fails.
     */
    public static void syncTime(final boolean excludeTorrent) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debugInfo("TimerHelper", "syncTime start");
                    long startTime = System.currentTimeMillis();
                    Application application = UserXImpl.getApplication();
                    TimeSyncClient client = TimeSyncClient
                            .build()
                            .withHost(UserXConfig.getTimeServer())
                            .withConnectionTimeout(4000)
                            .withContext(application)
                            .withReadTimeout(3000);
                    if (excludeTorrent) {
                        TimeSyncClient.clearCache();
                    }
                    client.initialize();

                    long processingTime = System.currentTimeMillis() - startTime;
                    StreamingService.pushTimeInfo();
                    Logger.debugInfo("TimerHelper", "syncTime finished, processingTime: " + processingTime);
                } catch (Exception e) {
                    StreamingService.pushTimeInfo();
                    Logger.debugError("TimerHelper", "syncTime error, msg: " + e.getMessage());
                }
            }
        });
    }

    public void start(final Listener listener) {
        stop();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (!UserXImpl.isAccountActive())
                        return;

                    long now = System.currentTimeMillis();
                    // Example: runs at 1000 ms and 1300 ms differ by 300, which is above 100, so
                    // the hash is computed again.
                    if (now - lastCheckTime > RATE_CHECK_TIME_MS) {
                        Activity currentActivity = ActivityService.getCurrentActivity();
                        long value = ViewsUtils.hashWindowRoots(currentActivity);
                        if (lastValue != value)
                            listener.onChanged();
                        lastValue = value;
                    }

                    // Recorded even when the check above was skipped.
                    lastCheckTime = now;
                } catch (Throwable ignored) {

                }
            }
        };

        timer = new Timer();
        // The first run comes after 700 ms, then runs repeat every 300 ms with a fixed delay.
        timer.schedule(task, 700, 300);
    }

    public void stop() {
        // The null checks let stop run before start has ever been called. A cancelled Timer cannot
        // be reused, so start always creates a new one.
        if (task != null)
            task.cancel();

        if (timer != null)
            timer.cancel();
    }
}
