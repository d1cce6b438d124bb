/*
 * Holds the slide-up handle's height, width, top margin and corner radius in dp. The shared
 * default is a 40 by 4 dp handle with a 4 dp top margin and a 22 dp radius.
 */
package app.slideup

import androidx.annotation.Dimension

data class SlideUpIconSettings(@Dimension(unit = Dimension.DP) val height: Int,
                               @Dimension(unit = Dimension.DP) val width: Int,
                               @Dimension(unit = Dimension.DP) val topMargin: Int,
                               @Dimension(unit = Dimension.DP) val radius: Int) {

    companion object Factory {
        private val DEFAULT = SlideUpIconSettings(
                height = 4,
                width = 40,
                topMargin = 4,
                radius = 22
        )

        val default: SlideUpIconSettings
            get() = DEFAULT
    }
}
