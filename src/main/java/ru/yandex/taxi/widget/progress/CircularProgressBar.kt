/*
 * Draws an indeterminate spinner: a 90° arc whose start angle spins continuously while the view is
 * attached. Stroke width and colour come from attributes, falling back to 4dp and a theme colour.
 * The arc rectangle is cached and rebuilt when size or padding changes, or on first draw if it is
 * still null. Each animator frame stores the new angle and invalidates the view.
 */
package ru.yandex.taxi.widget.progress

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import attributes.AttributeBinder
import indicator.ProgressIndicator
import io.ViewTagKeys
import ru.yandex.taxi.animation.AnimUtils
import ru.yandex.taxi.design.R
import text.ThrowingConsumer
import ui.common.dpToPx
import ui.common.getThemeColor

class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.circularProgressBarStyle
) : View(context, attributeSet, defStyleAttr), ProgressIndicator {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = getThemeColor(R.attr.circularProgressStrokeColor)
        // These are only defaults; the init block below overwrites both from attributes.
        strokeWidth = dpToPx(4f)
        style = Paint.Style.STROKE
    }

    /**
     * Null until the first size change, padding change or draw computes it.
     */
    private var arcBounds: RectF? = null

    private var arcStartAngle = 0f

    /**
     * Goes linearly from 0 to 360 over 600 ms and restarts, one full turn per cycle; at 150 ms the
     * start angle is 90.
     */
    private val spinAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART

        interpolator = LinearInterpolator()

        duration = 600

        addUpdateListener(this@CircularProgressBar::updateArcAngle)
    }

    init {
        val holder = context.obtainStyledAttributes(attributeSet, R.styleable.CircularProgressBar)
        try {
            // Uses 4dp when the layout leaves the attribute unset.
            holder.getDimension(R.styleable.CircularProgressBar_component_stroke_width, dpToPx(4f))
                .also { width ->
                    strokePaint.strokeWidth = width
                }

            applyStrokeColor(attributeSet, holder)
        } finally {
            holder.recycle()
        }
    }

    private fun applyStrokeColor(set: AttributeSet?, array: TypedArray) {
        // Views created in code have no AttributeSet, so the theme attribute colour is used.
        if (set == null) {
            strokePaint.color = getThemeColor(R.attr.circularProgressStrokeColor)
            return
        }

        // The first callback receives a theme attribute id, resolved through the theme; the second
        // receives a colour resource id.
        AttributeBinder.bind(
            set,
            array,
            "component_stroke_color",
            R.styleable.CircularProgressBar_component_stroke_color,
            R.attr.circularProgressStrokeColor,
            ThrowingConsumer<Int> { attr -> setStrokeColorFromAttr(attr) },
            { colorRes ->
                strokePaint.color = ContextCompat.getColor(context, colorRes)
            }
        )
    }

    private fun setStrokeColorFromAttr(@AttrRes attrRes: Int) {
        // Keeps the chosen attribute id on the view under this key.
        setTag(ViewTagKeys.strokeColor(), attrRes)

        strokePaint.color = getThemeColor(attrRes)
    }

    private fun updateArcBounds() {
        // A stroke is centred on its path, so this insets by half of the current stroke width on
        // each side.
        val inset = strokePaint.strokeWidth / 2f
        // Example: width 100, no padding, stroke 8 gives left 4 and right 96, so the stroke's
        // outer edge touches the view edge.
        arcBounds = RectF(
            0f + paddingLeft + inset,
            0f + paddingTop + inset,
            width.toFloat() - paddingRight - inset,
            height.toFloat() - paddingBottom - inset
        )
    }

    private fun updateArcAngle(animator: ValueAnimator) {
        arcStartAngle = animator.animatedValue as Float

        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With animations off the arc stays drawn at its last start angle, which is 0 if it never
        // ran.
        if (AnimUtils.animationsEnabled) {
            spinAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops frame updates from calling invalidate on a detached view.
        spinAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // updateArcBounds always assigns a value, so the !! cannot fail here.
        val bounds = arcBounds ?: run {
            updateArcBounds()
            arcBounds
        }!!

        // Sweep of 90° from the animated start; useCenter false draws only the arc, with no wedge.
        canvas.drawArc(bounds, arcStartAngle, 90f, false, strokePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Preferred size is 98dp in both dimensions
        val size = dpToPx(98f).toInt()

        // EXACTLY uses the spec size, AT_MOST takes the smaller of 98dp and the limit, UNSPECIFIED
        // takes 98dp.
        setMeasuredDimension(
            resolveSizeAndState(
                size,
                widthMeasureSpec,
                0
            ),
            resolveSizeAndState(
                size,
                heightMeasureSpec,
                0
            )
        )
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)

        // The arc bounds are inset by padding, so they are recomputed whenever padding changes.
        updateArcBounds()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)

        updateArcBounds()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Bounds depend on width and height, so they are rebuilt whenever the size changes.
        updateArcBounds()
    }
}
