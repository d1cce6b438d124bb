/*
 * Names the navigation source: "Deeplink" for external links, otherwise the tracker's current
 * screen name.
 */
package app.deeplink

import app.analytics.AnalyticsTracker

class DeepLinkFromScreenProvider(private val metrics: AnalyticsTracker) {

    fun getSourceName(isExternal: Boolean): String {
        return if (isExternal) "Deeplink" else metrics.screenName
    }
}
