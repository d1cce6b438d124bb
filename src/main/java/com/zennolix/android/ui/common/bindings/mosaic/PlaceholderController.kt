/*
 * Drives one shimmer animation shared by a group of placeholder drawables. Registering a drawable
 * starts the animator if it is not already running. Each tick marks the shader stale and refreshes
 * every registered drawable, and those drawables then fetch paints while they draw. getShaderPaint
 * installs a fresh shader only after a tick and once a measured width is known. Removing the last
 * drawable cancels the animation and drops the shader.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.animation.Animator
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.zennolix.android.ui.common.ShimmerGradient
import com.zennolix.android.ui.common.ViewSizeListener

class PlaceholderController(
    private val gradientParams: GradientParams
) {

    /**
     * shaderPending is set on each animator tick and cleared once a new shader is installed;
     * shaderReady never goes back to false after it is set.
     */
    private var shaderPending = false
    private var shaderReady = false
    private val shimmer = ShimmerGradient()
    private val animator: Animator = shimmer.createAnimator(::onUpdate)
    private val drawables = mutableListOf<ViewSizeListener>()
    private var shaderPaint: Paint? = null
    private var fillPaint: Paint? = null

    private fun onUpdate() {
        if (drawables.isEmpty()) return
        shaderPending = true
        drawables.forEach { it.refresh() }
    }

    /**
     * The list keeps duplicates, so a drawable added twice is refreshed twice per tick and needs
     * two removals; the isStarted check stops a running animation from being restarted.
     */
    fun addDrawable(drawable: ViewSizeListener) {
        drawables += drawable
        if (!animator.isStarted) {
            animator.start()
        }
    }

    fun getFillPaint(): Paint {
        var paint = fillPaint
        if (paint == null) {
            paint = Paint()
            paint.isAntiAlias = true
            paint.color = gradientParams.colorFill
            fillPaint = paint
        }
        return paint
    }

    fun getShaderPaint(view: ViewSizeListener): Paint {
        var paint = shaderPaint
        if (paint == null) {
            paint = Paint()
            paint.color = gradientParams.colorFill
            shaderPaint = paint
        }
        // Between ticks the paint keeps whatever shader it last received, so repeated draws in one
        // frame reuse it.
        if (!shaderPending) {
            return paint
        }
        // The gradient can only be built once the view has been measured.
        if (!shaderReady && view.viewWidth > 0) {
            shaderReady = true
            // The gradient is configured once, from the width of the first measured view that
            // draws after a tick; views of other widths reuse that configuration.
            shimmer.configure(
                gradientParams.colorLight,
                gradientParams.colorDark,
                0.39f,
                0.042f,
                view.viewWidth.toFloat()
            )
        }
        if (shaderReady) {
            shaderPending = false
            paint.shader = shimmer.createShader()
        }
        return paint
    }

    fun removeDrawable(drawable: ViewSizeListener) {
        drawables -= drawable
        if (drawables.isEmpty()) {
            animator.cancel()
            shaderPaint?.shader = null
        }
    }

    class GradientParams(
        @ColorInt
        val colorLight: Int,
        @ColorInt
        val colorDark: Int,
        @ColorInt
        val colorFill: Int
    ) {
        companion object
    }
}
