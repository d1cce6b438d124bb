/*
 * Times two launch phases on the shared Chronograph: the splash phase starts in onSplashFinished
 * and the home phase in onHomeContentReady, and each key is kept in its own field until the
 * matching stop call ends it. A stop with nothing pending does nothing, and because the field is
 * cleared before stopping, a repeated stop never stops the same key twice.
 */
package app.metrics

internal class HomeSplashTracker(private val chronograph: Chronograph) {

    private var splashMilestone: MetricKey? = null
    private var homeMilestone: MetricKey? = null

    fun stopSplashScreen() {
        val milestonePrev = splashMilestone ?: return
        splashMilestone = null
        chronograph.stop(milestonePrev)
    }

    fun stopHomeContent() {
        val milestonePrev = homeMilestone ?: return
        homeMilestone = null
        chronograph.stop(milestonePrev)
    }

    fun onSplashFinished(isNewSession: Boolean) {
        val milestone = if (isNewSession) LaunchMilestone.NewSessionSplashScreenFinished else LaunchMilestone.SplashScreenFinished
        chronograph.start(milestone)
        splashMilestone = milestone
    }

    fun onHomeContentReady(locationInfoPending: Boolean, locationInfoLoaded: Boolean) {
        // Only a settled location state picks a key; while location info is pending the result is
        // null, so no timer starts and any earlier home key is dropped without being stopped.
        val milestone = when {
            !locationInfoPending && locationInfoLoaded -> LaunchMilestone.HomeContentAppearsAfterLocationInfoLoaded
            !locationInfoPending && !locationInfoLoaded -> LaunchMilestone.HomeContentAppeared
            else -> null
        }
        milestone?.let { chronograph.start(it) }
        homeMilestone = milestone
    }
}
