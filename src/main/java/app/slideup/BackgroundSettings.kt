/*
 * Describes how a dialog or slide-up background is painted: an optional bitmap, an optional
 * two-colour vertical gradient, a corner radius dimension resource and a background type. The
 * gradient and image Paint objects are built on first request from the sizes passed in, then
 * cached in the instance. Later calls return the cached Paint even if the requested size has
 * changed. Without both gradient colours the fill is plain white.
 */
package app.slideup

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.DimenRes
import com.lessy.android.R
import kotlin.math.roundToInt

data class BackgroundSettings(val image: Bitmap?,
                              val gradientStart: Int?,
                              val gradientEnd: Int?,
                              @DimenRes
                              val cornersRadius: Int,
                              val type: BackgroundType) {

    enum class BackgroundType {
        Solid,
        Popup,
        SlideUp
    }

    /**
     * These caches are declared in the class body, so data-class equals, hashCode and copy ignore
     * them, and a copy() starts with empty caches.
     */
    private var fillPaint: Paint? = null
    private var imageShaderPaint: Paint? = null

    private fun createGradientPaint(height: Float): Paint {
        // The gradient runs top to bottom from y 0 to height. CLAMP repeats the end colours
        // outside that range.
        fillPaint = if (gradientStart != null && gradientEnd != null) {
            Paint().apply {
                shader = LinearGradient(
                        0f, 0f, 0f, height,
                        gradientStart, gradientEnd, Shader.TileMode.CLAMP
                )
                isAntiAlias = true
            }
        } else {
            Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
            }
        }
        return fillPaint!!
    }

    private fun createImagePaint(bitmap: Bitmap, width: Int, height: Int): Paint {
        return Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                val matrix = Matrix()
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height

                val imageScale: Float
                val dx: Float
                val dy: Float

                // Compares the aspect ratios by cross-multiplying instead of dividing. The image
                // is scaled to cover the whole area and centred, so the excess is cropped.
                // Example: a 200x100 bitmap into a 100x100 area gives 200*100 > 100*100, so scale
                // = 100/100 = 1 and dx = (100-200)*0.5 = -50, trimming 50 px from each side.
                if (bitmapWidth * height > width * bitmapHeight) {
                    imageScale = height / bitmapHeight.toFloat()
                    dx = (width - bitmapWidth * imageScale) * 0.5f
                    dy = 0f
                } else {
                    imageScale = width / bitmapWidth.toFloat()
                    dx = 0f
                    dy = (height - bitmapHeight * imageScale) * 0.5f
                }

                matrix.setScale(imageScale, imageScale)
                // The offsets are rounded to whole pixels before the translate.
                matrix.postTranslate(dx.roundToInt().toFloat(), dy.roundToInt().toFloat())

                setLocalMatrix(matrix)
            }
        }.also {
            imageShaderPaint = it
        }
    }

    fun getGradientPaint(height: Float): Paint {
        return fillPaint ?: createGradientPaint(height)
    }

    fun getImagePaint(width: Int, height: Int): Paint? {
        return imageShaderPaint ?: image?.let { createImagePaint(it, width, height) }
    }

    companion object Factory {
        private val DEFAULT = BackgroundSettings(
                image = null,
                gradientStart = null,
                gradientEnd = null,
                cornersRadius = R.dimen.dialogCornersRadius,
                type = BackgroundType.Solid
        )

        val default: BackgroundSettings
            get() = DEFAULT
    }
}
