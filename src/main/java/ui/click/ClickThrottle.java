/*
 * Defines a gate that decides whether a click may proceed and records the clicks it accepts. The
 * debounced listener asks canClick, records the click and then forwards it; the time-based gate
 * allows a click once a set interval has passed since the last recorded one.
 */
package ui.click;

import android.os.SystemClock;
import android.view.View;

public interface ClickThrottle {

    boolean canClick();

    void recordClick();

    abstract class DebouncedClickListener implements View.OnClickListener {

        private ClickThrottle throttle;

        public DebouncedClickListener(ClickThrottle throttle) {
            this.throttle = throttle;
        }

        @Override
        public void onClick(View v) {
            if (throttle.canClick()) {
                // The click is recorded before the handler runs, so a click raised by the handler
                // itself is judged against this click's time.
                throttle.recordClick();
                onThrottledClick(v);
            }
        }

        public abstract void onThrottledClick(View v);
    }

    class TimeThrottle implements ClickThrottle {
        private final long intervalMillis;
        private long lastClickTime;

        public TimeThrottle() {
            this(300);
        }

        public TimeThrottle(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        @Override
        public boolean canClick() {
            // uptimeMillis counts from boot, excluding deep sleep. With lastClickTime starting at
            // 0, the first click passes once uptime reaches the interval, 300 ms by default.
            return SystemClock.uptimeMillis() - lastClickTime >= intervalMillis;
        }

        @Override
        public void recordClick() {
            lastClickTime = SystemClock.uptimeMillis();
        }
    }
}
