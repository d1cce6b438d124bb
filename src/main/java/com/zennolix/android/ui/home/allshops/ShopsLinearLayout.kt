/*
 * A horizontal layout manager whose smooth scroll snaps the target item to the start edge, moves
 * it a further 13dp, and runs at a fixed speed per inch.
 */
package com.zennolix.android.ui.home.allshops

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes

class ShopsLinearLayout(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    private val linearSmoothScroller = object : LinearSmoothScroller(context) {

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            // Adds 13dp to the distance that snapping to the start would need, so the target ends
            // up shifted past the edge.
            return super.calculateDxToMakeVisible(view, snapPreference) + view.dpToPxRes(13)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel equals 75 divided by the screen density, so a scroll of one
            // inch takes about 75 ms on any screen.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

        val MILLISECONDS_PER_INCH = 75f
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The same scroller instance is reused; only its target changes for each call.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
