/*
 * Page transformer that shrinks and shifts the pages beside the centered one and hides pages more
 * than one page away.
 */
package com.zennolix.android.ui.stories

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.util.NumericHelper
import kotlin.math.abs
import kotlin.math.max

class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            // The centered page gets every property reset, so scale and translation left by
            // earlier calls do not stick.
            NumericHelper.approxEqual(position, 0f) -> {
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
                page.alpha = 1f
            }
            position in -1f..1f -> {
                // Pages shrink as they move away from the center, down to MIN_SCALE
                val scaleFactor = max(MIN_SCALE, 1 - abs(position / 3))
                val vertMargin = page.height * (1 - scaleFactor) / 2
                val horzMargin = page.width * (1 - scaleFactor) / 2
                // Each page is pulled toward the center by its horizontal margin minus half its
                // vertical margin, on the side opposite its offset.
                page.translationX = if (position < 0) horzMargin - vertMargin / 2 else -horzMargin + vertMargin / 2
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
                page.alpha = 1f
            }
            else -> {
                // Only alpha changes here, so scale and translation keep the values from the last
                // visible frame.
                page.alpha = 0f
            }
        }
    }

    companion object {
        private const val MIN_SCALE = 0.8f
    }
}
