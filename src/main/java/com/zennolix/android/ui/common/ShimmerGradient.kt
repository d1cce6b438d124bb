/*
 * Animates a horizontal shimmer by moving a start, end, start gradient a fixed step on each
 * animator frame. configure must run before createShader so the colors and range are set. Each
 * update calls onUpdate so the caller can redraw, and createShader then builds a shader at the
 * current offset.
 */
package com.zennolix.android.ui.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import app.analytics2.CallbackAnimatorListener

class ShimmerGradient {

    private var gradientWidth = 0f
    private var minOffset = 0f
    private var maxOffset = 0f
    // Shader translation offset, must changed inside range(minOffset, maxOffset)
    private var currentOffset = 0f
    // Shimmer translation step. Shader offset will be changed by this step
    // on every animation update
    private var offsetStep = 0f
    private var tmpColors: IntArray = intArrayOf()

    fun createAnimator(onUpdate: () -> Unit): Animator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(1000L)
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // The offset moves per frame rather than per elapsed time, so the speed follows
                // the frame rate. It jumps back to minOffset when it leaves the range and on each
                // one-second repeat.
                currentOffset += offsetStep
                if (currentOffset !in minOffset..maxOffset) {
                    resetProgress()
                }
                onUpdate()
            }
            addListener(
                CallbackAnimatorListener(
                    onRepeat = {
                        resetProgress()
                    }
                )
            )
        }
    }

    fun configure(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        gradientWidth: Float,
        translationStep: Float,
        sizeCoefficient: Float
    ) {
        tmpColors = intArrayOf(startColor, endColor, startColor)
        // Width and step scale with sizeCoefficient. Example: width 0.5, step 0.02 and coefficient
        // 100 give a width of 50, a step of 2 and a range of -50 to 200, so the band starts fully
        // left of zero.
        this.gradientWidth = gradientWidth * sizeCoefficient
        this.offsetStep = translationStep * sizeCoefficient
        minOffset = -this.gradientWidth
        maxOffset = 2 * sizeCoefficient
        resetProgress()
    }

    private fun resetProgress() {
        currentOffset = minOffset
    }

    fun createShader(): Shader {
        // CLAMP extends the edge color, startColor at both ends, beyond the band.
        return LinearGradient(currentOffset, 0f, currentOffset + gradientWidth, 0f, tmpColors, null, Shader.TileMode.CLAMP)
    }

}
