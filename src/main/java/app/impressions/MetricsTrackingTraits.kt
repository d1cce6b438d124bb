/*
 * Per-item impression settings. The shared default counts the position as viewable, needs 1
 * percent visible area and has no visibility actions.
 */
package app.impressions

import app.analytics.blocks.ItemBinding

data class MetricsTrackingTraits(
        val hasViewablePosition: Boolean,
        val minVisibleAreaPercentage: Int,
        val visibilityActions: List<ItemBinding>?
) {

    companion object {

        private val DEFAULT: MetricsTrackingTraits = MetricsTrackingTraits(true, 1, null)

        val default: MetricsTrackingTraits get() = DEFAULT
    }
}
