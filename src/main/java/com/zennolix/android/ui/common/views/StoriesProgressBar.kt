/*
 * Draws a row of slideCount rounded segments separated by gaps. Each segment shows an inactive
 * color, filled from the left with an active color according to progress. Progress counts slides:
 * its whole part fills that many segments and its fraction part-fills the next. setProgress clamps
 * against slideCount, and setSlideCount re-clamps, so the count should be set before the progress.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.image.dpToPxRes
import app.image.roundedPath
import com.zennolix.android.R.styleable

class StoriesProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var slideCount = 0
    private var progress: Float = 0f

    private val inactivePaint = Paint().apply { isAntiAlias = true }
    private val activePaint = Paint().apply { isAntiAlias = true }
    private val gapWidth: Int
    private val cornerRadius: Int
    private val reversed: Boolean

    private var slideProgress: Float

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, styleable.StoriesProgressBar, 0, 0)
        try {
            inactivePaint.color = attributes.getColor(ATTR_INACTIVE, Color.GRAY)
            activePaint.color = attributes.getColor(ATTR_ACTIVE, Color.WHITE)
            // When reversed is true (its default), gaps also appear before the first and after the
            // last segment.
            gapWidth = attributes.getDimensionPixelOffset(ATTR_GAP_WIDTH, attributes.resources.dpToPxRes(16))
            cornerRadius = attributes.getDimensionPixelOffset(ATTR_CORNER_RADIUS, attributes.resources.dpToPxRes(1))
            reversed = attributes.getBoolean(ATTR_REVERSED, true)
        } finally {
            attributes.recycle()
        }

        // Only satisfies initialization. onDraw resets it before use.
        slideProgress = progress
    }

    fun setProgress(value: Float) {
        // Kept within 0..slideCount. While slideCount is 0, any value becomes 0.
        progress = value.coerceIn(0f, slideCount.toFloat())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example: width 1000, 4 slides, gap 16. Reversed gives 5 gaps, totalWidth 920 and
        // slideWidth 230, with the first segment at x=16. Otherwise there are 3 gaps, totalWidth
        // 952 and slideWidth 238.
        val dashCount = if (reversed) slideCount + 1 else (slideCount - 1)

        val totalWidth = width - dashCount * gapWidth
        val slideWidth = totalWidth.toFloat() / slideCount.toFloat()

        // Reset on every draw because percentageOf consumes it one slide per call.
        slideProgress = progress

        // Must be called once per segment, left to right. With progress 2.4 the calls leave 1.4
        // and 0.4 (full, full), then -0.6 (0.4 of slideWidth), then -1.6 (0).
        fun percentageOf(slideWidth: Float): Float {
            slideProgress -= 1f
            return when {
                slideProgress >= 0f -> 1f
                slideProgress < 0f && slideProgress > -1f -> 1f + slideProgress
                else -> 0f
            } * slideWidth
        }

        for (i in 0 until slideCount) {
            // Equals i * (slideWidth + gapWidth), shifted by one gap when gaps also lead the row.
            var xOffset: Float = i * slideWidth + gapWidth * i
            if (reversed) {
                xOffset += gapWidth
            }

            val offsetInactive = percentageOf(slideWidth)
            val inactive = xOffset + slideWidth

            val active = xOffset + offsetInactive

            // The active fill's right-side flags turn on only when the unfilled remainder is at
            // most cornerRadius. A partial fill therefore ends square, and a nearly full one gets
            // the same rounding as the inactive shape.
            val offsetLeftActive = slideWidth - offsetInactive

            val r = cornerRadius.toFloat()

            canvas.drawPath(
                roundedPath(xOffset, 0f, inactive, height.toFloat(), r, r, true, true, true, true),
                inactivePaint
            )

            canvas.drawPath(
                roundedPath(xOffset, 0f, active, height.toFloat(), r, r, true, offsetLeftActive <= cornerRadius, offsetLeftActive <= cornerRadius, true),
                activePaint
            )
        }
    }

    fun setSlideCount(count: Int) {
        // Re-clamps the current progress against the new count and redraws.
        slideCount = count
        setProgress(progress)
    }

    companion object {
        private const val ATTR_INACTIVE = 0
        private const val ATTR_ACTIVE = 2
        private const val ATTR_GAP_WIDTH = 1
        private const val ATTR_CORNER_RADIUS = 3
        private const val ATTR_REVERSED = 4
    }
}
