/*
 * Lets a subclass show or hide a view during vertical nested scrolls and flings, passing only the
 * direction to handleScroll.
 */
package com.zennolix.android.ui.common

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Hide or show view upon scrolling.
 */
abstract class HideOnScrollBehavior : CoordinatorLayout.Behavior<View>() {
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = (axes and View.SCROLL_AXIS_VERTICAL) != 0

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // Consumed scroll decides the direction when it is nonzero, and overscroll decides
        // otherwise: dyConsumed 0 with dyUnconsumed -12 counts as scrolling up.
        handleScroll(child, if (dyConsumed != 0) dyConsumed < 0 else dyUnconsumed < 0)
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // A fling without vertical speed is ignored, and false is returned in every case, so the
        // fling is never consumed here.
        if (velocityY == 0f) {
            return false
        }
        handleScroll(child, velocityY < 0)
        return false
    }

    abstract fun handleScroll(view: View, isScrollingUp: Boolean)
}
