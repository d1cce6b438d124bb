/*
 * Position of a tracked item together with an optional screen name.
 */
package app.impressions

data class MetricsTrackingPosition(
        val position: Int,
        val screenName: String?
)
