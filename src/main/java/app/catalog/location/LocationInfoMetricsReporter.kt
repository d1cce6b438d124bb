/*
 * Sends analytics events for the location_info request. A successful response with content sends a
 * loaded event. An empty response, or any thrown error, goes through one error event carrying URL,
 * throwable type and status code.
 */
package app.catalog.location

import app.analytics.AnalyticsTracker
import app.endpoints.EndpointsRepository
import app.util.hasContent
import com.squareup.moshi.JsonDataException
import retrofit2.Response

class LocationInfoMetricsReporter(
        private val metrics: AnalyticsTracker,
        private val endpointsRepository: EndpointsRepository
) {

    private fun reportTechError(e: Throwable?, code: Int, url: String) {
        metrics.EventBuilder("TechLocationInfoError")
                .apply {
                    putUrl(url)
                    putThrowableType(e)
                    putStatusCode(code)
                }
                .send()
    }

    fun onLocationInfoError(e: Throwable) {
        // A JSON parse failure is logged with status 200 and any other error with 0, against the
        // current environment's search URL.
        reportTechError(e, if (e is JsonDataException) 200 else 0, endpointsRepository.currentEnvironment.searchUrl + "location_info")
    }

    fun onLocationInfoResponse(response: Response<*>) {
        val hasContent = response.raw().hasContent
        val url = response.raw().request.url.toString()

        if (hasContent) {
            metrics.EventBuilder("TechLocationInfoLoaded")
                    .apply {
                        putUrl(url)
                    }
                    .send()
        } else {
            // The throwable is null here, and the real HTTP code is recorded.
            reportTechError(null, response.code(), url)
        }
    }
}
