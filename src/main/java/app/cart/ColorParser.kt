/*
 * Turns an optional hex color string into a color int, returning 0 when the string is null or
 * cannot be parsed.
 */
package app.cart

import com.zennolix.android.ui.common.HexColors

private fun parseColorOrDefault(hex: String?): Int {
    if (hex != null) {
        val color = HexColors.parseHexColor(hex)
        if (color != null) {
            return color
        }
    }
    return 0
}

fun parseColor(str: String?): Int {
    return parseColorOrDefault(str)
}
