/*
 * A smooth scroller that brings its target to rest dpToPxRes(16) past the start of the scroll box,
 * and moves more slowly per pixel as screen density falls.
 */
package com.zennolix.android.ui.retailers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import app.image.dpToPxRes

class RetailersHeaderSmoothScroller(
    private val context: Context
) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        // Ignores the view end, the box end and snapPreference. For example, with boxStart 0,
        // viewStart 300 and an offset of 48, dt is -252, leaving the view's start at 48.
        return boxStart - viewStart + context.dpToPxRes(16)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel: at densityDpi 480 this gives 75/480 = 0.15625.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 75f
    }
}
