/*
 * Static wrappers around android.util.Log. The debug methods log only when debug mode was on at
 * class load, and they prefix the tag with "UserX:". The other methods always log, either under
 * the fixed "UserX" tag or under the caller's tag unchanged.
 */
package app.capture;

import android.util.Log;

public class Logger {
    /**
     * Read once when the class is initialized, so later changes to the debug preference have no
     * effect on this class.
     */
    private final static boolean debugEnabled = PreferencesStore.isDebug();

    public static void logError(String error) {
        Log.e("UserX", error);
    }

    public static void debug(String tag, String info) {
        if (debugEnabled) {
            Log.i("UserX:" + tag, info);
        }
    }

    public static void debugErrorWithCause(String tag, String info, Throwable throwable) {
        if (debugEnabled) {
            Log.e("UserX:" + tag, info, throwable);
        }
    }

    public static void debugException(String tag, Throwable throwable) {
        if (debugEnabled) {
            Log.e("UserX:" + tag, "", throwable);
        }
    }

    public static void info(String info) {
        Log.i("UserX", info);
    }

    public static void debugError(String tag, String info) {
        if (debugEnabled) {
            Log.e("UserX:" + tag, info);
        }
    }

    /**
     * Uses the caller's tag as given, without the "UserX:" prefix.
     */
    public static void logErrorWithCause(String tag, String info, Throwable throwable) {
        Log.e(tag, info, throwable);
    }

    public static void logErrorTagged(String tag, String info) {
        Log.e(tag, info);
    }

    public static void debugInfo(String tag, String info) {
        if (debugEnabled) {
            Log.i("UserX:" + tag, info);
        }
    }

    public static void debugWarning(String tag, String info) {
        if (debugEnabled) {
            Log.w("UserX:" + tag, info);
        }
    }
}
