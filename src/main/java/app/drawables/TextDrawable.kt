/*
 * Draws one line of vertically centered text over a background fill, all in coordinates shifted to
 * the top-left corner of the bounds. The fill is a circle or a rect, either a fixed-size shape
 * centered in the bounds or one that fills them. Every setter updates a paint or the text and then
 * calls invalidateSelf so the change is drawn. Alpha and color filter apply to both paints.
 */
package app.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class TextDrawable : Drawable() {

    private val fillPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }
    private val textPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.BLACK
        textAlign = Paint.Align.LEFT
        isAntiAlias = true
    }

    /**
     * This is used as the full side or diameter: the rect is radius wide, and the circle gets
     * radius/2. For example, 20 gives a circle of radius 10. A value of 0 makes the fill follow
     * the bounds.
     */
    private var radius = 0
    // draw background as circle or rect
    private var circle = false
    private var text = ""

    override fun draw(canvas: Canvas) {
        val availableWidth = bounds.width().toFloat()
        val availableHeight = bounds.height().toFloat()

        val padding = 0f
        val paddingContent = (availableWidth - padding)
        // These values center the fixed-size square. For example, with width 100, height 60 and
        // radius 20, left is 40 and top is 20, so the square spans x 40 to 60 and y 20 to 40.
        val paddingBgLeft = (paddingContent - radius) / 2
        val paddingBgTop = (availableHeight - radius) / 2

        // The translation is undone by restore, so it does not affect later drawing on the same
        // canvas.
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        when {
            radius > 0 && circle ->
                canvas.drawCircle(availableWidth / 2, availableHeight / 2, radius.toFloat() / 2, fillPaint)
            radius > 0 ->
                canvas.drawRect(paddingBgLeft, paddingBgTop, paddingBgLeft + radius, paddingBgTop + radius, fillPaint)
            // With no radius, the circle uses half the shorter side so it fits inside the bounds.
            circle ->
                canvas.drawCircle(availableWidth / 2, availableHeight / 2, minOf(availableWidth, availableHeight) / 2, fillPaint)
            else ->
                canvas.drawRect(0f, 0f, availableWidth, availableHeight, fillPaint)
        }

        // With CENTER alignment the anchor is the middle of the width. Any other alignment anchors
        // the text at x 0.
        val textLeft = when (textAlign) {
            Paint.Align.CENTER -> paddingContent / 2f
            else -> padding.toFloat()
        }
        // Ascent is negative and descent positive, so this baseline centers the glyph extent. For
        // example, with ascent -30, descent 8 and height 60, the baseline is 30 + 11 = 41.
        canvas.drawText(text, textLeft, availableHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // A null filter clears any filter applied earlier.
        textPaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    var textAlign
        get() = textPaint.textAlign
        set(value) {
            textPaint.textAlign = value
            invalidateSelf()
        }

    fun setText(value: String) {
        text = value
        invalidateSelf()
    }

    fun setFakeBold(value: Boolean) {
        textPaint.isFakeBoldText = value
        invalidateSelf()
    }

    fun setTextColor(value: Int) {
        textPaint.color = value
        invalidateSelf()
    }

    fun setTextSize(value: Int) {
        textPaint.textSize = value.toFloat()
        invalidateSelf()
    }
}
