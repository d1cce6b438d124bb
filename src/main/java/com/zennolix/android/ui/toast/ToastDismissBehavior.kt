/*
 * Lets the user swipe a view inside a CoordinatorLayout sideways to dismiss it, with the view
 * fading as it moves. Touches are intercepted only when the gesture starts inside the view, and
 * are then passed to a ViewDragHelper. Its DragCallback remembers where the drag began, locks
 * vertical motion, sets alpha from the distance moved, and on release either sends the view
 * off-screen or snaps it back. SettleRunnable drives that settle animation frame by frame and
 * calls the dismiss callback once an off-screen settle finishes. The capture callback gets true
 * when a drag starts and false when it is released.
 */
package com.zennolix.android.ui.toast

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

class ToastDismissBehavior<V : View>(
    parent: CoordinatorLayout,
    private val onDismissListener: () -> Unit,
    private val onViewCapturedListener: (Boolean) -> Unit
) : CoordinatorLayout.Behavior<V>() {

    private companion object {

        /**
         * Marks that no pointer currently owns the drag.
         */
        const val INVALID_POINTER_ID = -1

        /**
         * Fraction of the view width used both as the distance where alpha reaches zero and as the
         * distance needed to dismiss.
         */
        const val DRAG_DISMISS_THRESHOLD = 0.5f
    }

    /**
     * Set only on ACTION_DOWN inside the child, so drags that start elsewhere are never taken
     * over.
     */
    private var interceptingEvents = false

    private var requestingDisallowInterceptTouchEvent = false

    /**
     * Built against the parent; the callback and SettleRunnable share this one helper.
     */
    private val dragHelper = ViewDragHelper.create(parent, DragCallback())

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The hit test uses the down coordinates only; later moves outside the child keep
                // the flag set until UP or CANCEL.
                interceptingEvents = parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> interceptingEvents = false
        }
        // All three must hold, so no interception happens while the disallow request is being
        // sent.
        return interceptingEvents
                && !requestingDisallowInterceptTouchEvent && dragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // Every event is fed to the helper except a CANCEL that arrives while the flag is set, so
        // the drag that was just captured is not aborted.
        if (!requestingDisallowInterceptTouchEvent || event.actionMasked != MotionEvent.ACTION_CANCEL) {
            dragHelper.processTouchEvent(event)
        }
        // Always consumes the event, so the gesture stays with this behavior.
        return true
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        private var capturedLeft = 0

        private var activePointerId = INVALID_POINTER_ID

        /**
         * Any pointer may capture when none is active; after that only the same pointer may, until
         * release clears it.
         */
        override fun tryCaptureView(
            child: View,
            pointerId: Int
        ): Boolean = activePointerId == INVALID_POINTER_ID
                || pointerId == activePointerId

        override fun onViewCaptured(child: View, pointerId: Int) {
            // Start position used as the origin for alpha, clamping, dismiss distance and
            // snap-back.
            capturedLeft = child.left
            activePointerId = pointerId
            // The flag makes this behavior ignore the events caused by the disallow request itself
            requestingDisallowInterceptTouchEvent = true
            child.parent.requestDisallowInterceptTouchEvent(true)
            requestingDisallowInterceptTouchEvent = false
            onViewCapturedListener(true)
        }

        override fun getViewHorizontalDragRange(child: View): Int = child.width

        override fun onViewPositionChanged(
            child: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            val startAlphaSwipeDistance = child.width * DRAG_DISMISS_THRESHOLD

            when {
                // Example: width 200 gives a 100 px fade distance; moving 40 px gives alpha 0.6,
                // and 100 px or more gives alpha 0.
                abs(left - capturedLeft) == 0 -> child.alpha = 1f
                abs(left - capturedLeft) >= startAlphaSwipeDistance -> child.alpha = 0f
                else -> {
                    val fraction = abs(left - capturedLeft) / startAlphaSwipeDistance
                    val clampedFraction = fraction.coerceIn(0f, 1f)
                    child.alpha = 1f - clampedFraction
                }
            }
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Limits travel to one width either way; capturedLeft 16 and width 200 give a range of
            // -184 to 216.
            var min = capturedLeft - child.width
            val max = capturedLeft + child.width
            return left.coerceIn(min, max)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Keeps the current top, so the drag is horizontal only.
            return child.top
        }

        override fun onViewReleased(child: View, xvel: Float, yvel: Float) {
            activePointerId = INVALID_POINTER_ID
            onViewCapturedListener(false)

            val targetLeft: Int
            var dismiss = false
            if (shouldDismiss(child, xvel)) {
                dismiss = true
                // The view leaves toward whichever side of its start it is on, one full width
                // away.
                targetLeft = if (child.left < capturedLeft) capturedLeft - child.width else capturedLeft + child.width
            } else {
                targetLeft = capturedLeft
            }
            // A false result means no animation is needed, so a dismiss is reported right away
            // instead of through the runnable.
            if (dragHelper.settleCapturedViewAt(targetLeft, child.top)) {
                ViewCompat.postOnAnimation(child, SettleRunnable(child, dismiss))
            } else if (dismiss) {
                onDismissListener()
            }
        }

        private fun shouldDismiss(child: View, xvel: Float): Boolean {
            // Any nonzero horizontal fling dismisses, whatever the distance; otherwise a 300 px
            // wide view needs at least 150 px of travel.
            if (xvel != 0f) return true
            val distance = abs(child.left - capturedLeft)
            val thresholdDistance = child.width * DRAG_DISMISS_THRESHOLD
            return distance >= thresholdDistance
        }
    }

    private inner class SettleRunnable(
        private val view: View,
        private val dismiss: Boolean
    ) : Runnable {

        override fun run() {
            // Reposts itself each frame until settling ends, then reports dismissal only for
            // off-screen settles.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else if (dismiss) {
                onDismissListener()
            }
        }
    }
}
