/*
 * Each scrollToPosition call starts an AlignedSmoothScroller for the alignment and registers a new
 * ScrollListener for the same target. When the list becomes idle, the listener removes itself and
 * measures the target view with the same calculateDelta that the scroller aims with. It then
 * either finishes or calls scrollToPosition again, which adds a new listener. Because both sides
 * share calculateDelta, the tolerance check measures exactly the offset the scroller tries to
 * remove.
 */
package com.zennolix.android.ui.common

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.Dimension
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes
import kotlin.math.abs

/**
 * Smooth-scrolls a LinearLayoutManager list until the target view sits at the requested alignment,
 * within a 32 dp tolerance, retrying after each scroll that stops short. onScrollDone runs once
 * the view is aligned, once it is not laid out at all, or once a scroll could not move the list.
 */
class RecyclerScroller(private val onScrollDone: (() -> Unit)? = null) {

  enum class Alignment {
    START, CENTER, END
  }

  private class AlignedSmoothScroller(context: Context, private val alignment: Alignment) : LinearSmoothScroller(context) {
    /**
     * snapPreference is ignored; the distance comes only from the chosen alignment.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
      return calculateDelta(alignment, viewStart, viewEnd, boxStart, boxEnd)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
      // This value is time per pixel, so multiplying it by 1.5 makes the scroll slower.
      return super.calculateSpeedPerPixel(displayMetrics) * 1.5f
    }
  }

  private inner class ScrollListener(
      private val targetPosition: Int,
      @Dimension(unit = Dimension.PX) private val extraScrollDistance: Int,
      private val alignment: Alignment) : RecyclerView.OnScrollListener() {
    /**
     * Each attempt has its own listener, so this flag only reflects movement during the current
     * attempt.
     */
    private var hasScrolled = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      if (dx != 0 || dy != 0) hasScrolled = true
    }

    private fun isAligned(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int): Boolean {
      // The check is strict, so an offset exactly equal to the tolerance still counts as
      // unaligned.
      return abs(calculateDelta(alignment, viewStart, viewEnd, boxStart, boxEnd)) < extraScrollDistance
    }

    private fun isHorizontallyAligned(view: View, layoutManager: LinearLayoutManager): Boolean {
      // An axis the manager cannot scroll along counts as aligned.
      if (!layoutManager.canScrollHorizontally()) return true
      val lp = view.layoutParams as RecyclerView.LayoutParams
      // The view's extent includes its decorations and margins, and the box is the manager's
      // padded content area.
      return isAligned(
          layoutManager.getDecoratedLeft(view) - lp.leftMargin,
          layoutManager.getDecoratedRight(view) + lp.rightMargin,
          layoutManager.paddingLeft,
          layoutManager.width - layoutManager.paddingRight)
    }

    private fun isVerticallyAligned(view: View, layoutManager: LinearLayoutManager): Boolean {
      if (!layoutManager.canScrollVertically()) return true
      val lp = view.layoutParams as RecyclerView.LayoutParams
      return isAligned(
          layoutManager.getDecoratedTop(view) - lp.topMargin,
          layoutManager.getDecoratedBottom(view) + lp.bottomMargin,
          layoutManager.paddingTop,
          layoutManager.height - layoutManager.paddingBottom)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      if (newState != RecyclerView.SCROLL_STATE_IDLE) {
        return
      }

      // The listener is removed before any retry, so the retry's new listener is the only one left
      // watching this target.
      recyclerView.removeOnScrollListener(this)

      val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
      val targetView = layoutManager?.findViewByPosition(targetPosition)
      if (targetView == null || layoutManager == null) {
        onScrollDone?.invoke()
        return
      }

      val isAligned = when (layoutManager.orientation) {
        LinearLayoutManager.HORIZONTAL -> isHorizontallyAligned(targetView, layoutManager)
        else -> isVerticallyAligned(targetView, layoutManager)
      }

      // If this attempt did not move the list at all, the listener stops here, so an unreachable
      // alignment cannot retry forever.
      if (isAligned || !hasScrolled) {
        onScrollDone?.invoke()
      } else {
        // not there yet, scroll again towards the same target
        scrollToPosition(recyclerView, targetPosition, alignment)
      }
    }
  }

  fun scrollToPosition(recyclerView: RecyclerView, position: Int, targetViewAlignment: Alignment = Alignment.CENTER) {
    val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
    val context = recyclerView.context
    val scroller: RecyclerView.SmoothScroller = AlignedSmoothScroller(context, targetViewAlignment)
    scroller.targetPosition = position
    // This pixel tolerance reaches the listener as extraScrollDistance.
    val tolerance = context.dpToPxRes(32)
    recyclerView.addOnScrollListener(ScrollListener(position, tolerance, targetViewAlignment))
    linearLayoutManager.startSmoothScroll(scroller)
  }

  private companion object {
    fun calculateDelta(alignment: Alignment, viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int): Int {
      // The returned delta is the box point minus the view point; for example, CENTER with a box
      // from 0 to 1000 and a view from 100 to 300 gives 500 - 200 = 300.
      val boxMiddle = (boxStart + boxEnd) / 2
      return when (alignment) {
        // START and END line up the view's start or end with the middle of the box, not with its
        // edges.
        Alignment.START -> boxMiddle - viewStart
        // When the view is at least as large as the box, centering gives way to aligning the
        // view's start with the box start.
        Alignment.CENTER -> if (boxEnd - boxStart > viewEnd - viewStart) {
          boxMiddle - (viewStart + viewEnd) / 2
        } else {
          boxStart - viewStart
        }
        Alignment.END -> boxMiddle - viewEnd
      }
    }
  }
}
