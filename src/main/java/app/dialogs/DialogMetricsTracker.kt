/*
 * Sends analytics events for a service web dialog, each tagged with the screen name of the
 * service. logAppear sends WebViewAppear only once until logClose clears the flag, so repeated
 * ready callbacks give one appear event per opening.
 */
package app.dialogs

import app.analytics.AnalyticsTracker
import app.analytics.ScreenNames
import app.deeplink.DeepLinkContext
import app.navigation.OpenWebViewContext
import app.payment.ServiceType

class DialogMetricsTracker(
    service: ServiceType,
    private val metrics: AnalyticsTracker,
    private val deepLinkContext: DeepLinkContext
) {
    private val serviceKey = ScreenNames.serviceName(service)
    private var hasAppeared = false

    /**
     * Reports a web view opening of the EATS type with no URL, carrying the deep link context.
     */
    fun reportServiceEvent() {
        metrics.trackWebViewOpen(
            url = null,
            context = OpenWebViewContext(deepLinkContext),
            webViewType = AnalyticsTracker.OpenWebViewType.EATS
        )
    }

    fun logClose() {
        hasAppeared = false
        metrics.EventBuilder("WebViewClose").run {
            this.putScreenName(serviceKey)
            send()
        }
    }

    fun logError(errorType: String) {
        metrics.EventBuilder("ErrorAppear").run {
            this.putErrorTypeName(errorType)
            this.putScreenName(serviceKey)
            send()
        }
    }

    fun logAppear() {
        if (!hasAppeared) {
            hasAppeared = true
            val uri = deepLinkContext.uri
            metrics.EventBuilder("WebViewAppear").run {
                this.putParam("DeepLinkDestination", uri.toString().substringBefore('?'))
                this.putParam("DeepLinkContent", uri.query ?: "")
                this.putScreenName(serviceKey)
                send()
            }
        }
    }
}
