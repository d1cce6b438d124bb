/*
 * Sends analytics events about banner loading: BannerLoaded with the load time and BannerLoadError
 * with an error code. Template URL and template load time go into a "Value" param as a small JSON
 * object. reportBindFailure sends a BannerLoadError with code 100503 and also forwards the
 * exception to the error reporter.
 */
package ads

import ads.AdSource.Loader.LoadError
import ads.AdSource.Loader.LoadedAd
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.util.causeChain
import com.zennolix.android.ui.common.bindings.ad.AdResultHolder
import com.squareup.moshi.JsonWriter
import okio.Buffer

class BannerAdMetrics(
        private val metrics: AnalyticsTracker,
        private val screenName: String,
        private val errorReporter: ErrorReporting
) {
    /**
     * Adds the JSON value only when templateUrl is given, e.g. {"DivTemplateUrl":"<url>"}; the
     * exception details are added only when present.
     */
    private fun reportLoadError(ad: BannerAd<*>, errorCode: Int, exceptionDetails: String? = null, templateUrl: String? = null) {
        metrics.EventBuilder("BannerLoadError").run {
            putBanner(ad)
            putScreenName(screenName)
            putDirectRequestId(ad.label)
            if (templateUrl != null) {
                // JsonWriter writes into an in-memory Buffer and is closed before readUtf8, so the
                // object is complete when it is read.
                val value = Buffer().use { buf ->
                    JsonWriter.of(buf).use { writer ->
                        writer.beginObject()
                        writer.name("DivTemplateUrl")
                        writer.value(templateUrl)
                        writer.endObject()
                    }
                    buf.readUtf8()
                }
                putParam("Value", value)
            }
            putParam("ErrorCode", errorCode)
            if (exceptionDetails != null) {
                putExceptionDetails(exceptionDetails)
            }
            send()
        }
    }

    fun reportBindFailure(ad: BannerAd<*>, e: Throwable) {
        errorReporter.reportError("ads.yandex.bindingFailed", "Failed to bind ${ad}", e)
        // The exception's cause chain goes into the event as its details.
        reportLoadError(ad, 100503, exceptionDetails = e.causeChain())
    }

    /**
     * A non-null result always wins: it sends BannerLoaded even if error is set. Only with a null
     * result is the error reported, and if both are null nothing is sent.
     */
    fun reportLoaded(ad: BannerAd<*>, result: LoadedAd?, error: LoadError?, templateUrl: String? = null) {
        if (result != null) {
            val loadTimeValue = result.loadTime
            // Only AdResultHolder results carry cachedId; any other result type gives null here.
            val cachedId = (result as? AdResultHolder)?.cachedId
            metrics.EventBuilder("BannerLoaded").run {
                putBanner(ad)
                putScreenName(screenName)
                putDirectRequestId(ad.label)
                // The object holds only the keys whose values are present; with only cachedId =
                // 120 it becomes {"DivTemplateLoadTime":120}.
                if (templateUrl != null || cachedId != null) {
                    val value = Buffer().use { buf ->
                        JsonWriter.of(buf).use { writer ->
                            writer.beginObject()
                            if (templateUrl != null) {
                                writer.name("DivTemplateUrl")
                                writer.value(templateUrl)
                            }
                            if (cachedId != null) {
                                writer.name("DivTemplateLoadTime")
                                writer.value(cachedId.toLong())
                            }
                            writer.endObject()
                        }
                        buf.readUtf8()
                    }
                    putParam("Value", value)
                }
                putParam("BannerLoadTime", loadTimeValue)
                send()
            }
        } else if (error != null) {
            reportLoadError(ad, error.errorCode, error.exceptionDetails, templateUrl)
        }
    }
}
