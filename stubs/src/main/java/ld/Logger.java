// Stand-in for the maker's common logging helper `Logger` (used by com.yandex.images): writes a
// debug line to logcat. Own code written from its callers.
package ld;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
