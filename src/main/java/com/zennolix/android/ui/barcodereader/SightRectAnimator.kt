/*
 * Animates a sight rectangle from one position and size to another, passing each intermediate Rect
 * to onAnimationUpdate. animate builds one or two phases from pairs of ValueAnimators, each pair
 * being top with height or left with width. The top and left listeners only record positions,
 * while the height and width listeners rebuild the rectangle from those positions, so the callback
 * fires only on size updates. Calling animate again, or calling cancel, stops the running
 * animation first.
 */
package com.zennolix.android.ui.barcodereader

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Rect
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.image.getShortAnimDuration

internal class SightRectAnimator(res: Resources, private val onAnimationUpdate: (Rect) -> Unit) {

    private val duration = res.getShortAnimDuration()
    private var animator: Animator? = null
    /**
     * After animate runs, this is the caller's from Rect itself, so that object is changed in
     * place and every callback receives the same instance.
     */
    private var currentRect = Rect()
    private var currentTop: Int = 0
    private var currentLeft: Int = 0

    private val topListener = ValueAnimator.AnimatorUpdateListener { animation ->
        currentTop = animation.animatedValue as Int
    }

    private val heightListener = ValueAnimator.AnimatorUpdateListener { animation ->
        applySize(height = animation.animatedValue as Int)
    }

    private val leftListener = ValueAnimator.AnimatorUpdateListener { animation ->
        currentLeft = animation.animatedValue as Int
    }

    private val widthListener = ValueAnimator.AnimatorUpdateListener { animation ->
        applySize(width = animation.animatedValue as Int)
    }

    private fun animateHorizontal(
        startRect: Rect,
        endRect: Rect,
        interpolator: TimeInterpolator,
        duration: Long
    ): Animator {
        val leftAnimator = ValueAnimator.ofInt(startRect.left, endRect.left).apply {
            addUpdateListener(leftListener)
        }

        val widthAnimator = ValueAnimator.ofInt(startRect.width(), endRect.width()).apply {
            addUpdateListener(widthListener)
        }

        return AnimatorSet().apply {
            play(leftAnimator).with(widthAnimator)
            setInterpolator(interpolator)
            setDuration(duration)
        }
    }

    private fun animateVertical(
        startRect: Rect,
        endRect: Rect,
        interpolator: TimeInterpolator,
        duration: Long
    ): Animator {
        val topAnimator = ValueAnimator.ofInt(startRect.top, endRect.top).apply {
            addUpdateListener(topListener)
        }

        val heightAnimator = ValueAnimator.ofInt(startRect.height(), endRect.height()).apply {
            addUpdateListener(heightListener)
        }

        return AnimatorSet().apply {
            play(topAnimator).with(heightAnimator)
            setInterpolator(interpolator)
            setDuration(duration)
        }
    }

    /**
     * Right and bottom are rebuilt as position plus size, and the axis not being animated keeps
     * its current edge; for example, currentLeft 100 with width 300 gives right 400. Updates are
     * ignored while animator is null, and the callback is skipped when nothing changed.
     */
    private fun applySize(width: Int? = null, height: Int? = null) {
        if (animator != null) {
            val currentWidth = width?.let { currentLeft + it } ?: currentRect.right
            val currentHeight = height?.let { currentTop + it } ?: currentRect.bottom
            currentRect.run {
                if (left != currentLeft || top != currentTop || right != currentWidth || bottom != currentHeight) {
                    set(currentLeft, currentTop, currentWidth, currentHeight)
                    onAnimationUpdate(currentRect)
                }
            }
        }
    }

    fun cancel() {
        // Clearing animator also makes applySize ignore any later updates.
        animator?.cancel()
        animator = null
    }

    fun animate(from: Rect, to: Rect) {
        cancel()

        currentRect = from
        currentTop = from.top
        currentLeft = from.left

        // Equal widths take the vertical-only path even when the heights match too; equal heights
        // with different widths take the horizontal-only path.
        animator = if (from.width() == to.width()) {
            animateVertical(from, to, AccelerateDecelerateInterpolator(), duration)
        } else if (from.height() == to.height()) {
            animateHorizontal(from, to, AccelerateDecelerateInterpolator(), duration)
        } else {
            // When both sizes differ, there are two phases: a sight taller than wide changes
            // vertically first and then horizontally, and otherwise the order is reversed.
            // Accelerating and then decelerating eases the whole motion at both ends, and each
            // phase takes duration / 2 using integer division. The second phase starts its own
            // axis from from's values, which the first phase left untouched.
            val isVerticalSight = from.height() > from.width() // otherwise its horizontal
            val firstAnimation = if (isVerticalSight) {
                animateVertical(from, to, AccelerateInterpolator(), duration / 2)
            } else {
                animateHorizontal(from, to, AccelerateInterpolator(), duration / 2)
            }
            val secondAnimation = if (isVerticalSight) {
                animateHorizontal(from, to, DecelerateInterpolator(), duration / 2)
            } else {
                animateVertical(from, to, DecelerateInterpolator(), duration / 2)
            }
            AnimatorSet().apply {
                play(firstAnimation).before(secondAnimation)
            }
        }.also {
            // animator is assigned only after start() returns, so applySize ignores any size
            // update delivered during start() itself.
            it.start()
        }
    }
}
