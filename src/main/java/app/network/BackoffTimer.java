/*
 * Schedules a wrapped runnable through TimedRunnable, growing the delay by ten percent per
 * low-priority call up to ten minutes and resetting to a three-second retry on high priority.
 */
package app.network;

import app.util.TimedRunnable;
import java.util.concurrent.TimeUnit;

class BackoffTimer extends TimedRunnable {
  public static final long INITIAL_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
  private static final long MAX_DELAY_MS = TimeUnit.MINUTES.toMillis(10);
  private static final long RETRY_DELAY_MS = TimeUnit.SECONDS.toMillis(3);
  private static final long FOREGROUND_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
  private long currentDelayMs = FOREGROUND_DELAY_MS;

  /**
   * Example: 15000 ms becomes 16500; any result below zero or above 600000 ms is clamped to
   * 600000.
   */
  private static long nextDelay(long delay) {
    long next = (long) (delay * 1.1);
    if (next < 0 || next > MAX_DELAY_MS) {
      return MAX_DELAY_MS;
    }
    return next;
  }

  BackoffTimer(Runnable runnable) {
    super(runnable);
  }

  void scheduleRetry() {
    cancel();
    schedule(RETRY_DELAY_MS);
  }

  void scheduleNext(boolean highPriority) {
    if (!highPriority) {
      schedule(currentDelayMs);
      currentDelayMs = nextDelay(currentDelayMs);
    } else {
      currentDelayMs = FOREGROUND_DELAY_MS;
      schedule(RETRY_DELAY_MS);
    }
  }

  void scheduleStart() {
    super.scheduleOnce(INITIAL_DELAY_MS);
  }
}
