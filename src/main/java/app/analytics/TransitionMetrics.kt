/*
 * Sends transition analytics events: back clicks tagged with the tracker's current screen name,
 * and the closing of the splash screen.
 */
package app.analytics

import com.zennolix.android.ui.common.base.ScreenController
import app.webapp.WebAppController

class TransitionMetrics(private val metrics: AnalyticsTracker) {

    private fun sendBackClick(screenName: String) {
        metrics.EventBuilder("TransitionClick").apply {
            putType("back")
            putScreenName(screenName)
            send()
        }
    }

    /**
     * Nothing is sent while the tracker's screen name is empty.
     */
    fun reportBackClick() {
        val screenName = metrics.screenName
        if (screenName.isNotEmpty()) {
            sendBackClick(screenName)
        }
    }

    /**
     * Only a WebAppController whose isReady is true counts as a back click; a null controller or
     * any other type sends nothing.
     */
    fun onScreenClosed(controller: ScreenController?) {
        if ((controller is WebAppController) && controller.isReady()) {
            reportBackClick()
        }
    }

    fun reportSplashClose() {
        metrics.EventBuilder("SplashScreenClose").send()
    }

}
