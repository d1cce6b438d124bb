/*
 * Preferred ad width and height, both in density-independent pixels.
 */
package ads

import androidx.annotation.Dimension

data class AdPreferableSize(
    @Dimension(unit = Dimension.DP) val preferableWidth: Int,
    @Dimension(unit = Dimension.DP) val preferableHeight: Int
)
