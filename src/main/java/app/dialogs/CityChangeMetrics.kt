/*
 * Sends analytics for the change-city dialog. Each method builds one event, tags it with the
 * changeSelectedCity slug and sends it. The two button events share the DialogButtonClick name and
 * differ only by button name.
 */
package app.dialogs

import app.analytics.AnalyticsTracker

class CityChangeMetrics(private val metrics: AnalyticsTracker) {
    fun logSwitchToSuggested() {
        metrics.EventBuilder("DialogButtonClick")
            .tagChangeSelectedCity()
            .putButtonName("switchToSuggested")
            .send()
    }

    fun logClose() {
        metrics.EventBuilder("DialogClose")
            .tagChangeSelectedCity()
            .send()
    }

    fun logKeepTheSame() {
        metrics.EventBuilder("DialogButtonClick")
            .tagChangeSelectedCity()
            .putButtonName("keepTheSame")
            .send()
    }

    fun logAppear() {
        metrics.EventBuilder("DialogAppear")
            .tagChangeSelectedCity()
            .send()
    }

    /**
     * All four events go through this helper, so they carry the same slug.
     */
    private fun AnalyticsTracker.EventBuilder.tagChangeSelectedCity() = putSlug("changeSelectedCity")
}
