/*
 * Draws a badge: a fully rounded rectangle filled with a radial gradient, with a vector plus logo
 * on top. The gradient paint and the logo drawable are built once at construction from the given
 * width and height, and draw() only reuses them. Alpha and colour filters are ignored, and the
 * badge reports itself as translucent.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.yandex.passport.R
import com.yandex.passport.common.ui.ColorValue
import com.yandex.passport.common.ui.centerOf
import com.yandex.passport.common.ui.radialGradientOf
import drawables.pathDrawable
import ktx.dpToPx
import ktx.dpToPxFloat

/**
 * Drawable with a gradient rounded background and the plus logo.
 */
internal class PlusLogoDrawable(
    private val context: Context,
    private val width: Int,
    private val height: Int,
) : Drawable() {

    private val pathDrawable: Drawable = pathDrawable(context) {
        width = 10f
        height = 11f
        pathRes = R.string.passport_path_plus_logo
        colorRes = R.color.passport_roundabout_plus_logo
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The radius is slightly over the width, and the colour stops at 0, 0.58 and 1 are read
        // from resources.
        shader = radialGradientOf(
            centerOf(width, 0),
            width * 1.0172f,
            Shader.TileMode.CLAMP,
            listOf(
                0f to ColorValue.fromResource(context, R.color.passport_roundabout_plus_gradient1),
                .58f to ColorValue.fromResource(context, R.color.passport_roundabout_plus_gradient2),
                1f to ColorValue.fromResource(context, R.color.passport_roundabout_plus_gradient3),
            )
        )
    }

    override fun draw(canvas: Canvas) {
        // A 100dp corner radius makes both ends of the badge fully round.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            dpToPxFloat(100),
            dpToPxFloat(100),
            paint
        )
        // The logo is inset by 6dp and uses height for both right and bottom, so it sits in a
        // square at the left end.
        pathDrawable.setBounds(dpToPx(6), dpToPx(6), height - dpToPx(6), height - dpToPx(6))
        pathDrawable.draw(canvas)
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
