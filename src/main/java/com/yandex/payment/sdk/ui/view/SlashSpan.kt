/*
 * Draws the characters the span covers followed by " / ", so "12" is painted as "12 / ". getSize
 * reports the width of the text plus two spaces and a slash, so that layout keeps room for what
 * draw paints.
 */
package com.yandex.payment.sdk.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * ReplacementSpan to draw sequence of characters and slash symbol between them
 */
class SlashSpan : ReplacementSpan() {

    /**
     * This buffer is reused across draw calls; it is cleared first so earlier text is never
     * repeated.
     */
    private val sb = StringBuilder()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        sb.setLength(0)
        sb.append(text.subSequence(start, end)).append(" / ")
        canvas.drawText(sb, 0, sb.length, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Adds up three separate measurements and truncates the sum to Int. fm is left unchanged.
        return (2 * paint.measureText(" ", 0, 1) + paint.measureText("/", 0, 1) + paint.measureText(text, start, end)).toInt()
    }

}
