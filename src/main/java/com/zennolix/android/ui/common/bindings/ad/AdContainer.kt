/*
 * Wraps ad content in a frame that turns touches into a delayed tap callback. Every touch goes to
 * a gesture detector. A single tap, or the release of a long press, posts a message to a
 * main-thread handler delayed by the double-tap timeout and postpones the app-visibility pause
 * metric. When the message arrives, onTapUp runs only if an activity is known and resumed, and
 * then the postponement is reset. Attaching to a window sets the activity source, and detaching
 * clears it.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Lifecycle
import app.image.getAppComponent
import com.zennolix.android.model.MainActivityProvider
import com.yandex.mobile.ads.nativeads.NativeAdView

class AdContainer : FrameLayout {
    constructor(context: Context) : super(context)
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The callback lives on the handler, so the one that runs is whichever is set when the message
     * is delivered, not when the tap happened.
     */
    var onTapUp: (() -> Unit)?
        get() = tapHandler.onTapUp
        set(value) { tapHandler.onTapUp = value }

    /**
     * This is null unless the direct parent is a NativeAdView.
     */
    val sliderAdContainer: NativeAdView?
        get() = parent as? NativeAdView

    private val gestureListener = GestureListener()
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    private val tapHandler = TapHandler()

    private fun scheduleTapUp() {
        tapHandler.sendEmptyMessageDelayed(TAP_UP_EVENT, ViewConfiguration.getDoubleTapTimeout().toLong())
        context.getAppComponent().appVisibilityMetrics.postponeOnPause()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When the detector leaves an event unhandled, an ACTION_UP after a long press still
        // yields a tap, and ACTION_CANCEL drops the long-press flag.
        if (!gestureDetector.onTouchEvent(ev)) {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> gestureListener.fireTapIfPressed()
                MotionEvent.ACTION_CANCEL -> gestureListener.resetLongPress()
            }
        }
        // The event is always passed on, so child views still receive it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tapHandler.hostProvider = context.getAppComponent().activityProvider
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With no activity source, a tap message delivered after detach does nothing.
        tapHandler.hostProvider = null
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * The flag is set by onLongPress and cleared by a down, a single tap, a cancel or the tap
         * it triggers.
         */
        private var longPressed = false

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            longPressed = false
            scheduleTapUp()
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            longPressed = false
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            longPressed = true
        }

        fun resetLongPress() {
            longPressed = false
        }

        fun fireTapIfPressed() {
            if (this.longPressed) {
                this.longPressed = false
                scheduleTapUp()
            }
        }
    }

    private class TapHandler : Handler(Looper.getMainLooper()) {
        var hostProvider: MainActivityProvider? = null
        var onTapUp: (() -> Unit)? = null

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TAP_UP_EVENT -> {
                    hostProvider?.activity?.apply {
                        // A tap delivered while the activity is not resumed is dropped, and the
                        // metric postponement is then left in place.
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            onTapUp?.invoke()
                            getAppComponent().appVisibilityMetrics.resetPostponeOnPause()
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val TAP_UP_EVENT = 0x01
    }
}
