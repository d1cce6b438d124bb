/*
 * Wraps a drawable and spins it. Each run() adds delta degrees to the rotation, invalidates, and
 * reschedules itself frequency milliseconds later while not paused. start or startWithDelay begins
 * the loop, stop ends it, and setVisible pauses or resumes it. The flags running and isPaused and
 * the value currentRotation are shared by all of these paths.
 */
package ru.yandex.taxi.design

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AnimationUtils
import androidx.appcompat.graphics.drawable.DrawableWrapper

@SuppressLint("RestrictedApi")
class IndeterminateProgressDrawable(
        private val drawable: Drawable,
        private val delta: Float,
        private val frequency: Long
) : DrawableWrapper(drawable), Animatable, Runnable {

    private var running = false
    private var isPaused = false
    private var currentRotation = 0f

    private fun pause() {
        isPaused = true
        unscheduleSelf(this)
    }

    private fun resume() {
        isPaused = false
        run()
    }

    override fun draw(canvas: Canvas) {
        if (running) {
            canvas.save()
            // The drawable rotates around the center of its bounds. For example, with delta 30,
            // three runs give 90 degrees.
            canvas.rotate(currentRotation, bounds.exactCenterX(), bounds.exactCenterY())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun mutate(): Drawable {
        drawable.mutate()
        return super.mutate()
    }

    override fun run() {
        running = true
        // While paused, running is still set but no frame is scheduled, so resume has to call run
        // again.
        if (!isPaused) {
            currentRotation += delta
            invalidateSelf()
            scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + frequency)
        }
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = drawable.setVisible(visible, restart)
        // The loop is touched only when the wrapped drawable reports a change and the loop is
        // running.
        if (changed && running) {
            if (!visible) {
                pause()
            } else if (isPaused) {
                resume()
            }
        }
        return changed
    }

    override fun start() {
        if (running) {
            return
        }
        // If started while hidden, the loop stays paused until setVisible(true) resumes it.
        isPaused = !isVisible
        currentRotation = 0f
        unscheduleSelf(this)
        run()
    }

    fun startWithDelay(delay: Long) {
        when {
            delay <= 0 -> start()
            // running stays false until the delayed run fires, so draw paints nothing during the
            // delay.
            !running -> {
                isPaused = !isVisible
                currentRotation = 0f
                invalidateSelf()
                scheduleSelf(this, AnimationUtils.currentAnimationTimeMillis() + delay)
            }
        }
    }

    override fun stop() {
        if (!running) {
            return
        }
        running = false
        isPaused = false
        unscheduleSelf(this)
    }

    override fun isRunning(): Boolean = running

    // The wrapped drawable is mutated before the tint color is applied to it.
    override fun setTint(tintColor: Int) {
        drawable.mutate()
        super.setTint(tintColor)
    }

}
