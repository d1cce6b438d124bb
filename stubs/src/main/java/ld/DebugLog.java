// Stand-in for the maker's debug-log switch `DebugLog` (used by com.yandex.images and the div
// card parser): enabled when the platform allows DEBUG logging for the tag "DebugLog".
// Own code written from its callers.
package ld;

import android.util.Log;

public final class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
