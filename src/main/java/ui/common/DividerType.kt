/*
 * Chooses the divider's start and end insets; fromAttr maps 1 to 6 onto the types, and 0 or any
 * other value gives NONE.
 */
package ui.common

internal enum class DividerType {
    NORMAL, ICON, ICON_MARGIN, NONE, MARGIN, ICON_HALF_MARGIN, MARGIN_0_75;

    companion object {
        @JvmStatic
        fun fromAttr(index: Int): DividerType = when (index) {
            1 -> NORMAL
            2 -> ICON
            3 -> ICON_MARGIN
            4 -> MARGIN
            5 -> ICON_HALF_MARGIN
            6 -> MARGIN_0_75
            0 -> NONE
            else -> NONE
        }
    }
}
