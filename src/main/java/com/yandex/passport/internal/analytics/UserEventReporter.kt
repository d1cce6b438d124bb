/*
 * Reports user-level events through the shared tracker: login, registration, action and completion
 * by uid, and thrown errors. Each method pairs a ReportEvent from User.events with at most one
 * string parameter. sendEvent then turns the pairs into an immutable map.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import com.yandex.passport.internal.analytics.AnalyticsEvent.ReportEvent
import com.yandex.passport.internal.analytics.AnalyticsEvent.User

class UserEventReporter(private val tracker: AppAnalyticsTracker) {

    /**
     * Sends the empty-event marker with an empty parameter map.
     */
    fun reportEventEmpty() {
        sendEvent(event = User.events.empty())
    }

    fun reportUidLogin(uid: Long) {
        sendEvent(event = User.events.uidLogin(), "uid" to uid.toString())
    }

    fun reportUidRegistration(uid: Long) {
        sendEvent(event = User.events.uidRegistration(), "uid" to uid.toString())
    }

    fun reportThrowableError(th: Throwable) {
        // error holds the full stack trace text, and the same key carries traces for both
        // throwable and exception events.
        sendEvent(event = User.events.throwableError(), "error" to Log.getStackTraceString(th))
    }

    fun reportThrowableFailure(th: Throwable) {
        sendEvent(event = User.events.throwableFailure(), "error" to Log.getStackTraceString(th))
    }

    fun reportUidAction(uid: Long) {
        sendEvent(event = User.events.uidAction(), "uid" to uid.toString())
    }

    fun reportUidCompletion(uid: Long) {
        sendEvent(event = User.events.uidCompletion(), "uid" to uid.toString())
    }

    fun reportExceptionError(e: Exception) {
        sendEvent(event = User.events.exceptionError(), "error" to Log.getStackTraceString(e))
    }

    private fun sendEvent(event: ReportEvent, vararg pairs: Pair<String, String>) {
        tracker.trackEvent(event = event, params = mapOf(*pairs))
    }
}
