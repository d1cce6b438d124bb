/*
 * Sends a "BannerLoadError" analytics event naming the banner's id and itemId2. Load failures and
 * show failures produce the same event and differ only in the error code passed.
 */
package ads

import app.analytics.AnalyticsTracker

class BannerErrorReporter(private val metrics: AnalyticsTracker) {
    private fun sendError(ad: BannerAd3, errorCode: Int) {
        // The builder is filled with source, banner fields and code, then sent in one step.
        metrics.EventBuilder("BannerLoadError").apply {
            putEventSource(AnalyticsTracker.EventSource.DIV)
            putParam("BannerId", ad.id)
            putParam("BannerName", ad.itemId2)
            putParam("ErrorCode", errorCode)
            send()
        }
    }

    fun reportLoadFailure(ad: BannerAd3) {
        sendError(ad, 9001)
    }

    fun reportShowFailure(ad: BannerAd3) {
        sendError(ad, 9002)
    }
}
