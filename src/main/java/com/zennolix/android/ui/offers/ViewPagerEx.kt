/*
 * A ViewPager whose touch handling a caller can veto per event through isSwipeAllowed. The
 * predicate gets each event plus the horizontal distance from the last ACTION_DOWN. Both
 * onInterceptTouchEvent and onTouchEvent go through the same check, so a veto stops the pager from
 * intercepting and from consuming the gesture.
 */
package com.zennolix.android.ui.offers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.util.CrashLogger

open class ViewPagerEx : ViewPager {

    var isSwipeAllowed: ((MotionEvent, Float) -> Boolean)? = null
    /**
     * Set on every ACTION_DOWN and shared by both touch paths. For example, a down at x=100
     * followed by a move at x=40 gives the predicate -60.
     */
    private var initialX = 0f

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    /**
     * Down events also reach the predicate, with a delta of 0. With no predicate set, every event
     * is allowed.
     */
    private fun isEventAllowed(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            initialX = event.x
        }
        isSwipeAllowed?.let {
            if (!it(event, event.x - initialX)) return false
        }
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isEventAllowed(event)) {
            // Exceptions from ViewPager's own handling go through CrashLogger.catching, and a null
            // result there counts as not handled.
            CrashLogger.catching { super.onInterceptTouchEvent(event) } ?: false
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isEventAllowed(event)) {
            CrashLogger.catching { super.onTouchEvent(event) } ?: false
        } else {
            false
        }
    }
}
