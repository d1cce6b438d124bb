// Stand-in for the UserX session recorder's request body (not rebuilt): the device and app facts
// that the given context and the platform tell; nothing is sent, since there is no recorder server.
package pro.userx.server.model.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class BaseApiRequest {
    private final String appPackage;
    private final String appVersion;
    private final DisplayMetrics metrics;
    private final boolean tablet;

    public BaseApiRequest(Context context) {
        appPackage = context.getPackageName();
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unknown
        }
        appVersion = version;
        metrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        tablet = configuration.smallestScreenWidthDp >= 600;
    }

    /** No recorder account: there is no key. */
    public String getApiKey() {
        return null;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getApiVersion() {
        return 0;
    }

    public boolean isRoot() {
        return false;
    }

    public String getDeviceId() {
        return null;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAndroidSecurityPath() {
        return Build.VERSION.SECURITY_PATCH;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsName() {
        return "Android";
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public boolean isTablet() {
        return tablet;
    }

    public int getScreenWidthDp() {
        return (int) (metrics.widthPixels / metrics.density);
    }

    public int getScreenHeightDp() {
        return (int) (metrics.heightPixels / metrics.density);
    }

    public int getSdkVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getGaid() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public boolean isManualMode() {
        return false;
    }

    public String getDeviceIdV2() {
        return null;
    }
}
