package app.capture;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The app's package and version at the moment a client request is made.
 */
public class EntryState {

    private final String appPackage;
    private final long appVersionCode;

    private EntryState(String appPackage, long appVersionCode) {
        this.appPackage = appPackage;
        this.appVersionCode = appVersionCode;
    }

    public static EntryState current(Context context) {
        return new EntryState(context.getPackageName(), getAppVersionCode(context));
    }

    /**
     * Zero when the package can't be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty key passes here and is reported as empty by the caller; otherwise only letters,
     * digits and dashes are allowed.
     */
    public static boolean isValidApiKey(String apiKey) {
        return apiKey == null || apiKey.matches("[A-Za-z0-9-]*");
    }

    @Override
    public String toString() {
        return appPackage + ":" + appVersionCode;
    }
}
