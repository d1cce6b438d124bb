/*
 * Supplies a non-null click throttle that several listeners can share.
 */
package ui.click;

import androidx.annotation.NonNull;

public interface ThrottleProvider {
    @NonNull
    ClickThrottle getThrottle();
}
