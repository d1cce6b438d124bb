/*
 * Gathers device, package, storage and connectivity facts from a Context and a
 * NetworkStateProvider. Build values are read once at construction and package info on first
 * successful use. Directory, memory and network properties are recomputed on every read. Most
 * cache folders hang off cacheRoot, which prefers external cache storage and falls back to
 * internal, and every directory getter creates its folder before returning it. versionCode and
 * versionName are open so subclasses can substitute values, while the companion and Checks answer
 * SDK-level questions without an instance.
 */
package app.build

import io.reactivex.Observable
import io.reactivex.Single
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.StatFs
import android.provider.Settings
import android.util.Log
import app.network2.NetworkState
import app.network2.NetworkStateProvider
import app.util.AndroidVersionParser
import app.util.CrashLogger
import stacktrace.StackTraces.formatThrowable
import java.io.File
import java.io.InputStream
import java.util.TimeZone

open class AppEnvironment(ctx: Context, private val networkState: NetworkStateProvider) {

    private val context: Context = ctx
    /**
     * Lazy so the package lookup runs on first use; if getPackageInfo throws, lazy stores nothing
     * and the next read of versionCode or versionName tries again.
     */
    private val packageInfo by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }

    val osVersion: String by lazy {
        val parser = AndroidVersionParser()
        // The SDK-based version is used only when normalizeRelease returns null for the release
        // string.
        parser.normalizeRelease(Build.VERSION.RELEASE)
            ?: parser.versionForSdk(Build.VERSION.SDK_INT)
    }
    /**
     * Read once per instance; a null Build field becomes an empty string before uppercasing.
     */
    val model = Build.MODEL.orEmpty().uppercase()
    val manufacturer = Build.MANUFACTURER.orEmpty().uppercase()
    val libraryVersion = "7.35.3"
    val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    open val versionCode: Int
        get() {
            // Any Throwable from the package lookup is logged only when CrashLogger allows it, and
            // the result becomes 0; versionName below likewise becomes an empty string.
            val code: Int? = try {
                packageInfo.versionCode
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} ${formatThrowable(e)}")
                }
                null
            }
            return code ?: 0
        }
    open val versionName: String
        get() {
            val name: String? = try {
                packageInfo.versionName
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} ${formatThrowable(e)}")
                }
                null
            }
            return name.orEmpty()
        }
    private val sdkInt = Build.VERSION.SDK_INT
    val cacheRoot: File
        get() {
            // A failure reading the external cache is logged and treated as absent, so the
            // internal cache dir is used; because this runs on every read, the root can differ
            // between calls if external storage comes and goes.
            val externalCacheDir: File? = try {
                context.externalCacheDir
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} ${formatThrowable(e)}")
                }
                null
            }
            return externalCacheDir ?: context.cacheDir
        }
    /**
     * Each directory getter builds a new File and calls mkdirs on every access, ignoring its
     * result; folders under cacheRoot follow its external or internal choice, while
     * calibrator.cache and endpoints always sit under filesDir.
     */
    val commonCacheDir: File get() = File(cacheRoot, "common.cache").also { it.mkdirs() }
    val picassoCacheDir: File get() = File(cacheRoot, "picasso").also { it.mkdirs() }
    val picassoCalibratorDir: File get() = File(cacheRoot, "picasso.calibrator").also { it.mkdirs() }
    val calibratorCacheDir: File get() = File(context.filesDir, "calibrator.cache").also { it.mkdirs() }
    val storiesDir: File get() = File(cacheRoot, "picasso.stories").also { it.mkdirs() }
    val endpointsDir: File get() = File(context.filesDir, "endpoints").also { it.mkdirs() }
    val configsDir: File get() = File(cacheRoot, "dev.calibrator.configs").also { it.mkdirs() }
    fun getDataDir(cache: Boolean): File = File(if (cache) cacheRoot else context.filesDir, "data").also { it.mkdirs() }
    /**
     * The cached retailer logos and images, under cacheRoot like the other caches.
     */
    fun logosDir(): File = File(cacheRoot, "logos").also { it.mkdirs() }
    fun imagesDir(): File = File(cacheRoot, "images").also { it.mkdirs() }

    /**
     * Null when there is no external cache dir.
     */
    val externalAppDir get() = context.externalCacheDir?.parentFile
    val filesRootDir get() = context.filesDir?.parentFile
    val memoryClassMb: Int get() = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let {
        // Reports the large heap class only when the manifest's large-heap flag is set; 0 when no
        // ActivityManager is returned.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) it.largeMemoryClass
        else it.memoryClass
    } ?: 0

    /**
     * Starts a fresh launcher task and then ends the process; exit runs even without a launch
     * intent, so the app just closes then. NEW_TASK lets a non-Activity context start it and
     * CLEAR_TASK drops the old back stack.
     */
    fun restartApp() {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        Runtime.getRuntime().exit(0)
    }

    val timeZoneId: String get() = TimeZone.getDefault().id
    val isOnline get() = networkState.isOnline
    val observeNetworkStates: Observable<NetworkState> get() = networkState.getNetworkState()
    val observeOnlineStatus: Observable<Boolean> get() = networkState.onlineStatusChanges
    val onlineObservable: Observable<Boolean> get() = observeOnlineStatus
    val fetchOnlineStatus: Single<Boolean> get() = networkState.onlineStatusOnce()

    fun openAsset(name: String): InputStream = context.assets.open(name)

    // A fiftieth of the volume size, kept between 12 and 64 MiB.
    fun cacheBudget(dir: File): Long {
        val bytes = try {
            val statFs = StatFs(dir.absolutePath)
            // A 16 GiB volume gives about 327 MiB, clamped to 64 MiB; a 400 MiB volume gives 8
            // MiB, raised to 12 MiB. A StatFs failure yields the 12 MiB floor.
            statFs.blockCountLong * statFs.blockSizeLong / 50
        } catch (e: Throwable) {
            12L * 1024 * 1024
        }
        return bytes.coerceIn(12L * 1024 * 1024, 64L * 1024 * 1024)
    }

    companion object {
        /**
         * These are getters, so each read queries Runtime or Build afresh.
         */
        val cpuCount get() = Runtime.getRuntime().availableProcessors()

        val isMarshmallowOrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        val isNougatOrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        val isNougatMr1OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
        val isOreoOrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        val isPieOrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        val isAndroid11OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        val isAndroid12OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        val isAndroid13OrLater get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        val checks = Checks
    }

    /**
     * The platform checks that callers ask through [checks], each named after the API it guards.
     */
    object Checks {
        fun cpuCount(): Int = AppEnvironment.cpuCount
        fun processorCount(): Int = cpuCount()
        fun poolSize(): Int = cpuCount()

        fun isMarshmallowOrLater(): Boolean = AppEnvironment.isMarshmallowOrLater
        fun isNougatOrLater(): Boolean = AppEnvironment.isNougatOrLater
        fun isOreoOrLater(): Boolean = AppEnvironment.isOreoOrLater
        fun isAtLeastOreo(): Boolean = isOreoOrLater()
        /**
         * The JVM name keeps this getter apart from the isMarshmallowOrLater() function above,
         * whose JVM signature it would otherwise share.
         */
        @get:JvmName("marshmallowOrLater")
        val isMarshmallowOrLater: Boolean get() = isMarshmallowOrLater()
        val isPieOrNewer: Boolean get() = AppEnvironment.isPieOrLater
        // Context.deleteSharedPreferences exists from API 24.
        val isDeleteSharedPreferencesSupported: Boolean get() = isNougatOrLater()

        // View foregrounds and StaticLayout.Builder exist from API 23.
        fun isAvailable(): Boolean = isMarshmallowOrLater()
        fun supportsStaticLayoutBuilder(): Boolean = isMarshmallowOrLater()
        fun supportsNotificationChannels(): Boolean = isOreoOrLater()
        fun supportsShortcutManager(): Boolean = AppEnvironment.isNougatMr1OrLater
        fun isShortcutsSupported(): Boolean = supportsShortcutManager()

        fun densitySuffixEnabled(): Boolean = true
        fun customTabsEnabled(): Boolean = true
    }
}
