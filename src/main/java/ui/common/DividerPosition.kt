/*
 * Chooses which edges of a view get a divider; fromAttr maps the attribute integer, with 0 and
 * unknown values giving NONE.
 */
package ui.common

internal enum class DividerPosition {
    NONE, TOP, BOTTOM, TOP_AND_BOTTOM, START;

    companion object {
        @JvmStatic
        fun fromAttr(index: Int): DividerPosition = when (index) {
            1 -> TOP
            2 -> BOTTOM
            3 -> TOP_AND_BOTTOM
            4 -> START
            0 -> NONE
            else -> NONE
        }
    }
}
