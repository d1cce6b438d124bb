/*
 * Sends analytics events about loading the main config and web-app configs, and about the WebView
 * engine in use. Each config event carries a launch state and the current online flag; the launch
 * state is computed at construction and again for each new session from the stored version code.
 * Main-config error events are dropped while suppressed is set; suppressReports turns it on and a
 * new session clears it. A successful navigation report sets configLoaded, so load failures
 * reported after it send HasConfig as true.
 */
package app.config

import app.analytics.AnalyticsTracker
import app.build.AppEnvironment
import app.di.AppComponent3
import app.http.cache.ResponseOrigin
import app.session.SessionStartObserver
import app.util.CrashLogger
import app.util.describeThrowable
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainScreenConfig
import com.zennolix.android.model.calibrator.ConfigValidationException
import com.zennolix.android.model.webapp.EngineInfo
import com.zennolix.platform.HttpResponseError
import com.squareup.moshi.JsonWriter
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.Response
import okio.Buffer

class ConfigReporter(
    private val env: AppEnvironment,
    private val prefs: Prefs,
    private val metrics: AnalyticsTracker,
    private val activityProvider: MainActivityProvider
) : SessionStartObserver {
    /**
     * Compares this launch with the last stored version code; sent by name as LaunchStatus.
     */
    enum class LaunchState {
        CleanInstall,
        UpdateVersion,
        SameVersion
    }

    /**
     * Read by every config event; set only by the init block and by onSessionStart for a new
     * session.
     */
    @Volatile
    private var launchState: LaunchState
    /**
     * Set by reportNavigationConfig and never reset here; it becomes HasConfig for load and
     * unexpected errors.
     */
    @Volatile
    private var configLoaded: Boolean = false
    /**
     * While true, reportConfigError sends nothing; web-app, load-success and engine events are not
     * affected.
     */
    @Volatile
    private var suppressed: Boolean = false

    private fun reportConfigError(
        statusCode: Int,
        hasConfig: Boolean,
        error: Throwable? = null,
        validationError: Throwable? = null
    ) {
        if (suppressed) return

        val activity = activityProvider.activity
        val currentState = activity?.lifecycle?.currentState
        // A null activity or a CREATED state gives true, while STARTED or RESUMED gives false.
        val inBackground = !(currentState != null && currentState.isAtLeast(Lifecycle.State.STARTED))

        metrics
            .EventBuilder("EdTechConfigError")
            .putParam("LaunchStatus", launchState.name)
            .putParam("NetworkStatus", env.isOnline)
            .putParam("ValidationStatus", validationError.describeThrowable())
            .putParam("inBackground", inBackground)
            .putParam("HasConfig", hasConfig)
            .putParam("ConfigSection", getValidationSection(validationError))
            .putStatusCode(statusCode)
            .also {
                if (error != null) {
                    attachError(it, error)
                }
            }
            .send()
    }

    private fun getValidationSection(validationError: Throwable?): String? {
        // Only a ConfigValidationException supplies a section; any other throwable, or null, gives
        // null.
        return (validationError as? ConfigValidationException)?.section
    }

    private fun attachError(builder: AnalyticsTracker.EventBuilder, error: Throwable) {
        // Unknown host, socket and SSL failures are sent with their status code only; every other
        // throwable also gets its exception details.
        when (error) {
            is UnknownHostException, is SocketException, is SSLException -> {
                // network failures are not attached as exception details
            }
            else -> {
                builder.putExceptionDetailsOf(error)
            }
        }
    }

    init {
        // Sets launchState once at construction; onSessionStart recomputes it for each new
        // session.
        launchState = resolveLaunchState(prefs)
    }

    private fun isStaleResponse(response: Response): Boolean {
        val warning = response.header("Warning")
        // The match is case-sensitive and counts only while online, so a stale copy served offline
        // is not reported.
        return warning != null && warning.contains("stale", ignoreCase = false) && env.isOnline
    }

    fun suppressReports() {
        suppressed = true
    }

    fun reportStaleResponse(response: Response) {
        if (isStaleResponse(response)) {
            // A response with no network leg has no networkResponse, so the status code sent is 0.
            reportConfigError(response.networkResponse?.code ?: 0, hasConfig = true, null)
        }
    }

    fun reportLoadError(error: Throwable) {
        val errorHttp = error as? HttpResponseError
        // An HttpResponseError such as a 503 sends its status code and no details; any other error
        // sends 0 and is handed on to attachError.
        reportConfigError(errorHttp?.statusCode ?: 0, configLoaded, if (errorHttp == null) error else null)
    }

    fun reportUnexpectedError(error: Throwable) {
        // A fixed 200 is sent, and the error is passed as the validation error, so it fills
        // ValidationStatus and ConfigSection instead of exception details.
        reportConfigError(200, configLoaded, null, error)
    }

    fun reportNavigationConfig(origin: ResponseOrigin, navigation: MainScreenConfig) {
        var jsonText = ""
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        try {
            writer.beginObject()
            writer.name("search")
            writer.beginObject()
            // Produces, for example,
            // {"search":{"type":"native","deeplinks":{"default":"<link>"}}}. The deeplinks object
            // appears only for the native bar.
            // The search bar's config holds only the native bar's deep links, so the bar is native.
            val nativeSearchBar = true
            writer.name("type").value(if (nativeSearchBar) "native" else "webapp")
            if (nativeSearchBar) {
                writer.name("deeplinks")
                writer.beginObject()
                writer.name("default").value(navigation.searchBar.deepLinks.default)
                writer.endObject()
            }
            writer.endObject()
            writer.endObject()
            // readUtf8 drains the buffer; if any write throws, jsonText stays empty and the event
            // below is still sent with it.
            jsonText = buffer.readUtf8()
        } catch (e: Exception) {
            if (CrashLogger.isReportingEnabled()) {
                Log.e(
                    "Lessy",
                    "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} unable to serialize navigation config to json: ${e.describeThrowable()}"
                )
            }
        } finally {
            // Discards any partial output left by a failed write.
            buffer.clear()
        }

        metrics
            .EventBuilder("TechConfigLoaded")
            .putParam("LaunchStatus", launchState.name)
            .putParam("NetworkStatus", env.isOnline)
            .putParam("ConfigNavigation", jsonText)
            .putParam("ConfigSource", origin.name)
            .send()
        // Set only after the event is sent, so errors reported from now on carry HasConfig true.
        configLoaded = true
    }

    fun reportWebAppStale(response: Response, webAppName: String) {
        if (isStaleResponse(response)) {
            reportWebAppConfigError(webAppName, response.networkResponse?.code ?: 0, hasConfig = true, null)
        }
    }

    fun reportWebAppError(error: Throwable, webAppName: String) {
        val errorHttp = error as? HttpResponseError
        // Web-app load errors always send HasConfig false; the status code and error are split as
        // in reportLoadError.
        reportWebAppConfigError(webAppName, errorHttp?.statusCode ?: 0, hasConfig = false, if (errorHttp == null) error else null)
    }

    fun reportWebAppLoaded(origin: ResponseOrigin, webAppName: String) {
        metrics
            .EventBuilder("TechWebAppConfigLoaded")
            .putParam("LaunchStatus", launchState.name)
            .putParam("NetworkStatus", env.isOnline)
            .putParam("ConfigSource", origin.name)
            .putParam("WebAppName", webAppName)
            .send()
    }

    /**
     * Unlike reportConfigError, this ignores the suppressed flag and sends no background or
     * validation fields.
     */
    private fun reportWebAppConfigError(webAppName: String, statusCode: Int, hasConfig: Boolean, error: Throwable? = null) {
        metrics
            .EventBuilder("TechWebAppConfigError")
            .putParam("LaunchStatus", launchState.name)
            .putParam("NetworkStatus", env.isOnline)
            .putParam("HasConfig", hasConfig)
            .putParam("WebAppName", webAppName)
            .putStatusCode(statusCode)
            .also {
                if (error != null) {
                    attachError(it, error)
                }
            }
            .send()
    }

    /**
     * Stored 0 gives CleanInstall, stored 41 against build 42 gives UpdateVersion, and stored 42
     * or higher gives SameVersion.
     */
    private fun resolveLaunchState(prefs: Prefs): LaunchState {
        return when {
            prefs.versionCode == 0 -> LaunchState.CleanInstall
            prefs.versionCode < env.versionCode -> LaunchState.UpdateVersion
            else -> LaunchState.SameVersion
        }
    }

    override fun onSessionStart(appContext: Context, module: AppComponent3, isNewSession: Boolean) {
        // Only a new session lifts suppression and re-reads the launch state; configLoaded keeps
        // its value.
        if (isNewSession) {
            suppressed = false
            launchState = resolveLaunchState(prefs)
        }
    }

    fun reportWebViewEngine(engineInfo: EngineInfo) {
        // Nothing is sent unless both userAgent and packageName are non-null.
        val userAgent = engineInfo.userAgent ?: return
        val packageName = engineInfo.packageName ?: return
        metrics
            .EventBuilder("TechWebViewEngine")
            .putParam("WebViewEngine", engineInfo.engine)
            .putParam("WebViewEngineVersion", engineInfo.version)
            .putParam("WebViewPackageName", packageName)
            .send()
    }
}
