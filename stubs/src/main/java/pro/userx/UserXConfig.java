// Stand-in for the UserX session recorder's build config (not rebuilt): recording is off by
// default, and its links point at this machine, since there is no recorder server.
package pro.userx;

import android.content.Context;

public final class UserXConfig {
    private static final String BASE_URL = "http://localhost/";
    private static float density = 1f;

    private UserXConfig() {
    }

    /** Takes the screen density from the given context; a null context keeps 1. */
    public static void init(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String getBaseUrlFor(String apiKey) {
        return BASE_URL;
    }

    public static String getApiUrl(String apiKey) {
        return BASE_URL;
    }

    public static String getTimeServer() {
        return "localhost";
    }

    public static float getDensity() {
        return density;
    }

    public static boolean isManualVideoRecordForced() {
        return false;
    }

    public static boolean isManualVideoRecordEnabledByDefault() {
        return false;
    }

    public static boolean isAllowSaveVideoByDefault() {
        return false;
    }

    public static boolean isRecordOnInitMode() {
        return false;
    }

    public static boolean isResetOnUpdateEnabled() {
        return false;
    }

    public static boolean isDefaultConfigEnabled() {
        return false;
    }

    public static boolean isAllowSaveVideoDefault() {
        return false;
    }

    public static boolean isManualVideoRecordDefault() {
        return false;
    }
}
