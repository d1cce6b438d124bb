/*
 * Replaces a run of spanned text with a Drawable. getSize reports the drawable's right bound as
 * the span width and, when updateFontMetrics is set, widens the line's font metrics to fit it.
 * draw translates the canvas so the drawable sits at the chosen vertical alignment. Both methods
 * read drawable.bounds, so the bounds must be set before the span is measured or drawn.
 */
package text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws a [Drawable] in place of the spanned text.
 *
 * Vertical alignment: 0 aligns the drawable with the line bottom, 1 with the baseline, 2 centers it.
 */
open class DrawableSpan(
    private var drawable: Drawable,
    private val verticalAlignment: Int = 0,
    private val updateFontMetrics: Boolean = false
) : ReplacementSpan() {

    constructor(drawable: Drawable, alignment: Int) : this(drawable, verticalAlignment = alignment)

    companion object {}

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.save()
        val (verticalPosition: Int, verticalOffset: Int) = when (verticalAlignment) {
            // Baseline.
            1 -> Pair(
                bottom - paint.fontMetricsInt.descent,
                drawable.bounds.bottom
            )
            // Center.
            2 -> Pair(
                top + (bottom - top) / 2,
                drawable.bounds.height() / 2
            )
            // Bottom.
            else -> Pair(
                bottom,
                drawable.bounds.bottom
            )
        }
        // For example, with center alignment, top 0, bottom 40 and a bounds height of 20 starting
        // at 0, the translation is 20 - 10 = 10, so the drawable covers 10 to 30.
        canvas.translate(x, (verticalPosition - verticalOffset).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        fm?.let {
            paint.getFontMetricsInt(it)
            if (updateFontMetrics) {
                when (verticalAlignment) {
                    // For bottom alignment, the line top is raised to the drawable's height above
                    // the line bottom; for example, bottom 10 and height 40 give top -30.
                    0 -> it.top = it.bottom - bounds.height()
                    1 -> it.top = -bounds.height()
                    2 -> {
                        it.top = it.ascent / 2 - bounds.height() / 2
                        it.bottom = it.ascent / 2 + bounds.height() / 2
                    }
                }
            }
        }
        // Width is taken from bounds.right, which equals the drawable width only when bounds.left
        // is 0.
        return bounds.right
    }
}
