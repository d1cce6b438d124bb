/*
 * Puts a logo into an ImageView, an icon followed by a text label, but only when the new-logo
 * experiment is on. The label is the URL scheme override when it is not blank; otherwise it is the
 * string mapped from the app's package name, or a default string. LogoDrawable loads its resources
 * and measures the text once, when it is built. It draws the icon at the left and the text one
 * space-width after it, with the text centred on the icon's height.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.legacy.UiUtil
import kotlin.math.max

object LogoImages {

    /**
     * Maps a host package name to the string resource used as its logo text; unlisted packages get
     * the default text.
     */
    private val packageLogoTexts: Map<String, Int> = mapOf(
        "ru.yandex.music" to R.string.passport_logo_text_music
    )

    @JvmStatic
    fun setLogoImage(experiments: FrozenExperiments, imageView: ImageView, urlSchemeOverride: String?) {
        // With the experiment off, the image view keeps whatever image it already had.
        if (!experiments.isNewLogoOnExp) {
            return
        }
        val packageName = imageView.context.packageName
        // A null, empty or whitespace-only override falls back to the package-based or default
        // text.
        val text = when {
            urlSchemeOverride.isNullOrBlank() -> imageView.context.resources.getString(
                packageLogoTexts[packageName]
                    ?: R.string.passport_default_logo_text
            )
            else -> urlSchemeOverride
        }
        imageView.setImageDrawable(LogoDrawable(imageView.context, text))
    }

    private class LogoDrawable(context: Context, private val text: String) : Drawable() {
        private val icon: Drawable = UiUtil.getThemeDrawable(
            context,
            context.theme,
            R.attr.passportIcLogoYa,
            R.drawable.passport_icon_yandex_ru_big
        )!!
        private val iconSize = context.resources.getDimension(R.dimen.passport_logo_icon_size)

        private val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.ya_medium)

        private val textSize = context.resources.getDimension(R.dimen.passport_text_size_logo)
        private val textColor =
            UiUtil.getThemeColor(context.theme, android.R.attr.textColorPrimary, R.color.passport_black)

        private val paint = Paint().apply {
            color = textColor
            textSize = this@LogoDrawable.textSize
            isAntiAlias = true
            style = Paint.Style.FILL
            textAlign = Paint.Align.LEFT
            typeface = this@LogoDrawable.typeface
        }

        private val spaceWidth = paint.measureText(" ")
        /**
         * The width comes from the measured glyphs, but top and bottom are replaced by the font's
         * ascent and descent. This keeps the height the same for any text; top is negative because
         * ascent is above the baseline.
         */
        private val textBounds = Rect().apply {
            paint.getTextBounds(text, 0, text.length, this)
            top = paint.ascent().toInt()
            bottom = paint.descent().toInt()
        }

        override fun draw(canvas: Canvas) {
            icon.setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
            icon.draw(canvas)

            // With an icon 48 px high and a text height of 20, yShift is (48 - 20) / 2 = 14.
            val yShift = (iconSize - textBounds.height()) / 2

            canvas.translate(iconSize + spaceWidth, yShift)
            // The baseline sits at -top, so the font's ascent line lands at the translated origin
            // and the text starts at yShift.
            canvas.drawText(text, 0f, -textBounds.top.toFloat(), paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity() = PixelFormat.TRANSLUCENT

        /**
         * Adds two space widths: one between the icon and the text, and one after the text.
         */
        override fun getIntrinsicWidth() = (textBounds.width() + spaceWidth * 2 + iconSize).toInt()
        /**
         * The height is the larger of the icon size and the ascent-to-descent text height.
         */
        override fun getIntrinsicHeight() = max(iconSize.toInt(), textBounds.height())
    }

}
