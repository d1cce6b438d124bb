/*
 * Smooth-scrolls a target to the start of the list at a fixed pace, leaving it startOffset pixels
 * past the start edge.
 */
package com.zennolix.android.ui.common

import android.content.Context
import android.util.DisplayMetrics
import androidx.annotation.Px
import androidx.recyclerview.widget.LinearSmoothScroller

// Scrolls the target view to the start of the box, shifted by startOffset
class HeaderSmoothScroller(context: Context, @Px private val startOffset: Int) : LinearSmoothScroller(context) {
    companion object {
        private const val MILLISECONDS_PER_INCH = 75f
    }

    override fun getHorizontalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START

    override fun getVerticalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START

    /**
     * Ignores the snap preference and the view end: with boxStart 0, viewStart 300 and offset 40
     * it returns -260, which moves the view to 40.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        boxStart - viewStart + startOffset

    /**
     * At 420 dpi this gives about 0.18 ms per pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi
}
