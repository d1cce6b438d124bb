/*
 * Reports an Activity's task lifecycle, its launch intent flags, its target package and failures
 * to find an activity as analytics events. Each public method picks a ReportEvent from
 * AnalyticsEvent.Activity.events and builds string parameters. sendEvent then turns them into an
 * immutable map for AppAnalyticsTracker.trackEvent. Every event except activityNotFound carries
 * the activity's task_id, so events from one task can be grouped.
 */
package com.yandex.passport.internal.analytics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import com.yandex.passport.internal.analytics.AnalyticsEvent.ReportEvent

class ActivityEventReporter(
    private val tracker: AppAnalyticsTracker
) {
    /**
     * The error parameter is the full stack trace text from Log.getStackTraceString, not just the
     * exception message.
     */
    fun reportActivityNotFound(e: ActivityNotFoundException) =
        sendEvent(AnalyticsEvent.Activity.events.activityNotFound(), "error" to Log.getStackTraceString(e))

    fun reportTargetPackage(activity: Activity, targetPackageName: String?) {
        // A null package name is sent as the literal string "null", so the target_package_name
        // parameter is always present.
        sendEvent(
            AnalyticsEvent.Activity.events.targetPackage(),
            "target_package_name" to (targetPackageName ?: "null"),
            "task_id" to activity.taskId.toString()
        )
    }

    fun reportTaskStart(activity: Activity) {
        sendEvent(
            AnalyticsEvent.Activity.events.taskStart(),
            "task_id" to activity.taskId.toString()
        )
    }

    fun reportTaskPause(activity: Activity) {
        sendEvent(
            AnalyticsEvent.Activity.events.taskPause(),
            "task_id" to activity.taskId.toString()
        )
    }

    fun reportTaskResume(activity: Activity) {
        sendEvent(
            AnalyticsEvent.Activity.events.taskResume(),
            "task_id" to activity.taskId.toString()
        )
    }

    fun reportTaskStop(activity: Activity) {
        sendEvent(
            AnalyticsEvent.Activity.events.taskStop(),
            "task_id" to activity.taskId.toString()
        )
    }

    fun reportIntentFlags(activity: Activity, intent: Intent) {
        // flags is the raw Intent.flags bit set written as a decimal integer, so readers of the
        // event must decode the bits themselves.
        sendEvent(
            AnalyticsEvent.Activity.events.intentFlags(),
            "flags" to intent.flags.toString(),
            "task_id" to activity.taskId.toString()
        )
    }

    fun reportTaskDestroy(activity: Activity) {
        sendEvent(
            AnalyticsEvent.Activity.events.taskDestroy(),
            "task_id" to activity.taskId.toString()
        )
    }

    /**
     * mapOf keeps the pairs in order; if a key were repeated, the last pair would win.
     */
    private fun sendEvent(event: ReportEvent, vararg pairs: Pair<String, String>) {
        tracker.trackEvent(event = event, params = mapOf(*pairs))
    }

    private companion object
}
