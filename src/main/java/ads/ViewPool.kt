/*
 * Maps a promo position to a placement that gives the item indices where promo views go in a list
 * of a given size. The Factory reads the position's repeat block. It then builds a single-index
 * placement or a stepped-range placement, or returns null when the block is unusable. The base
 * class holds screen and the dynamic flag, scales stored values to the list size, and supplies the
 * shared halves of equals and hashCode.
 */
package ads

import app.util.TextFormatter
import com.zennolix.android.dto.Promo
import kotlin.math.roundToInt

sealed class ViewPool(
    val screen: Promo.Screen,
    private val isDynamic: Boolean
) {
    abstract fun createRange(itemsCount: Int): IntProgression

    // For dynamic placements the value is a percentage of itemsCount
    protected fun scaleToCount(count: Int, itemsCount: Int) = if (isDynamic) {
        (itemsCount * count.coerceIn(0, 100) / 100.0).roundToInt()
    } else {
        // Static values pass through as absolute indices. In the dynamic branch, count 25 with
        // itemsCount 10 gives 2.5, which rounds to 3, and count 150 is clamped to 100 first,
        // giving 10.
        count
    }

    // Compares the fields shared by all placements
    protected fun baseEquals(other: ViewPool): Boolean {
        return screen == other.screen && isDynamic == other.isDynamic
    }

    // Hash of the fields shared by all placements
    protected fun getDirect(): Int {
        return (screen.hashCode() + 5381) * 33 + isDynamic.hashCode()
    }

    companion object Factory {
        fun create(position: Promo.Position): ViewPool? {
            val repeat = position.repeat
            return if (repeat == null) {
                OffsetPlacement(position.screen, position.dynamicOffset, position.offset)
            } else {
                val start = repeat.start
                val step = repeat.step
                val end = repeat.end
                // A missing bound, a negative step or an end below start makes the position
                // unusable, so no placement is built.
                if (start == null || step == null || step.toInt() < 0 || end == null || end.toInt() < start.toInt()) {
                    null
                } else {
                    val startInt = start.toInt()
                    val stepInt = step.toInt()
                    val endInt = end.toInt()
                    when {
                        // A zero step or a one-value range becomes a single index at start. This
                        // also keeps a zero step away from IntProgression.fromClosedRange, which
                        // rejects it.
                        stepInt == 0 || startInt == endInt -> {
                            OffsetPlacement(position.screen, position.dynamicOffset, startInt)
                        }
                        else -> RangePlacement(position.screen, position.dynamicOffset, startInt, endInt, stepInt)
                    }
                }
            }
        }
    }

    class OffsetPlacement(screen: Promo.Screen, isDynamic: Boolean, private val offset: Int) :
        ViewPool(screen, isDynamic) {

        override fun createRange(itemsCount: Int): IntProgression {
            // The offset is scaled like the range bounds but, unlike RangePlacement, it is not
            // capped at itemsCount.
            return scaleToCount(offset, itemsCount).let { it..it }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is OffsetPlacement && offset == other.offset && baseEquals(other)
        }

        override fun hashCode(): Int {
            return getDirect() * 33 + offset
        }

        override fun toString(): String {
            return TextFormatter.describeObject(this, "offset" to offset)
        }
    }

    class RangePlacement(
        screen: Promo.Screen,
        isDynamic: Boolean,
        private val start: Int,
        private val end: Int,
        private val step: Int
    ) : ViewPool(screen, isDynamic) {

        override fun createRange(itemsCount: Int): IntProgression {
            val scaledStart = scaleToCount(start, itemsCount)
            // limit with itemsCount
            val scaledEnd = scaleToCount(end, itemsCount).coerceAtMost(itemsCount)

            // Example: a static placement with start 2, end 10 and step 3, given itemsCount 8,
            // yields 2, 5 and 8. The step is never scaled, even for dynamic placements.
            return IntProgression.fromClosedRange(scaledStart, scaledEnd, step)
        }

        override fun toString(): String {
            return TextFormatter.describeObject(this, "start" to start, "end" to end, "step" to step)
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is RangePlacement -> false
                else -> start == other.start && end == other.end && step == other.step && baseEquals(other)
            }
        }

        override fun hashCode(): Int {
            // Folds start, end and step into the shared hash with the same multiply-by-33 pattern,
            // matching the fields that equals compares.
            return (((getDirect() * 33 + start) * 33 + end) * 33) + step
        }
    }
}
