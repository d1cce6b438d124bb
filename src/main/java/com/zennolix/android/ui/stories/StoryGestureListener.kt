/*
 * Turns touch gestures on a story view into StoryPlayer calls: downward flings close, taps change
 * slide, and any touch-down pauses playback.
 */
package com.zennolix.android.ui.stories

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class StoryGestureListener(
    private val isDisabledControls: Boolean,
    private val view: View,
    private val storyUpdater: StoryPlayer
) : GestureDetector.SimpleOnGestureListener() {

    private val flingThreshold = 20

    // A single-finger downward swipe closes the stories
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (isDisabledControls) return false
        if (e1.pointerCount > 1 || e2.pointerCount > 1) return false
        // Downward travel in pixels; velocity is ignored and true means the stories were closed.
        val isVertical = e2.y - e1.y > flingThreshold
        return isVertical.also { if (it) storyUpdater.close() }
    }

    // A tap on the left fifth of the view goes back, anywhere else goes forward
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val viewWidth = view.width
        // Example: width 1000, tap at x 150 gives 0.15, so previous; zero width always goes
        // forward.
        if (viewWidth > 0 && (e.x / viewWidth < 0.2))
            storyUpdater.showPreviousSlide()
        else
            storyUpdater.showNextSlide()
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Pauses as user, which only resume(true) clears, even when controls are disabled.
        storyUpdater.pause(true)
        return true
    }
}
