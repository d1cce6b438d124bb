/*
 * Draws the text with a moving highlight by putting a repeating three-stop gradient (text color,
 * shimmer color, text color) on the paint. startAnimation builds the shader, and each onDraw while
 * animating measures the span to sweep, seeks the animator to the time elapsed since construction
 * and schedules another frame. The animator's update listener scales the unit-wide gradient to
 * that span and slides it from one end to the other, reversed for RTL. stopAnimation removes the
 * shader so the text draws in its plain color again.
 */
package ru.yandex.taxi.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.text.Layout
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.annotation.UiThread

import kotlin.math.max

import logging.ErrorLogger

import app.policy.PolicyChecks

import ru.yandex.taxi.animation.AnimUtils
import ru.yandex.taxi.design.R

import ui.common.getThemeColor

/**
 * Отображает текст с анимированным бликом.
 */
open class ShimmeringRobotoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RobotoTextView(context, attrs, defStyleAttr) {

    /**
     * Example: text spanning x 10..110 gives gradientSize 100; at fraction 0.5 the gradient is
     * stretched to 100 px and shifted by lerp(10, 110, 0.5) = 60.
     */
    private val gradientAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = DEFAULT_DURATION_MS.toLong()
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            shaderMatrix.reset()
            shaderMatrix.postScale(gradientSize, 1f)
            shaderMatrix.postTranslate(
                lerp(fromTranslationX, toTranslationX, it.animatedValue as Float),
                0f
            )
            // The matrix is kept up to date even without a shader, and updateShaderIfNeed applies
            // it to a newly built one.
            shader?.setLocalMatrix(shaderMatrix)
        }
    }
    private val defaultShimmeringColor = getThemeColor(R.attr.shimmeringColor)
    private var shader: Shader? = null
    private var lastTextLayout: Layout? = null
    private var animateFullWidth = false
    private var fromTranslationX = 0f
    private var toTranslationX = 0f
    var isAnimating = false
        private set
    private var gradientSize = 1f
    private var currentShimmeringColor = defaultShimmeringColor
    private var lastTextColor: Int = currentTextColor
    private var shaderMatrix: Matrix = Matrix()
    /**
     * The phase is measured from construction, so stopping and restarting does not reset the sweep
     * position.
     */
    private val startTime = AnimationUtils.currentAnimationTimeMillis()

    /**
     * @suppress
     */
    override fun allowTraverse(): Boolean = PolicyChecks.isAllowed(this)

    fun setAnimationInterpolator(interpolator: Interpolator) {
        gradientAnimator.interpolator = interpolator
    }

    /**
     * In full-width mode the sweep covers 0..width; this runs on size changes and when the mode is
     * switched on.
     */
    private fun calculateLayoutSizeIfNeed() {
        if (animateFullWidth) {
            newSizeReceived(0f, width.toFloat())
        }
    }

    /**
     * In text mode only the first line is measured, and only when the Layout instance changes;
     * text narrower than 1 px keeps the previous span and leaves lastTextLayout unset so the next
     * draw tries again.
     */
    private fun calculateTextSizeIfNeed() {
        val layout = layout
        if (!animateFullWidth && layout !== lastTextLayout) {
            if (layout != null) {
                val left = layout.getLineLeft(0)
                val right = layout.getLineRight(0)
                if (right - left < 1) {
                    // слишком узкий текст, размер блика не пересчитываем
                    return
                }
                newSizeReceived(left, right)
                lastTextLayout = layout
            } else {
                lastTextLayout = null
            }
        }
    }

    private fun newSizeReceived(from: Float, to: Float) {
        // The floor of 1 keeps the scale from collapsing to zero or below; in RTL the start and
        // end are swapped so the highlight runs right to left.
        gradientSize = max(to - from, 1f)
        if (ViewUtils.isRtl(context)) {
            fromTranslationX = to
            toTranslationX = from
        } else {
            fromTranslationX = from
            toTranslationX = to
        }
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        refreshTextColorsIfNeed()
    }

    override fun setTextColor(list: ColorStateList?) {
        super.setTextColor(list)
        refreshTextColorsIfNeed()
    }

    /**
     * The gradient is rebuilt only when the resolved text color really changed, for example not
     * when the same color is set again.
     */
    private fun refreshTextColorsIfNeed() {
        if (lastTextColor != currentTextColor) {
            lastTextColor = currentTextColor
            updateShaderIfNeed()
        }
    }

    /**
     * A shader exists only while animating; calls made otherwise just record colors, which
     * startAnimation then uses. The gradient spans x 0..1 and relies on the matrix for its real
     * width.
     */
    private fun updateShaderIfNeed() {
        if (isAnimating) {
            shader = LinearGradient(
                0f, 0f, 1f, 0f,
                intArrayOf(lastTextColor, currentShimmeringColor, lastTextColor),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.REPEAT
            )
            shader?.setLocalMatrix(shaderMatrix)
            paint.shader = shader
        }
    }

    private fun updateShimmering() {
        // With infinite repeats, elapsed time past the duration wraps around: 450 ms into a 300 ms
        // cycle is fraction 0.5.
        val timeSinceStart = AnimationUtils.currentAnimationTimeMillis() - startTime
        gradientAnimator.currentPlayTime = timeSinceStart
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isAnimating) {
            calculateTextSizeIfNeed()
            updateShimmering()
            // Requests the next frame, so the view keeps redrawing for as long as isAnimating is
            // true.
            postInvalidateOnAnimation()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateLayoutSizeIfNeed()
    }

    /**
     * Специальный режим, когда блик пробегает по всей ширине вью.
     * По умолчанию выключен.
     */
    fun setAnimateFullWidth(animateFullWidth: Boolean) {
        this.animateFullWidth = animateFullWidth
        calculateLayoutSizeIfNeed()
    }

    fun setAnimationDuration(@IntRange(from = 1) duration: Int) {
        // Negative values are reported and the current duration is kept.
        if (duration < 0) {
            ErrorLogger.report(IllegalStateException("Invalid duration."))
            return
        }
        gradientAnimator.duration = duration.toLong()
    }

    @UiThread
    fun startAnimation() {
        // With animations disabled, the call does nothing and isAnimating stays false.
        if (!AnimUtils.animationsEnabled) return
        if (!isAnimating) {
            isAnimating = true
            updateShaderIfNeed()
            invalidate()
        }
    }

    @UiThread
    fun stopAnimation() {
        if (isAnimating) {
            isAnimating = false
            // Clearing the paint's shader lets the text draw in its own color again.
            paint.shader = null
            shader = null
            invalidate()
        }
    }

    fun updateShimmeringColor(@ColorInt color: Int?) {
        // Null falls back to the theme's shimmer color; an unchanged color skips the rebuild.
        val newColor = color ?: defaultShimmeringColor
        if (currentShimmeringColor == newColor) {
            return
        }
        currentShimmeringColor = newColor
        updateShaderIfNeed()
    }

    companion object {
        const val DEFAULT_DURATION_MS = 300

        private fun lerp(from: Float, to: Float, t: Float) = from + (to - from) * t
    }
}
