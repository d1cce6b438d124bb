/*
 * Adjust SDK hooks: activity pause and resume, and tracking an event by token.
 */
package app.analytics

interface AdjustTracker {
    fun onActivityPause()

    fun onActivityResume()

    fun trackEvent(token: String)
}
