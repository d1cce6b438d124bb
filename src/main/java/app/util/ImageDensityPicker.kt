/*
 * Picks the image whose density key is closest to the display density and reads the density from
 * the number of x's before "hdpi".
 */
package app.util

import kotlin.math.abs
import kotlin.math.ceil

object ImageDensityPicker {

    fun pickImage(
        displayDensityFloat: Float,
        images: Map<String, String>
    ): String {
        val displayDensity = ceil(displayDensityFloat).toInt()
        var bestImage: String? = null
        var bestDiff = Int.MAX_VALUE
        images.keys.forEach { jsDensity ->
            val density = ImageDensityPicker.parseDensity(jsDensity) ?: return@forEach
            val diff = density - displayDensity
            // Ties favour the higher density. At a display density of 2.3, ceil gives 3; "xhdpi"
            // (2) has a diff of -1 and "xxxhdpi" (4) has a diff of +1, so 4 wins.
            if (abs(diff) < abs(bestDiff) || abs(diff) == abs(bestDiff) && diff > bestDiff) {
                bestDiff = diff
                bestImage = images[jsDensity]
            }
        }
        // If no key parses, the first value is used, and an empty map throws here.
        return bestImage ?: images.values.first()
    }

    fun parseDensity(imageKey: String): Int? {
        val start = imageKey.indexOf("hdpi", ignoreCase = true)
        if (start == -1) return null
        var density = 1
        var scan = start
        // Each x directly before "hdpi" adds one: "hdpi" gives 1 and "xxhdpi" gives 3.
        while (scan > 0 && imageKey[scan - 1].lowercaseChar() == 'x') {
            density++
            scan--
        }
        return density
    }
}
