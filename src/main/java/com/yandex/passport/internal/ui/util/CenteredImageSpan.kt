/*
 * Draws an image span's drawable vertically centred in its line, shifting the canvas to the span's
 * x and the computed offset, then restoring it so later drawing is not moved.
 */
package com.yandex.passport.internal.ui.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(dr: Drawable) : ImageSpan(dr) {
    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        // Center the drawable vertically between top and bottom of the line.
        val dY = (bottom + top) / 2 - drawable.bounds.height() / 2
        canvas.translate(x, dY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
