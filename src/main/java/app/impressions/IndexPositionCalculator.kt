/*
 * Turns an adapter index into a one-based position: 0 becomes 1.
 */
package app.impressions

object IndexPositionCalculator : PositionCalculator {

    override fun calculatePosition(item: MetricsTrackable, adapterPosition: Int): Int {
        return adapterPosition + 1
    }
}
