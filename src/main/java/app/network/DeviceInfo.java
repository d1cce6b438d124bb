/*
 * Reads device and OS properties for reports, caching the values that are costly or fixed. Clock
 * ticks, page size, physical memory, CPU count, architecture and fingerprint each sit in a small
 * nested holder class, so the JVM computes each one once, under class-initialization locking, the
 * first time its accessor runs. Display metrics need a Context, so they are cached in an atomic
 * reference instead. Locale, model and OS version are read fresh on every call.
 */
package app.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructUtsname;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@SuppressLint("ObsoleteSdkInt")
public class DeviceInfo {
    public static long clockTicks() {
        return ClockTicks.ticksPerSecond;
    }

    private static long readClockTicks() {
        long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
        // sysconf returns -1 when the value is unavailable, and any result that is not positive
        // falls back to 100.
        return ticks <= 0 ? 100 : ticks;
    }

    private static final class ClockTicks {
        static final long ticksPerSecond = readClockTicks();
    }

    public static long pageSize() {
        return PageSize.bytes;
    }

    private static final long readPageSize() {
        long size = Os.sysconf(OsConstants._SC_PAGESIZE);
        // A result that is not positive falls back to 4096 bytes.
        return size <= 0 ? 4096 : size;
    }

    private static final class PageSize {
        private static final long bytes = readPageSize();
    }

    private static long readPhysicalMemory() {
        long pages = Os.sysconf(OsConstants._SC_PHYS_PAGES);
        long size = Os.sysconf(OsConstants._SC_PAGESIZE);
        // If either value is unknown, the result is 0 instead of a negative product; otherwise,
        // for example, 1,048,576 pages of 4096 bytes give 4,294,967,296 bytes.
        if (pages == -1 || size == -1) {
            return 0;
        }
        return pages * size;
    }

    private static final class PhysicalMemory {
        static final long bytes = readPhysicalMemory();
    }

    static int cpuCount() {
        return CpuCount.count;
    }

    private static final class CpuCount {
        static final int count = Runtime.getRuntime().availableProcessors();
    }

    private static DisplayMetrics readDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    private static final AtomicReference<DisplayMetrics> displayMetricsCache = new AtomicReference<>(null);

    /**
     * Double-checked lock: once the cache is filled, the read outside the lock skips locking, and
     * the second read inside the lock stops two threads from both loading. The first reading is
     * kept for good, so later calls return it whatever Context they pass.
     */
    private static DisplayMetrics cachedDisplayMetrics(Context context) {
        DisplayMetrics metrics = displayMetricsCache.get();
        if (metrics == null) {
            synchronized (displayMetricsCache) {
                metrics = displayMetricsCache.get();
                if (metrics == null) {
                    metrics = readDisplayMetrics(context);
                    displayMetricsCache.set(metrics);
                }
            }
        }
        return metrics;
    }

    static int screenHeight(Context context) {
        return cachedDisplayMetrics(context).heightPixels;
    }

    static int screenWidth(Context context) {
        return cachedDisplayMetrics(context).widthPixels;
    }

    static float screenDensity(Context context) {
        return cachedDisplayMetrics(context).density;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String readArchitecture() {
        StructUtsname name = Os.uname();
        // When uname gives nothing, falls back to the build's ABI string.
        if (name != null) {
            return name.machine;
        }
        return Build.CPU_ABI;
    }

    private static final class Architecture {
        static final String name = readArchitecture();
    }

    static String cachedArchitecture() {
        return Architecture.name;
    }

    /**
     * Unlike cachedArchitecture, calls uname again on every call.
     */
    static String architecture() {
        return readArchitecture();
    }

    static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    static String locale() {
        // Joins language and country, so "en" and "US" give "en-US"; an empty country leaves just
        // "en".
        Locale locale = Locale.getDefault();
        String tag = locale.getLanguage();
        String country = locale.getCountry();
        if (!country.isEmpty()) {
            tag += "-" + country;
        }
        return tag;
    }

    static String model() {
        return Build.MODEL;
    }

    static String fingerprint() {
        return Fingerprint.value;
    }

    private static final class Fingerprint {
        static final String value;

        // Fingerprint is capped at 128 characters.
        static {
            // For example, a 200-character fingerprint keeps its first 128 characters, and a
            // shorter one is kept whole.
            value = Build.FINGERPRINT.substring(0, Math.min(Build.FINGERPRINT.length(), 128));
        }
    }

    static long physicalMemory() {
        return PhysicalMemory.bytes;
    }
}
