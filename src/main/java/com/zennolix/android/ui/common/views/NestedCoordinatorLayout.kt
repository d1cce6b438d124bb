/*
 * A CoordinatorLayout that also acts as a nested scrolling child, so nested scroll and fling
 * events from its descendants reach its own behaviors first and are then passed on to the nearest
 * nested scrolling parent. Each incoming callback calls the CoordinatorLayout implementation, then
 * sends the same values out through childHelper. The outgoing dispatches only reach a parent
 * between the startNestedScroll made in onStartNestedScroll and the stopNestedScroll made in
 * onStopNestedScroll. Boolean results are OR-ed, so an event counts as handled if either side
 * handles it.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild {
    /**
     * Keeps track of the outer parent found by startNestedScroll. Every NestedScrollingChild
     * method below delegates to it.
     */
    private val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    // The event is always forwarded to the nested scrolling parent, even when handled here
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean) =
        super.onNestedFling(target, velocityX, velocityY, consumed).let { dispatchNestedFling(velocityX, velocityY, consumed) || it }

    /**
     * The super call runs first. The dispatch sits left of || so it still runs when the super call
     * returns true.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float) =
        super.onNestedPreFling(target, velocityX, velocityY).let { dispatchNestedPreFling(velocityX, velocityY) || it }

    /**
     * The forwarded call uses the five-argument helper overload, which drops type and reports the
     * scroll to the parent as a touch-type scroll. Its offsetInWindow is null.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    /**
     * The search for an outer parent runs even if this layout's behaviors already accepted. A true
     * result from either side keeps the descendant sending events.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int) =
        super.onStartNestedScroll(child, target, nestedScrollAxes, type).let { startNestedScroll(nestedScrollAxes) || it }

    /**
     * Behaviors finish their stop handling before the helper releases the outer parent.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    /**
     * Legacy overloads without a type argument forward in the same way, for children that use the
     * older API.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int) =
        super.onStartNestedScroll(child, target, nestedScrollAxes).let { startNestedScroll(nestedScrollAxes) || it }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

    /**
     * Runs after childHelper is assigned, because Kotlin runs initializers in declaration order
     * and the overridden setter writes to the helper. While disabled, the helper's start and
     * dispatch calls return false.
     */
    init {
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    /**
     * True only after a successful startNestedScroll and before the matching stopNestedScroll.
     */
    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

}
