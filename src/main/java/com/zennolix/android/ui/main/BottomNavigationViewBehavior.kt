/*
 * Declares a CoordinatorLayout behavior that hides a bottom bar by sliding it down by a dimension
 * resource and shows it by moving it back to zero. The change is animated when asked for, or when
 * an earlier animation is still running.
 */
package com.zennolix.android.ui.main

import android.view.View
import androidx.annotation.DimenRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.image.getDimenPixels
import app.image.getShortAnimDuration

internal class BottomNavigationViewBehavior : CoordinatorLayout.Behavior<View>() {
    var isVisible = true
        private set

    private var isAnimationInProgress = false

    fun setVisible(isVisible: Boolean, child: View, @DimenRes paddingBottomDimenRes: Int, animated: Boolean) {
        // Repeating the current visibility does nothing, so no animation restarts.
        if (this.isVisible == isVisible) return
        this.isVisible = isVisible

        val translation = if (isVisible) {
            0f
        } else {
            // The hidden offset is the dimension in pixels; a positive translationY moves the bar
            // down off screen.
            child.resources.getDimenPixels(paddingBottomDimenRes).toFloat()
        }
        // A running animation forces this change to animate too, so the new target replaces the
        // running one instead of the bar jumping under it.
        if (animated || isAnimationInProgress) {
            child.animate()
                .translationY(translation)
                .setDuration(
                    child.resources.getShortAnimDuration()
                )
                .withStartAction {
                    isAnimationInProgress = true
                }
                .withEndAction {
                    isAnimationInProgress = false
                }
        } else {
            child.translationY = translation
        }
    }
}
