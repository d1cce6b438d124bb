/*
 * Detects horizontal swipes on RecyclerView rows and drives that row's SwipeController.
 * onInterceptTouchEvent claims a gesture once it moves far enough, and mostly sideways, over a
 * SwipeItemHolder that is not animating. onTouchEvent then applies clamped translations and, on
 * release, picks fling or settle from the measured velocity. As the animation listener it tracks
 * animating holders and forwards finished actions to swipesListener. attachToRecyclerView
 * registers the listeners and obtains the VelocityTracker that detachFromRecyclerView recycles.
 */
package com.zennolix.android.ui.newcart.swipe

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeItemTouchHelper(context: Context, private val swipesListener: SwipeCallbacks) : RecyclerView.OnItemTouchListener, RecyclerView.OnChildAttachStateChangeListener, SwipeAnimationListener {
    private var recyclerView: RecyclerView? = null
    private var velocityTracker: VelocityTracker? = null
    /**
     * Controller of the row being swiped. It stays set after release and is cancelled when another
     * row is grabbed or the list starts scrolling.
     */
    private var currentSwipeController: SwipeController? = null
    private val animationTracker = SwipeAnimationTracker()
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
    /**
     * Down position of the current gesture; every drag offset is measured from it.
     */
    private var initialTouchX = 0f
    private var initialTouchY = 0f

    /**
     * Returns null when no child is under the touch or when its holder has no adapter position.
     */
    private fun getViewHolderFromMotionEvent(rv: RecyclerView, motionEvent: MotionEvent): RecyclerView.ViewHolder? {
        return rv.findChildViewUnder(motionEvent.x, motionEvent.y)?.run {
            rv.getChildViewHolder(this).takeIf { vh -> vh.bindingAdapterPosition != RecyclerView.NO_POSITION }
        }
    }

    override fun onAnimationStart(animationType: SwipeAction, viewHolder: RecyclerView.ViewHolder) {
        animationTracker.startTracking(viewHolder)
    }

    /**
     * Only the two completed actions reach swipesListener; every other action type only ends
     * tracking.
     */
    override fun onAnimationEnd(animationType: SwipeAction, viewHolder: RecyclerView.ViewHolder) {
        animationTracker.stopTracking(viewHolder)
        when(animationType) {
            SwipeAction.RIGHT_ACTION -> swipesListener.onSwipeStarted(viewHolder)
            SwipeAction.LEFT_ACTION -> swipesListener.onSwipeEnded(viewHolder)
            else -> {}
        }
    }

    private fun resetViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is SwipeItemHolder) {
            viewHolder.swipeController.reset()
        }
    }

    /**
     * Resets the translation to zero so the row does not show as swiped when it is attached again.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        val viewHolder = recyclerView?.getChildViewHolder(view) ?: return
        resetViewHolder(viewHolder)
    }

    override fun onChildViewAttachedToWindow(view: View) {}

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialTouchX = e.x
                initialTouchY = e.y
                // Drops samples left over from the previous gesture.
                velocityTracker?.clear()
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the list itself is scrolling, the swipe is abandoned and the open row is
                // animated back.
                if (rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    currentSwipeController?.run {
                        cancel()
                        currentSwipeController = null
                    }
                    return false
                }

                val dx = e.x - initialTouchX
                val dy = e.y - initialTouchY
                val absX = abs(dx)
                val absY = abs(dy)

                // Claims only clearly horizontal moves past the slop: dx 30, dy 10 and slop 24
                // pass, since 30 > 20 and 30 > 24.
                if (absX > 2 * absY && absX > viewConfiguration.scaledTouchSlop) {
                    val holder = getViewHolderFromMotionEvent(rv, e) ?: return false

                    // Rows that are still animating are left alone, and grabbing a new row while
                    // another is swiped sends the other one back.
                    if (holder is SwipeItemHolder && !animationTracker.isAnimating(holder)) {
                        currentSwipeController?.run {
                            if (viewHolder != holder) cancel()
                        }
                        currentSwipeController = (holder as SwipeItemHolder).swipeController.apply {
                            // The snapshot has to come before any clampSwipeOffset call, because
                            // clamping adds the drag to it.
                            saveTranslation()
                            setAnimationListener(this@SwipeItemTouchHelper)
                        }
                        // Keeps parents from taking the gesture; returning true sends the rest of
                        // it to onTouchEvent.
                        rv.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
                return false
            }
        }
        // Every ACTION_MOVE path returns above, so only the other actions are recorded here.
        velocityTracker?.addMovement(e)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val controller = currentSwipeController ?: return
        // Computed for every event, including UP, so the release decision uses the clamped
        // position.
        val dx = controller.clampSwipeOffset(e.x - initialTouchX)
        velocityTracker?.addMovement(e)

        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                controller.applyTranslation(dx)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                rv.requestDisallowInterceptTouchEvent(false)

                // Gives pixels per second, capped at the system's maximum fling speed.
                velocityTracker?.computeCurrentVelocity(1000, viewConfiguration.scaledMaximumFlingVelocity.toFloat())
                val velocityX = velocityTracker?.xVelocity ?: 0f
                // A fling needs twice the minimum fling speed; slower releases settle by distance.
                if (abs(velocityX) > viewConfiguration.scaledMinimumFlingVelocity * 2) {
                    controller.fling(dx, velocityX)
                } else {
                    controller.settle(dx)
                }
                velocityTracker?.clear()
            }
        }
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView.also {
            it.addOnItemTouchListener(this)
            it.addOnChildAttachStateChangeListener(this)
        }
        this.velocityTracker = VelocityTracker.obtain()
    }

    fun detachFromRecyclerView() {
        recyclerView?.run {
            removeOnItemTouchListener(this@SwipeItemTouchHelper)
            removeOnChildAttachStateChangeListener(this@SwipeItemTouchHelper)
        }
        recyclerView = null

        velocityTracker?.recycle()
        velocityTracker = null
    }
}
