/*
 * Maps an item's adapter position to its reported position.
 */
package app.impressions

interface PositionCalculator {
    /**
     * Calculates item position.
     */
    fun calculatePosition(item: MetricsTrackable, adapterPosition: Int): Int
}
