/*
 * Shows the app bar once the list has scrolled more than a small threshold, or whenever it is
 * forced, and hides it otherwise. Scroll events and content updates both lead into
 * updateAppBarVisibility. Changes are animated only after real scrolling. While an animation runs,
 * a new change is held and re-checked when the animation ends, so transitions never overlap.
 */
package com.zennolix.android.ui.mosaic

import androidx.recyclerview.widget.RecyclerView
import app.image.animateVisibility
import app.image.dpToPxRes
import ui.common.isVisible
import ui.common.setVisible
import app.recycler.RecyclerContent
import com.zennolix.android.ui.common.views.CustomAppBar

class MosaicPageAppBarVisibilityController(
    private val appBar: CustomAppBar,
    private val recyclerView: RecyclerView,
    hasRecyclerSavedState: Boolean
) {

   private var forceVisible = false
    private var appBarVisible: Boolean = appBar.isVisible
    /**
     * An onScrolled call with zero deltas, as can come from layout, updates the bar without
     * animation.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateAppBarVisibility(dx != 0 || dy != 0)

            // After the first scroll event, content updates are no longer skipped on account of a
            // restored scroll position.
            hasSavedScrollState = false
        }
    }

    private val scrollThreshold: Int = appBar.dpToPxRes(4)

    private var hasSavedScrollState: Boolean = hasRecyclerSavedState

    init {
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * While a restored scroll position is still in place, content updates leave the bar alone,
     * unless the update is forced or the list is empty.
     */
    fun onContentUpdated(content: RecyclerContent, force: Boolean) {
        if (!hasSavedScrollState || force || content.items.isEmpty()) {
            forceVisible = force
            updateAppBarVisibility(false)
        }
    }

    private var isAnimating = false

    private var hasPendingVisibilityChange = false
    private var pendingAnimated = false

    @Suppress("ComplexCondition")
    private fun updateAppBarVisibility(animated: Boolean) {
        val isVisible = forceVisible ||
            recyclerView.computeVerticalScrollOffset() > scrollThreshold

        if (isVisible == appBarVisible) {
            return
        }

        // Only the latest request's animation flag is kept. The target visibility is computed
        // again when the animation ends.
        if (isAnimating) {
            hasPendingVisibilityChange = true
            pendingAnimated = animated
            return
        }

        appBarVisible = isVisible
        if (animated) {
            isAnimating = true
            appBar.animateVisibility(isVisible)
                .withEndAction { onAnimationEnd() }
        } else {
            appBar.setVisible(isVisible)
        }
    }

    private fun onAnimationEnd() {
        isAnimating = false

        if (hasPendingVisibilityChange) {
            hasPendingVisibilityChange = false
            // The visibility is computed again from the current scroll offset, so a list that
            // scrolled back during the animation gets no extra change.
            updateAppBarVisibility(pendingAnimated)
        }
    }
}
