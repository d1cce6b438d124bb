package com.zennolix.android.ui.login

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlinx.parcelize.Parcelize
import kotlin.math.abs

class AccountsLayoutManager constructor(
	private val sideItemsOffset: Int,
	ctx: Context
) : LinearLayoutManager(ctx, HORIZONTAL, false) {

	override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
		super.onLayoutChildren(recycler, state)
		// Scrolling by zero right after layout applies the scale and alpha below to freshly
		// laid-out children, which would otherwise stay unscaled until the first real scroll.
		scrollHorizontallyBy(0, recycler, state)
	}

	fun saveState(snapPos: Int): Parcelable = State(snapPos)

	fun restoreState(state: Parcelable, recyclerView: RecyclerView) {
		if (state is State) {
			// -1 means no view was snapped when the state was saved, so nothing is scrolled.
			if (state.snapPosition != -1) {
				smoothScrollToPosition(recyclerView, null, state.snapPosition)
			}
		}
	}

	override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
		val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
		val mid = width / 2f
		val minDistance = 0.0f
		val maxDistance = 0.5f * mid
		val last = itemCount - 1
		// Children shrink and fade the farther their center is from the middle of the list
		for (i in 0 until childCount) {
			val child = getChildAt(i) ?: continue
			val position = getPosition(child)
			val isFirst = position == 0
			val isLast = position == last
			// The side offset is left out of the first item's right edge and the last item's left
			// edge, so those two centre as if the offset were not there.
			val childMid = (getDecoratedLeft(child) + (if (isLast) sideItemsOffset else 0) +
					(getDecoratedRight(child) - (if (isFirst) sideItemsOffset else 0))) / 2f
			// Distance is capped at a quarter of the width. With a width of 1000, mid is 500 and
			// maxDistance is 250, so a child 125 px off centre gets scale 0.83 and alpha 0.66, and any
			// child 250 px or farther gets 0.66 and 0.32.
			val distFromCenter = abs(mid - childMid).coerceAtMost(maxDistance) - minDistance
			val range = maxDistance - minDistance
			val scale = -0.33999997f * distFromCenter / range + 1.0f
			child.scaleX = scale
			child.scaleY = scale
			child.alpha = 1.0f + -0.68f * distFromCenter / range
		}
		return scrolled
	}

	override fun smoothScrollToPosition(
		recyclerView: RecyclerView,
		state: RecyclerView.State?,
		position: Int
	) {
		val scroller = LinearSmoothScroller(recyclerView.context)
		scroller.targetPosition = position
		startSmoothScroll(scroller)
	}

	@Parcelize
	data class State(val snapPosition: Int) : Parcelable
}
