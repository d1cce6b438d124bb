/*
 * recalculate sorts the items with the given comparator, then totals price and savings weighted by
 * count and derives two flags in one pass. The getters return the values from the last refresh.
 */
package app.cart.groups

import app.cart.CartItem2
import com.zennolix.android.model.DateUtils2 as TimeSource

abstract class TimedCartGroup(private val comparator: Comparator<CartItem2>, private val time: TimeSource) :
    BaseCartGroup() {

    private var rawPrice = 0f
    private var rawSavings = 0f
    private var allMarked = false
    private var allAvailable = false

    protected val isAllMarkedRaw: Boolean
        get() = allMarked

    protected val rawTotalPrice: Float
        get() = rawPrice

    protected val rawTotalSavings: Float
        get() = rawSavings

    val totalPrice get() = rawTotalPrice

    val isAllMarked get() = isAllMarkedRaw

    val isAllAvailable get() = allAvailable

    override fun recalculate(items: ArrayList<CartItem2>) {
        items.sortWith(comparator)
        // The calendar is read once, so every item is tested against the same moment.
        val calendar = time.currentCalendar()
        rawPrice = 0f
        rawSavings = 0f
        allMarked = true
        allAvailable = true
        items.forEach { item ->
            rawPrice += item.priceNew * item.count
            rawSavings += item.savings * item.count

            if (!item.isChecked) {
                allMarked = false
            }
            // Checked items never clear this flag. The first unchecked, non-expired item does, and
            // after that the guard skips isExpired.
            if (allAvailable && !item.isChecked && !item.isExpired(calendar)) {
                allAvailable = false
            }
        }
    }

}
