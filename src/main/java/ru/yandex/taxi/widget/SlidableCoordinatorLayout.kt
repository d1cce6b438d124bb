/*
 * A CoordinatorLayout that stops intercepting touches while the attached ScrollableContent reports
 * blocksInterception, leaving the gesture to the child; with no content attached it intercepts as
 * usual.
 */
package ru.yandex.taxi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.coordinatorlayout.widget.CoordinatorLayout

class SlidableCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    var scrollableContent: ScrollableContent? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollableContent?.blocksInterception() == true) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
