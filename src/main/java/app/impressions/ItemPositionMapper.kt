/*
 * Turns adapter indices into 1-based positions that count only items the predicate accepts.
 * computePositions must run on the current list before calculatePosition.
 */
package app.impressions

class ItemPositionMapper(private val isItemHasPosition: (Any) -> Boolean) : PositionCalculator {
    private var size = 0
    private var positions = intArrayOf()

    fun computePositions(items: List<Any>) {
        size = items.size
        if (positions.size < size) {
            positions = IntArray(size)
        }
        var offset = 1

        // positions start at 1 and only advance past items that have a position
        for (i in items.indices) {
            // Each item gets the count of accepted items before it, plus one. For accepted,
            // rejected and accepted items this gives 1, 2, 2.
            positions[i] = offset
            if (isItemHasPosition(items[i])) {
                offset++
            }
        }
    }

    override fun calculatePosition(item: MetricsTrackable, adapterPosition: Int): Int {
        return if (adapterPosition < size) positions[adapterPosition] else adapterPosition + 1
    }
}
