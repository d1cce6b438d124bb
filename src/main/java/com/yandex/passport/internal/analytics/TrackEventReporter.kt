/*
 * Reports the stages of a track as analytics events, each keyed by the track id under "track_id".
 * Every public method passes its event and pairs to the private report helper, which builds a map
 * and hands it to the tracker. The id is not sent as is: trackIdValue first passes it through
 * StringMaskUtils.mask.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.util.StringMaskUtils

internal class TrackEventReporter(private val tracker: AppAnalyticsTracker) {

    fun reportStart(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.start(),
            "track_id" to trackIdValue(trackId)
        )
    }

    fun reportSuccess(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.success(),
            "track_id" to trackIdValue(trackId)
        )
    }

    /**
     * Besides the masked id, sends the error code as "message" and the exception's full stack
     * trace as "error".
     */
    fun reportErrorDetails(trackId: TrackId, eventError: EventError) {
        report(
            AnalyticsEvent.TrackEvent.events.error(),
            "track_id" to trackIdValue(trackId),
            "message" to eventError.errorCode,
            "error" to Log.getStackTraceString(eventError.exception)
        )
    }

    fun reportFinish(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.finish(),
            "track_id" to trackIdValue(trackId)
        )
    }

    fun reportFailure(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.failure(),
            "track_id" to trackIdValue(trackId)
        )
    }

    fun reportRetry(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.retry(),
            "track_id" to trackIdValue(trackId)
        )
    }

    /**
     * Exposed as continue but reported with the proceed event.
     */
    fun reportContinue(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.proceed(),
            "track_id" to trackIdValue(trackId)
        )
    }

    fun reportSkip(trackId: TrackId) {
        report(
            AnalyticsEvent.TrackEvent.events.skip(),
            "track_id" to trackIdValue(trackId)
        )
    }

    /**
     * If mask returns null, the text "null" is sent instead, so the map value stays non-null.
     */
    private fun trackIdValue(trackId: TrackId): String = StringMaskUtils.mask(trackId.value) ?: "null"

    private fun report(event: AnalyticsEvent.ReportEvent, vararg pairs: Pair<String, String>) {
        tracker.trackEvent(event, mapOf(*pairs))
    }
}
