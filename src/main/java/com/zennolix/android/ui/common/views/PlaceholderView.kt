/*
 * Base for placeholder views that draw a shimmer while they are attached and visible. A
 * ShimmerGradient animator is created with invalidate as its callback. While it runs, onDraw puts
 * the shimmer shader on paint; otherwise paint gets the plain base colour. Subclasses draw the
 * shapes with paint and rectF, and the animator starts and stops as the view attaches, detaches
 * and changes visibility.
 */
package com.zennolix.android.ui.common.views

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import com.zennolix.android.ui.common.ShimmerGradient
import com.lessy.android.R
import app.image.getViewColor

abstract class PlaceholderView : View {

    private val shimmer = ShimmerGradient()
    private var animator: Animator? = shimmer.createAnimator(this::invalidate)
    private var isGradientCreated = false

    protected val paint = Paint()
    protected val rectF = RectF()

    /**
     * These open values are read by initShimmer at the first animated draw, and baseColor is also
     * used when the shimmer is off.
     */
    protected open val baseColor: Int = getViewColor(R.color.commonPlaceholderBaseColor)
    protected open val darkColor: Int = getViewColor(R.color.commonPlaceholderDarkColor)
    protected open val gradientWidthCoef: Float = 0.5f
    protected open val updateStepCoef: Float = 0.042f

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(ctx, attrs, defStyle)

    private fun initShimmer() {
        // The gradient is set up once, using the width at the first animated draw; later size
        // changes do not set it up again.
        if (!isGradientCreated) {
            isGradientCreated = true
            shimmer.configure(baseColor, darkColor, gradientWidthCoef, updateStepCoef, width.toFloat())
        }
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShown) {
            animator?.start()
        }
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    @CallSuper
    override fun onDraw(canvas: Canvas) {
        // Subclasses should call super before drawing so that paint holds the current shader or
        // colour.
        if (animator?.isStarted == true) {
            initShimmer()
            paint.shader = shimmer.createShader()
        } else {
            paint.shader = null
            paint.color = baseColor
        }
    }

    @CallSuper
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (animator == null) {
            return
        }

        // The second check also starts the animator when this view itself turns VISIBLE, even if
        // isShown is still false at this point.
        if (isShown || (changedView === this && visibility == VISIBLE)) {
            animator?.start()
        } else {
            animator?.cancel()
        }
    }
}
