/*
 * Tracks a touch gesture so a ViewDragHelper can pick it up again after ACTION_CANCEL. A copy of
 * the last down event is kept, a cancel sets a flag, and the next move replays that copy once.
 * handleTouchEvent must see each event in order, and recycleDownEvent releases the held copy.
 */
package ru.yandex.taxi.coordinator

import android.view.MotionEvent
import androidx.customview.widget.ViewDragHelper

class DragTouchTracker {

    private var downEvent: MotionEvent? = null
    private var canceled = false

    fun recycleDownEvent() {
        downEvent?.recycle()
        downEvent = null
    }

    fun handleTouchEvent(event: MotionEvent, viewDragHelper: ViewDragHelper) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downEvent?.recycle()
                // The event is copied because MotionEvent instances are recycled after dispatch,
                // and any earlier copy is recycled first so only one is held.
                downEvent = MotionEvent.obtain(event)
                canceled = false
            }
            MotionEvent.ACTION_MOVE -> {
                // After a cancel, replay the saved down event so the drag helper can pick up the gesture again
                if (canceled) {
                    downEvent?.let { tempEvent ->
                        viewDragHelper.shouldInterceptTouchEvent(tempEvent)
                        tempEvent.recycle()
                    }
                    // Cleared after the recycle so the copy is replayed at most once and never
                    // recycled twice.
                    downEvent = null
                }
                canceled = false
            }
            MotionEvent.ACTION_CANCEL -> {
                canceled = true
            }
            else -> {
                canceled = false
            }
        }
    }

    fun trackCancel(event: MotionEvent, viewDragHelper: ViewDragHelper) {
        canceled = event.actionMasked == MotionEvent.ACTION_CANCEL
    }
}
