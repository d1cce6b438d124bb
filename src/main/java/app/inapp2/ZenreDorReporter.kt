/*
 * Sends analytics events for in-app image loading, tagging each with the slug, request id and
 * source from the shared metric context. Load failures also carry the URL, throwable type and a
 * status code read from the exception message.
 */
package app.inapp2

import android.util.Log
import app.analytics.AnalyticsTracker
import app.util.CrashLogger
import app.util.stackTraceString
import java.io.IOException

class ZenreDorReporter(
    private val metrics: AnalyticsTracker,
    private val metricsContext: InAppMetricContext
) {
    /**
     * For "HTTP 404" the text after the first space is "404", giving 404. For "HTTP 404 Not Found"
     * toInt fails, the error is logged only if crash logging is on, and the result is 0. A message
     * with no space also gives 0.
     */
    private fun parseStatusCode(throwable: Throwable): Int {
        return if (throwable.message?.contains("HTTP") == true || throwable is IOException) {
            // The status code is expected right after the first space of the message
            val statusCode = try {
                throwable.message?.substringAfter(' ', "0")?.toInt()
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    val stackTrace = stackTraceString(e)
                    Log.e(
                        "Lessy",
                        CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace
                    )
                }
                null
            }
            statusCode ?: 0
        } else {
            0
        }
    }

    fun reportImageLoadError(throwable: Throwable, url: String) {
        with(metrics.EventBuilder("TechInappsImageLoadError")) {
            putSlug(metricsContext.slug)
            putRequestId(metricsContext.requestId)
            putInAppSource(metricsContext.inAppSource)
            putUrl(url)
            putStatusCode(parseStatusCode(throwable))
            putThrowableType(throwable)
            send()
        }
    }

    fun reportImagesCompleted() {
        with(metrics.EventBuilder("TechInappsImagesCompleted")) {
            putSlug(metricsContext.slug)
            putRequestId(metricsContext.requestId)
            putInAppSource(metricsContext.inAppSource)
            send()
        }
    }
}
