/*
 * A layout that reports the first touch of each gesture to onActionDown and then dispatches the
 * event as usual, so the callback never consumes the touch.
 */
package com.zennolix.android.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class YandexMapContainer(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    var onActionDown: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // actionMasked ignores pointer-index bits, and a null event skips the callback.
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN) {
            onActionDown?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
