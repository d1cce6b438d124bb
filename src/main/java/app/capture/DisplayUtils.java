package app.capture;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;
import java.util.UUID;

import pro.userx.server.model.request.ScreenOrientation;

/**
 * Display, device and id helpers of the recorder.
 */
public class DisplayUtils {

    public static String getTag() {
        return "UserX";
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String generateExternalId() {
        return UUID.randomUUID().toString();
    }

    public static boolean areEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    public static boolean isSameActivity(String first, String second) {
        return first != null && first.equals(second);
    }

    public static boolean isSameClassName(String first, String second) {
        return first != null && first.equals(second);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static ScreenOrientation getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT;
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The real height of the display, system bars included.
     */
    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static String getCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? "" : locale.getCountry();
    }

    /**
     * The folder of the current stream's screenshots.
     */
    public static String getScreenshotPath(Context context) {
        return StreamingService.getCurrentStreamFolder() + "/images";
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }
        return new DeviceInfo(Build.HARDWARE,
                Runtime.getRuntime().availableProcessors(),
                stat.getTotalBytes(),
                stat.getAvailableBytes(),
                memoryInfo.totalMem);
    }
}
