/*
 * Sends technical analytics events about in-app loading. Each method builds one named event, adds
 * its fields and sends it.
 */
package app.inapp2

import app.analytics.AnalyticsTracker
import com.zennolix.android.dto.InAppDto
import retrofit2.Response

class InAppTechMetrics(private val metrics: AnalyticsTracker) {

    fun sendError(requestId: String, response: Response<*>?, e: Throwable?) {
        metrics.EventBuilder("TechAdsInappsError").apply {
            // A missing response is reported as status code 0.
            putStatusCode(response?.code() ?: 0)
            putThrowableType(e)
            putRequestId(requestId)
        }.send()
    }

    fun sendRequested(requestId: String) {
        metrics.EventBuilder("TechAdsInappsRequested").apply {
            putRequestId(requestId)
        }.send()
    }

    fun sendLoaded(
        requestId: String,
        response: Response<*>,
        list: List<String>?,
    ) {
        metrics.EventBuilder("TechAdsInappsLoaded").apply {
            // Slugs are added only when a list is given.
            if (list != null) {
                putList("Slugs", list)
            }
            putStatusCode(response.code())
            putRequestId(requestId)
        }.send()
    }

    fun sendParseError(requestId: String?, json: String, inAppSource: String) {
        metrics.EventBuilder("TechInappsParseError").apply {
            putParam("InAppData", json)
            putInAppSource(inAppSource)
            putRequestId(requestId)
        }.send()
    }

    fun reportUnknownTemplate(
        requestId: String?,
        json: String,
        items: Collection<InAppDto>,
        inAppSource: String,
    ) {
        // Any item whose layout key fails the lookup makes this false. An empty collection passes,
        // so nothing is sent. For example, keys "popup" and "unknown" send one parse-error event
        // carrying the whole JSON.
        val known = items.all { DesignTemplate.fromDesignTemplate(it.layout.designTemplate) != null }
        if (!known) {
            sendParseError(requestId, json, inAppSource)
        }
    }
}
