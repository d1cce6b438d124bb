/*
 * Web view container that lets a gesture listener watch its touch stream. Every non-null event
 * goes to the detector before normal dispatch, and the detector's result is ignored, so it never
 * consumes events.
 */
package com.zennolix.android.ui.common.webapp.scrollhelper

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import app.webview.WebViewContainer

class ScrollableWebAppView(context: Context, attrs: AttributeSet?) : WebViewContainer(context, attrs) {

    private var gestureDetector: GestureDetectorCompat? = null

    fun setGestureListener(listener: GestureDetector.OnGestureListener) {
        gestureDetector = GestureDetectorCompat(context, listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { gestureDetector?.onTouchEvent(ev) }
        return super.dispatchTouchEvent(ev)
    }

}
