/*
 * Sends a session-start metric describing the device state when a session starts. It covers
 * notification and location permission, the ids of blocked notification channels, the UI
 * configuration as JSON, and the stored user position. If launch has not completed yet, reporting
 * waits on the launch-completed relay, replacing any earlier waiting subscription.
 */
package app.session

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.di.AppComponent3
import io.reactivex.disposables.Disposable
import app.session2.LaunchState
import com.zennolix.android.metrics.SystemUiConfiguration
import com.zennolix.android.model.entity.Point
import com.zennolix.android.ui.common.AppPermission

class SystemStateReporter(private val launchState: LaunchState) : SessionStartObserver {

    private var subscription: Disposable? = null
    override fun onSessionStart(appContext: Context, module: AppComponent3, notified: Boolean) {
        if (launchState.isLaunchCompleted()) {
            reportState(module, appContext)
        } else {
            // Disposing the earlier subscription keeps repeated session starts before launch
            // completion from leaving several waiting subscriptions that would each report.
            subscription?.dispose()
            subscription = launchState.getLaunchCompletedRelay().subscribe { reportStateLater(module, appContext) }
        }
    }

    private fun getBlockedChannelIds(context: Context): Set<String> {
        // Notification channels exist only from Android O (API 26), so older versions report no
        // blocked channels.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).notificationChannels
                .filter { it.importance == NotificationManager.IMPORTANCE_NONE }
                .map { it.id }
                .toSet()
        } else {
            emptySet()
        }
    }

    private fun reportState(module: AppComponent3, context: Context) {
        val metrics = module.metrics
        val notifyEnabled = isNotificationsEnabled(context)
        val locationEnabled = isLocationGranted(context)
        // Ids are joined with commas, so blocked channels a and b give "a,b", and none gives an
        // empty string.
        val blockedChannelIds = getBlockedChannelIds(context).joinToString(",") { it }
        val currentRoute = getCurrentRoute(module)
        // Without a current activity, the UI configuration is skipped and systemUiJson is sent as
        // null.
        val uiConfiguration = module.activityProvider.activity?.let { SystemUiConfiguration.fromContext(it) }
        val systemUiJson = if (uiConfiguration != null) {
            module.moshi.adapter(SystemUiConfiguration::class.java)
                .toJson(uiConfiguration)
        } else {
            null
        }
        // Null until a user position is stored.
        val userLocation = getUserLocation(module)
        metrics.trackSessionStart(
            notifyEnabled,
            locationEnabled,
            blockedChannelIds,
            currentRoute,
            systemUiJson,
            userLocation
        )
    }


    private fun getCurrentRoute(module: AppComponent3): String {
        // No file gives the experiments' route (Experiments has none): reported empty.
        return ""
    }

    private fun getUserLocation(module: AppComponent3): Point? {
        return module.geoModule.geoLocationStore.getPosition()?.point
    }

    private fun isLocationGranted(context: Context): Boolean {
        return AppPermission.Location.isGranted(context)
    }

    private fun isNotificationsEnabled(context: Context): Boolean {
        // This reflects the app-wide notification switch; blocked channels are reported
        // separately.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun reportStateLater(module: AppComponent3, context: Context) {
        reportState(module, context)
    }
}
