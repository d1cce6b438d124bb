/*
 * Coil transformation that crops an avatar to a circle on a RoundaboutDimens.baseSize square and,
 * when hasPlus is true, shrinks that circle and surrounds it with a gradient ring. transform draws
 * the clipped avatar first and then the ring on the same bitmap, so the ring sits outside the
 * avatar rather than over it. hasPlus alone drives the layout, the cache key and equality.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation
import com.yandex.passport.common.ui.ColorParser
import com.yandex.passport.common.ui.GradientPoint
import com.yandex.passport.common.ui.LinearGradientFactory
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutDimens
import ktx.dpToPx

class PlusAvatarTransform(private val hasPlus: Boolean): Transformation {

    override val cacheKey = "${PlusAvatarTransform::class.java.name}-hasPlus=$hasPlus"

    override fun equals(other: Any?) = other is PlusAvatarTransform && hasPlus == other.hasPlus
    override fun hashCode() = PlusAvatarTransform::class.java.hashCode()

    private val avatarSize = RoundaboutDimens.baseSize
    private val strokeWidth = dpToPx(2)
    private val inset = dpToPx(2)


    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The output size is fixed by baseSize; Coil's size argument is ignored.
        val resultBitmap = Bitmap.createBitmap(avatarSize, avatarSize, input.config)
        drawClippedInput(resultBitmap, input)

        if (hasPlus) {
            drawGradientRing(resultBitmap)
        }

        return resultBitmap
    }

    // Clips the input to a circle, shrunk to leave room for the ring when the user has Plus.
    private fun drawClippedInput(
        resultBitmap: Bitmap,
        input: Bitmap
    ): Bitmap {
        return resultBitmap.run {
            val canvas = Canvas(this)

            val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
            // The circle acts as a mask: drawn with the default opaque paint, it marks the pixels
            // SRC_IN will keep. With hasPlus the radius loses inset plus stroke, 4 dp in all, so
            // at density 2 on a 100 px square it is 50 - 8 = 42 px.
            canvas.drawCircle(
                avatarSize / 2f, avatarSize / 2f, avatarSize / 2f - if (hasPlus) (inset + strokeWidth).toFloat() else 0f, paint
            )

            // SRC_IN keeps input pixels only where the mask circle was drawn and leaves the rest
            // transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // The whole input is scaled into the full square, so a non-square input does not keep
            // its aspect ratio.
            canvas.drawBitmap(
                input, null, Rect(0, 0, avatarSize, avatarSize), paint
            )

            this
        }
    }


    private fun drawGradientRing(resultBitmap: Bitmap): Bitmap {
        resultBitmap

            .run {
                val canvas = Canvas(this)

                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth.toFloat()

                // Gradient shader running between two fixed points through four color stops; CLAMP
                // extends the end colors beyond those points.
                paint.shader = LinearGradientFactory.create(
                    GradientPoint.of(1, 6), GradientPoint.of(43, 38), Shader.TileMode.CLAMP, listOf(
                        0.0364583f to ColorParser.toColor(ColorParser.parse("#FF48CCE0")),
                        0.328125f to ColorParser.toColor(ColorParser.parse("#FF505ADD")),
                        0.640625f to ColorParser.toColor(ColorParser.parse("#FFBE40C0")),
                        0.958333f to ColorParser.toColor(ColorParser.parse("#FFFBA82B"))
                    )
                )

                // A stroke is centered on its path, so pulling the radius in by half the stroke
                // puts the ring's outer edge on the bitmap edge; at density 2 on a 100 px square
                // the ring spans radii 46 to 50 px, leaving a 4 px gap outside the 42 px avatar.
                canvas.drawCircle(
                    avatarSize / 2f, avatarSize / 2f, avatarSize / 2f - strokeWidth / 2f, paint
                )

            }
        return resultBitmap
    }
}
