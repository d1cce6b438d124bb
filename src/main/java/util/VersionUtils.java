/*
 * Reports whether the device runs Android 6.0 (API 23) or newer.
 */
package util;

import android.os.Build;

public class VersionUtils {

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
