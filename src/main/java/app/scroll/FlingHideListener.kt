/*
 * Watches one-finger flings and tells registered callbacks whether views should be hidden: a
 * downward fling passes true and an upward fling passes false. The flingLocked lambda is checked
 * on each fling, so a caller can turn the reaction off while the listener stays attached. All
 * other gestures go to a SimpleOnGestureListener.
 */
package app.scroll

import android.view.GestureDetector
import android.view.MotionEvent

class FlingHideListener(private val flingLocked: () -> Boolean) : GestureDetector.OnGestureListener {

    /**
     * SimpleOnGestureListener's default handlers do nothing and return false, so gestures other
     * than flings are never consumed here.
     */
    private val delegate = GestureDetector.SimpleOnGestureListener()
    private val swipeThreshold = 20
    private val listeners = mutableListOf<(Boolean) -> Unit>()

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Multi-touch gestures such as pinches are ignored, and so is any fling while the lock
        // lambda returns true.
        if (!flingLocked() && e1.pointerCount <= 1 && e2.pointerCount <= 1) {
            // Screen y grows downward. With e1.y = 300 and e2.y = 250 the difference is 50, above
            // the 20 px threshold, so this counts as an upward swipe. A vertical move of 20 px or
            // less notifies no one.
            if (e1.y - e2.y > swipeThreshold) {
                notifyListeners(false)                    // swiped from bottom to top
            } else if (e2.y - e1.y > swipeThreshold) {
                notifyListeners(true)                    // swiped from top to bottom
            }
        }
        // Returning false leaves the fling unconsumed, so other handlers still receive it.
        return false
    }

    private fun notifyListeners(hidden: Boolean) {
        listeners.forEach { it(hidden) }
    }

    fun addListener(hideOnScrollView: (Boolean) -> Unit) {
        listeners += hideOnScrollView
    }

    override fun onDown(e: MotionEvent): Boolean {
        return delegate.onDown(e)
    }

    override fun onLongPress(e: MotionEvent) {
        delegate.onLongPress(e)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return delegate.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onShowPress(e: MotionEvent) {
        delegate.onShowPress(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return delegate.onSingleTapUp(e)
    }
}
