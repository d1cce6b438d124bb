/*
 * Turns Kotlin Result values and throwables into analytics events sent through the given
 * AppAnalyticsTracker. The auth, registration and login methods each send a success event with an
 * empty map when the result succeeded, or an error event whose "error" entry holds the full stack
 * trace when it failed. reportThrowable sends the same stack trace for a bare throwable.
 * reportUidResult instead sends a single uidResult event on both outcomes, carrying the uid, part
 * of the track id, the extra text and a success flag.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import androidx.collection.ArrayMap
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.exception.BackendErrorException

internal class DefaultResultReporter(private val tracker: AppAnalyticsTracker) : ResultAnalyticsReporter {

    override fun <T> reportAuthResult(result: Result<T>) {
        if (result.isSuccess) {
            tracker.trackEvent(AnalyticsEvent.ResultEvent.events.authSuccess(), emptyMap())
        }
        result.exceptionOrNull()?.let {
            tracker.trackEvent(AnalyticsEvent.ResultEvent.events.authError(), mapOf("error" to Log.getStackTraceString(it)))
        }
    }

    override fun <T> reportRegResult(result: Result<T>) {
        if (result.isSuccess) {
            tracker.trackEvent(AnalyticsEvent.ResultEvent.events.regSuccess(), emptyMap())
        }

        result.exceptionOrNull()?.let {
            tracker.trackEvent(AnalyticsEvent.ResultEvent.events.regError(), mapOf("error" to Log.getStackTraceString(it)))
        }
    }

    override fun reportThrowable(e: Throwable) {
        val metaInfo: ArrayMap<String, String> = ArrayMap()
        metaInfo["error"] = Log.getStackTraceString(e)
        tracker.trackEvent(AnalyticsEvent.ThrowableEvent.events.throwable(), metaInfo)
    }

    override fun <T> reportLoginResult(result: Result<T>) {
        if (result.isSuccess) {
            tracker.trackEvent(AnalyticsEvent.ResultEvent.events.loginSuccess(), emptyMap())
        }

        result.exceptionOrNull()?.let {
            tracker.trackEvent(AnalyticsEvent.ResultEvent.events.loginError(), mapOf("error" to Log.getStackTraceString(it)))
        }
    }

    /**
     * Example: trackId "abcdefg" has length 7, so substring(3) sends "defg"; with an odd length
     * the kept half is the longer one. A null extra is sent as an empty string.
     */
    override fun <T> reportUidResult(result: Result<T>, uid: Uid, trackId: String, extra: String?) {
        val metaInfo: ArrayMap<String, String?> = ArrayMap()

        metaInfo["uid"] = uid.value.toString()
        // Only the second half of the track id is reported
        metaInfo["track_id_half"] = trackId.substring(trackId.length / 2)
        metaInfo["extra"] = extra.orEmpty()

        if (result.isSuccess) {
            metaInfo["success"] = "1"
        }

        result.exceptionOrNull()?.let {
            // Both branches set success to "0". A BackendErrorException has its message prefixed
            // with "status=", while any other exception stores its raw message, which may be null
            // because this map allows null values.
            when (it) {
                is BackendErrorException -> {
                    metaInfo["success"] = "0"
                    metaInfo["error"] = "status=${it.message}"
                }
                else -> {
                    metaInfo["success"] = "0"
                    metaInfo["error"] = it.message
                }
            }
        }

        // Sent exactly once per call whatever the outcome, unlike the other report methods, which
        // choose between a success and an error event.
        tracker.trackEvent(AnalyticsEvent.UidEvent.events.uidResult(), metaInfo)
    }
}
