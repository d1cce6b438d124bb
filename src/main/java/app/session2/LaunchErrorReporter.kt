/*
 * Sends launch failures to the analytics tracker as tech exceptions under fixed keys.
 */
package app.session2

import app.analytics.AnalyticsTracker
import com.zennolix.android.model.splashscreen.LaunchDelegate.DeviceRequestParams

class LaunchErrorReporter(private val metrics: AnalyticsTracker) {

    /**
     * Volatile, so a write in setRequestParams is visible to reportLaunchAuthError on another
     * thread.
     */
    @Volatile
    private var pendingParams: DeviceRequestParams? = null

    fun reportAbLoadError(e: Throwable) {
        metrics.trackTechException("launchAbLoadError", e)
    }

    fun reportMeLoadError(e: Throwable) {
        metrics.trackTechException("launchMeLoadError", e)
    }

    fun reportYandexIdsError(hasAuth: Boolean, e: Throwable) {
        val error = if (hasAuth) "launchYandexIdsErrorHasAuth" else "launchYandexIdsError"
        metrics.trackTechException(error, e)
    }

    fun reportLaunchAuthError(e: Throwable) {
        // Nothing is reported unless params are set. Params are cleared before tracking, so each
        // setRequestParams allows one report. isPost true uses the load key; false uses the patch
        // key.
        pendingParams?.let { params ->
            val isPost = params.isPost
            pendingParams = null
            val error = if (isPost) "launchAuthLoadError" else "launchAuthPatchError"
            metrics.trackTechException(error, e)
        }
    }

    fun reportOfflineAuth() {
        metrics.trackTechError("launchAuthLoadError", "Offline", null)
    }

    fun setRequestParams(requestParams: DeviceRequestParams) {
        pendingParams = requestParams
    }
}
