/*
 * Turns scheduling lifecycle events into analytics events: opened, scheduled, canceled and
 * schedule errors. Each event carries the identifier as slug and the title; events built from a
 * message also carry its fire time, while errors carry an error type instead, because some errors
 * are raised before a message exists.
 */
package app.localpush

import app.analytics.AnalyticsTracker
import java.util.concurrent.TimeUnit

class PushMetricsReporter(private val metrics: AnalyticsTracker) {
    fun reportOpened(message: LocalPushMessage) {
        metrics.EventBuilder("NotificationOpen").apply {
            applyMessageFields(this, message)
        }.send()
    }

    fun reportScheduled(message: LocalPushMessage) {
        metrics.EventBuilder("NotificationScheduled").apply {
            applyMessageFields(this, message)
        }.send()
    }

    /**
     * Takes raw fields because invalid or duplicate configs never become messages.
     */
    fun reportScheduleError(identifier: String, title: String, errorType: String) {
        metrics.EventBuilder("NotificationScheduledError").apply {
            applyCommonFields(this, identifier, title)
            putErrorTypeName(errorType)
        }.send()
    }

    fun reportCanceled(message: LocalPushMessage) {
        metrics.EventBuilder("NotificationCanceled").apply {
            applyMessageFields(this, message)
        }.send()
    }

    private fun applyCommonFields(builder: AnalyticsTracker.EventBuilder, messageId: String, messageTitle: String) {
        builder.putSlug(messageId)
        builder.putParam("Title", messageTitle)
    }

    private fun applyMessageFields(builder: AnalyticsTracker.EventBuilder, message: LocalPushMessage) {
        applyCommonFields(builder, message.identifier, message.title)
        // Sent in whole seconds; 1_060_999 ms becomes 1_060.
        builder.putParam("CustomTimestamp", TimeUnit.MILLISECONDS.toSeconds(message.timestamp))
    }
}
