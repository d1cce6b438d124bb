/*
 * Starts and stops tracking an item at a given position.
 */
package app.impressions

internal interface TrackingController {

    fun startTracking(position: MetricsTrackingPosition)
    fun stopTracking()
}
