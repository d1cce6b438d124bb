package app.dialogs

import app.analytics.AnalyticsTracker

class CityChangeMetrics(private val metrics: AnalyticsTracker) {
    fun logSwitchToSuggested() {
        // "DialogButtonClick" is shared with logKeepTheSame, and only the button name tells the
        // two apart.
        app.analytics.EventBuilder("DialogButtonClick")
            .tagChangeSelectedCity()
            .putButtonName("switchToSuggested")
            .send()
    }

    fun logClose() {
        app.analytics.EventBuilder("DialogClose")
            .tagChangeSelectedCity()
            .send()
    }

    fun logKeepTheSame() {
        app.analytics.EventBuilder("DialogButtonClick")
            .tagChangeSelectedCity()
            .putButtonName("keepTheSame")
            .send()
    }

    fun logAppear() {
        app.analytics.EventBuilder("DialogAppear")
            .tagChangeSelectedCity()
            .send()
    }

    /**
     * Every event from this class carries the slug "changeSelectedCity", which ties it to this
     * dialog.
     */
    private fun AnalyticsTracker.EventBuilder.tagChangeSelectedCity() = putSlug("changeSelectedCity")
}
