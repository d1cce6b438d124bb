/*
 * Sends one analytics event per finished permission request. The event name is fixed per
 * permission, and the outcome comes from the current grant state and whether a dialog was judged
 * shown.
 */
package com.zennolix.android.ui.common

import android.app.Activity
import app.analytics.AnalyticsTracker

class PermissionMetricsReporter constructor(
    private val metrics: AnalyticsTracker
) {
    private fun permissionMetricName(permission: AppPermission): String {
        return when (permission) {
            AppPermission.Location -> "geoLocation"
            AppPermission.Notification -> "pushNotifications"
            AppPermission.Camera -> "cameraUse"
        }
    }

    /**
     * A grant always gives ACCEPT. Otherwise a shown dialog gives REFUSE and no dialog gives
     * SUPPRESS, so a denial returned within the debounce time gives SUPPRESS.
     */
    private fun resolveMetricsOutcome(activity: Activity, permission: AppPermission, isDialogShowed: Boolean): AnalyticsTracker.PushPermissionStatus {
        val isPermissionGranted = permission.isGranted(activity)
        return when {
            isPermissionGranted -> AnalyticsTracker.PushPermissionStatus.ACCEPT
            isDialogShowed -> AnalyticsTracker.PushPermissionStatus.REFUSE
            else -> AnalyticsTracker.PushPermissionStatus.SUPPRESS
        }
    }

    fun reportOutcome(activity: Activity, permission: AppPermission, isDialogShowed: Boolean) {
        val status = resolveMetricsOutcome(activity, permission, isDialogShowed)
        val metricName = permissionMetricName(permission)
        metrics.trackPermissionRequest(metricName, status)
    }
}
