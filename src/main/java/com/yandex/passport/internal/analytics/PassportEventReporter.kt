/*
 * Sends Passport lifecycle and status events through the tracker, each built from an event
 * constant and zero or more string key/value pairs. Every public method funnels into the private
 * report helper, which packs the pairs into a map. Nullable inputs are replaced with the literal
 * text "null", so the map only ever holds non-null strings.
 */
package com.yandex.passport.internal.analytics

import android.util.Log

internal class PassportEventReporter(private val tracker: AppAnalyticsTracker) {
    fun reportStart() {
        report(
            AnalyticsEvent.PassportEvent.events.start()
        )
    }

    fun reportStatus(status: String?) {
        report(
            AnalyticsEvent.PassportEvent.events.status(),
            "status" to (status ?: "null")
        )
    }

    fun reportRequestCode(requestCode: Int) {
        report(
            AnalyticsEvent.PassportEvent.events.requestCode(),
            "request_code" to requestCode.toString()
        )
    }

    /**
     * Sends the full stack trace rather than only the message.
     */
    fun reportError(th: Throwable) {
        report(
            AnalyticsEvent.PassportEvent.events.error(),
            "error" to Log.getStackTraceString(th)
        )
    }

    fun reportStatusEvent(status: String) {
        report(
            AnalyticsEvent.PassportEvent.events.statusEvent(),
            "status" to status
        )
    }

    /**
     * A missing client id is sent as the text "null"; the application name is required.
     */
    fun reportApplicationClient(applicationName: String, clientId: String?) {
        report(
            AnalyticsEvent.PassportEvent.events.applicationClient(),
            "application_name" to applicationName,
            "client_id" to (clientId ?: "null")
        )
    }

    /**
     * With no pairs, mapOf() gives an empty map; start, finish, resume and pause send that empty
     * map.
     */
    private fun report(event: AnalyticsEvent.ReportEvent, vararg pairs: Pair<String, String>) {
        tracker.trackEvent(event, mapOf(*pairs))
    }

    fun reportFinish() {
        report(
            AnalyticsEvent.PassportEvent.events.finish()
        )
    }

    fun reportResume() {
        report(
            AnalyticsEvent.PassportEvent.events.resume()
        )
    }

    fun reportPause() {
        report(
            AnalyticsEvent.PassportEvent.events.pause()
        )
    }
}
