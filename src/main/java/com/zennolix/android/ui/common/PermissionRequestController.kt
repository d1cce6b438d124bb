/*
 * Runs one permission request at a time on the main thread. beginRequest records the permission
 * and starts the debounce timer, and from Android 11 it also starts the pending tracker.
 * completeRequest turns the result into a stored denied flag and a metric, and cancelRequest
 * reports the interruption and drops all pending state.
 */
package com.zennolix.android.ui.common

import android.app.Activity
import androidx.annotation.MainThread
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.build.AppEnvironment

@MainThread
class PermissionRequestController constructor(
    metrics: AnalyticsTracker,
    private val errorReporter: ErrorReporting
) {
    private var currentPermission: AppPermission? = null
    private val metricsReporter = PermissionMetricsReporter(metrics)
    private val requestTracker = if (AppEnvironment.isAndroid11OrLater) PermissionRequestTracker() else null
    private val debouncer = PermissionDebouncer()

    fun cancelRequest() {
        errorReporter.reportError(
            "permission.requestPermissionCanceled",
            "Permission \"$currentPermission\" request is interrupted"
        )
        debouncer.reset()
        requestTracker?.clearPending()
        currentPermission = null
    }

    fun beginRequest(permission: AppPermission) {
        currentPermission = permission
        debouncer.startDebounce(permission)
        requestTracker?.setPending(permission)
    }

    fun completeRequest(activity: Activity, permission: AppPermission) {
        // This is called once because the debouncer forgets the permission after checking, and the
        // same answer feeds both the tracker and the metrics.
        val isDialogShowed = debouncer.hasDebounceElapsed(permission)
        requestTracker?.resolveRequest(activity, permission, isDialogShowed)
        metricsReporter.reportOutcome(activity, permission, isDialogShowed)
        currentPermission = null
    }
}
