/*
 * Sends two analytics events that carry the uri as a string: one when a redirect starts, and one
 * on failure that also holds the exception details.
 */
package app.welrora

import app.analytics.AnalyticsTracker
import android.net.Uri

class WelroraMetricsLogger(private val metrics: AnalyticsTracker) {

    fun logError(uri: Uri, throwable: Throwable) {
        val event = metrics.EventBuilder("TechWelroraError")
        event.putUrl(uri.toString())
        event.putExceptionDetailsOf(throwable)
        event.send()
    }

    fun logStart(uri: Uri) {
        val event = metrics.EventBuilder("TechWelroraStart")
        event.putUrl(uri.toString())
        event.send()
    }
}
