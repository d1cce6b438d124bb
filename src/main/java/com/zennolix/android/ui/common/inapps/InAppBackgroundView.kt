/*
 * Draws a filled background shape behind its children, taken from BackgroundSettings and
 * SlideUpIconSettings. For the SlideUp type, onDraw first paints a small centred rounded tip at
 * the top and starts the body below it. The body path is drawn with the gradient paint, then drawn
 * again with the image paint when the settings provide one. Both setters store the new settings
 * and invalidate so the next draw uses them.
 */
package com.zennolix.android.ui.common.inapps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import app.image.dpToPxRes
import app.image.getViewDimenPixels
import app.image.roundedPath
import app.slideup.BackgroundSettings
import app.slideup.BackgroundSettings.BackgroundType
import app.slideup.SlideUpIconSettings

class InAppBackgroundView : FrameLayout {
    private var backgroundSettings = BackgroundSettings.default

    private var tipSettings = SlideUpIconSettings.default

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // FrameLayout skips onDraw by default, so drawing has to be turned back on for the
        // background to appear.
        setWillNotDraw(false)
    }

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    private fun createPath(
        settings: BackgroundSettings,
        top: Float,
        right: Float,
        bottom: Float,
        radius: Float
    ): Path {
        // Solid gives a plain rectangle. Other types get rounded corners, with the first two
        // corner flags always set and the last two set only for Popup.
        return if (settings.type != BackgroundType.Solid) {
            val isTypePopup = settings.type == BackgroundType.Popup
            roundedPath(0f, top, right, bottom, radius, radius, true, true, isTypePopup, isTypePopup)
        } else {
            Path().also { it.addRect(0f, top, right, bottom, Path.Direction.CW) }
        }
    }

    fun setSettings(settings: BackgroundSettings) {
        this.backgroundSettings = settings
        invalidate()
    }

    fun setTipSettings(settings: SlideUpIconSettings) {
        this.tipSettings = settings
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var top = 0f
        if (backgroundSettings.type == BackgroundType.SlideUp) {
            val tipRadius = context.dpToPxRes(tipSettings.radius).toFloat()
            // This uses integer division, so a width of 101 px puts the centre at 50.
            val centerX = width / 2
            val tipHalfWidth = context.dpToPxRes(tipSettings.width) / 2f
            val tipHeight = context.dpToPxRes(tipSettings.height).toFloat()
            val tipMargin = context.dpToPxRes(tipSettings.topMargin)
            canvas.drawRoundRect(
                centerX - tipHalfWidth,
                0f,
                centerX + tipHalfWidth,
                tipHeight,
                tipRadius, tipRadius, fillPaint
            )
            // The body starts below the tip and its margin. For example, a 4 px tip with an 8 px
            // margin starts the body at 12.
            top = tipHeight + tipMargin
        }

        val cornersRadius = getViewDimenPixels(backgroundSettings.cornersRadius).toFloat()

        // The gradient is sized to the full view height, not to the body height below the tip.
        val gradientPaint = backgroundSettings.getGradientPaint(height.toFloat())
        canvas.drawPath(createPath(backgroundSettings, top, width.toFloat(), height.toFloat(), cornersRadius), gradientPaint)

        // The image paint is optional. When present, it is drawn over the same path so it keeps
        // the body's corners.
        val imagePaint = backgroundSettings.getImagePaint(width, height)
        if (imagePaint != null) {
            canvas.drawPath(createPath(backgroundSettings, top, width.toFloat(), height.toFloat(), cornersRadius), imagePaint)
        }
    }
}
