/*
 * Snaps a horizontal RecyclerView so that one item sits centred, or so that a first or last item
 * sits flush against its edge. Each findSnapView scan records the centre of every visible child by
 * adapter position in centers, picks the snap view, and stores its position as both
 * currentSnapPosition and targetSnapPosition. findTargetSnapPosition then moves a fling one step
 * from targetSnapPosition. While the list is snapped to the first or last item, a fling instead
 * goes to a forward or backward position worked out from those centres. attachToRecyclerView
 * suppresses the snap the base class tries during attach and instead posts an instant scroll that
 * centres the snap view.
 */
package com.zennolix.android.ui.common

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * A horizontal snap helper that aligns the view nearest to the center with the center of the RecyclerView.
 */
internal open class NearestSlideSnapHelper : SnapHelper() {
    /**
     * Built on first use from whichever layout manager is passed, then kept for later calls.
     */
    private var helper: OrientationHelper? = null

    /**
     * Holds the centre of each child by adapter position, with Int.MIN_VALUE for positions not
     * seen in the latest scan.
     */
    private var centers = IntArray(0)
    private var forwardFlingPosition: Int? = null
    private var backwardFlingPosition: Int? = null
    private var currentSnapPosition = 0
    private var targetSnapPosition = currentSnapPosition
    private var nearestToCenterPosition: Int? = null
    /**
     * Set just before attaching, so the findSnapView call made while the base class attaches
     * returns null and starts no smooth scroll. That call also clears the flag.
     */
    private var isFindSnapViewFromAttach = false

    /**
     * Becomes true only inside the posted block, so it stays false when no LinearLayoutManager is
     * set.
     */
    var isAttachedToRecyclerView = false

    /**
     * Hook run at the start of every scan, before any child is measured.
     */
    protected open fun onFindSnapView(layoutManager: RecyclerView.LayoutManager) = Unit

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        isFindSnapViewFromAttach = true
        super.attachToRecyclerView(recyclerView)
        if (recyclerView == null) return
        val lm = recyclerView.layoutManager
        val layoutManager = (lm as? LinearLayoutManager) ?: return
        recyclerView.post {
            // Passing false lets an edge item win even when it is already the current snap
            // position.
            val snapView = findSnapView(layoutManager, false)
            if (snapView != null) {
                val helper = getSnapHelper(layoutManager)
                val position = layoutManager.getPosition(snapView).takeIf { it != RecyclerView.NO_POSITION }
                // This offset centres the view: with totalSpace 1080 and a view 800 wide, it is
                // 140.
                val offset = position?.let {
                    (helper.totalSpace - helper.getDecoratedMeasurement(snapView)) / 2
                }
                layoutManager.scrollToPositionWithOffset(position ?: 0, offset ?: 0)
            }
            isAttachedToRecyclerView = true
        }
    }

    private fun getCenter(helper: OrientationHelper, targetView: View?): Int {
        return helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2
    }

    private fun getDistanceTo(helper: OrientationHelper, target: Int): Int {
        // The result is positive when the target lies right of the RecyclerView's middle. With end
        // 1080, a centre at 700 gives 160, which is the distance to scroll.
        return target - helper.end / 2
    }

    private fun getDistanceTo(
        helper: OrientationHelper,
        targetView: View
    ): Int {
        val center = getCenter(helper, targetView)
        return getDistanceTo(helper, center)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val helper = getSnapHelper(layoutManager)
        // Vertical distance is always 0, since only horizontal snapping is done.
        return intArrayOf(getDistanceTo(helper, targetView), 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (isFindSnapViewFromAttach) {
            isFindSnapViewFromAttach = false
            return null
        }
        return findSnapView(layoutManager, true)
    }

    private fun findSnapView(layoutManager: RecyclerView.LayoutManager, verifyCurrentPosition: Boolean): View? {
        onFindSnapView(layoutManager)
        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        // Belows are for finding closest child view to align the center of that child view with
        // the center of the RecyclerView.
        nearestToCenterPosition = null
        var closestDistance = Integer.MAX_VALUE

        val helper = getSnapHelper(layoutManager)

        initFlingMeasurements(layoutManager)

        var closestView: View? = null
        var closestPosition = RecyclerView.NO_POSITION
        var leftEdgeViewHasBeenFound = false

        for (i in 0 until childCount) {
            // A missing child abandons the scan without updating the snap position.
            val child = layoutManager.getChildAt(i) ?: return null
            val center = getCenter(helper, child)
            val position = layoutManager.getPosition(child)
            if (position in centers.indices) {
                centers[position] = center
            }
            val absDistance = abs(getDistanceTo(helper, center))
            // Children with no adapter position never become the nearest or the closest.
            val isCloser = absDistance < closestDistance && position != RecyclerView.NO_POSITION
            if (isCloser) {
                nearestToCenterPosition = position
                closestDistance = absDistance
            }

            // A first or last item lying on its edge of the RecyclerView is preferred over the closest one,
            // unless it is already the current snap position
            if (!leftEdgeViewHasBeenFound) {
                // When verifying, an edge item loses its preference if it is already the current
                // position. The centre-nearest child can then win, so the user can scroll away
                // from the edge.
                val isFirstVisible = position == 0 && (!verifyCurrentPosition || currentSnapPosition != 0)
                val isLastVisible = position == layoutManager.itemCount - 1 &&
                    (!verifyCurrentPosition || currentSnapPosition != layoutManager.itemCount - 1)
                if (isFirstVisible && helper.getDecoratedStart(child) == 0 ||
                    isLastVisible && helper.getDecoratedEnd(child) == helper.totalSpace) {
                    closestView = child
                    closestPosition = position
                    // Once an edge item is chosen, later children no longer replace the snap view,
                    // though nearestToCenterPosition keeps updating.
                    leftEdgeViewHasBeenFound = true
                } else if (isCloser) {
                    closestView = child
                    closestPosition = position
                }
            }
        }
        // If nothing qualified, the current position is kept, which still resets the target to it.
        setCurrentSnapPosition(if (closestPosition == RecyclerView.NO_POSITION) currentSnapPosition else closestPosition)
        updateFlingPosition(layoutManager)
        return closestView
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount < 1) return RecyclerView.NO_POSITION
        val currentPosition = targetSnapPosition
        // The base is targetSnapPosition, not currentSnapPosition, so a second fling before a new
        // scan moves on from the first fling's target. A velocityX of 0 or below goes backward.
        targetSnapPosition = if (velocityX > 0) forwardFlingPosition ?: (currentPosition + 1) else backwardFlingPosition ?: (currentPosition - 1)
        // Example: flinging backward from target 0 gives -1, which is clamped to 0.
        targetSnapPosition = targetSnapPosition.coerceIn(0, layoutManager.itemCount - 1)
        clearFlingMeasurements()
        // When the fling leads nowhere, the fling positions cleared just above are rebuilt from
        // the last scan, so the next fling can still use them.
        if (targetSnapPosition == currentSnapPosition) {
            updateFlingPosition(layoutManager)
        }
        return targetSnapPosition
    }

    private fun getSnapHelper(lm: RecyclerView.LayoutManager): OrientationHelper {
        return helper
                ?: OrientationHelper.createHorizontalHelper(lm).also { helper = it }
    }

    private fun initFlingMeasurements(manager: RecyclerView.LayoutManager) {
        clearFlingMeasurements()
        // Reuses the array when the item count is unchanged, refilling it with the Int.MIN_VALUE
        // marker for unmeasured positions.
        centers = if (centers.size == manager.itemCount) centers.apply { fill(Int.MIN_VALUE) } else IntArray(manager.itemCount) { Int.MIN_VALUE }
    }

    private fun clearFlingMeasurements() {
        forwardFlingPosition = null
        backwardFlingPosition = null
    }

    private fun setCurrentSnapPosition(value: Int) {
        currentSnapPosition = value
        targetSnapPosition = value
    }

    private fun updateFlingPosition(manager: RecyclerView.LayoutManager) {
        val nearest = nearestToCenterPosition ?: return
        // Fling targets are only precomputed while snapped to the first or last item; anywhere
        // else, findTargetSnapPosition steps by one.
        if (currentSnapPosition == 0) {
            val helper = getSnapHelper(manager)
            updateForwardFlingPosition(nearest, helper.end)
        } else if (currentSnapPosition == manager.itemCount - 1) {
            updateBackwardFlingPosition(nearest)
        }
    }

    private fun updateForwardFlingPosition(index: Int, end: Int) {
        if (index == RecyclerView.NO_POSITION) return
        val newIndex = index + 1
        val nextCenter = centers.getOrNull(newIndex)?.takeIf { it != Int.MIN_VALUE }
        when {
            // Example: with current 0, nearest 1, centers[2] = 900 and end 1080, the forward
            // target is 2. Without a measured centre for 2 before end, nearest becomes the target
            // only if it lies past the current position.
            nextCenter != null && nextCenter < end -> forwardFlingPosition = newIndex
            index > currentSnapPosition -> forwardFlingPosition = index
        }
    }

    private fun updateBackwardFlingPosition(index: Int) {
        if (index == RecyclerView.NO_POSITION) return
        val newIndex = index - 1
        val previousCenter = centers.getOrNull(newIndex)?.takeIf { it != Int.MIN_VALUE }
        when {
            // Mirrors the forward rule: the item before the nearest one is chosen if its centre
            // was measured right of 0.
            previousCenter != null && previousCenter > 0 -> backwardFlingPosition = newIndex
            index < currentSnapPosition -> backwardFlingPosition = index
        }
    }
}
