/*
 * Builds rounded-rectangle border drawables for story previews. An active border uses a gradient
 * stroke as wide as the storiesStrokeWidth dimension, and an inactive one uses a solid 1dp stroke.
 * Each drawable sets its stroke width once at creation, then recomputes its rectangle and paint on
 * every draw from its current bounds.
 */
package com.zennolix.android.ui.common.views

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.getResourceColor
import com.lessy.android.R

class StoryBorderFactory(private val resources: Resources) {

    private val borderRadius = resources.getDimenPixels(R.dimen.storiesPreviewBorderRadius).toFloat()
    private val strokeWidth = resources.getDimenPixels(R.dimen.storiesStrokeWidth).toFloat()

    private fun resolveStrokeWidth(isActive: Boolean) = if (isActive) strokeWidth else resources.dpToPxRes(1).toFloat()

    private fun configurePaint(isActive: Boolean, paint: Paint, borderRect: RectF) {
        if (isActive) {
            val start = resources.getResourceColor(R.color.storiesStrokeStart)
            val end = resources.getResourceColor(R.color.storiesStrokeEnd)
            // The gradient runs from the point (height, width) back to the origin in canvas
            // coordinates, and is clamped beyond those points.
            paint.shader =
                LinearGradient(borderRect.height(), borderRect.width(), 0f, 0f, start, end, Shader.TileMode.CLAMP)
        } else {
            paint.color = resources.getResourceColor(R.color.storiesBorderOldColor)
        }
    }

    fun createBorderDrawable(isActive: Boolean): Drawable = object : Drawable() {
        private val paint = Paint()

        init {
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = resolveStrokeWidth(isActive)
        }

        override fun setAlpha(alpha: Int) = Unit

        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun draw(canvas: Canvas) {
            val borderRect = RectF(bounds)

            // Insets by half the stroke so it is not clipped at the edges. The inactive case also
            // adds half the active width: if 1dp is 3px and the active stroke is 6px, the inset is
            // (3 + 6) / 2 = 4.5px.
            val offset = (paint.strokeWidth + (if (isActive) 0f else strokeWidth)) / 2
            borderRect.inset(offset, offset)

            configurePaint(isActive, paint, borderRect)

            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint)
        }
    }

}
