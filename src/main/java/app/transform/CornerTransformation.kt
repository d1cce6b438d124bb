/*
 * Rounds a bitmap's corners for Picasso, with an optional solid border. A full-size rounded rect
 * is filled with the border color first. The source is then painted through a clamped shader into
 * a rect inset by borderWidth, so the border is the ring left between the two shapes. Both shapes
 * use the same corner radius, and the source is recycled afterwards.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class CornerTransformation(private val radius: Int, private val borderColor: Int = 0, private val borderWidth: Float = 0f) : Transformation {

    private val borderPaint = Paint()
    private val imagePaint = Paint()

    init {
        borderPaint.color = borderColor
        imagePaint.isAntiAlias = true
    }

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width.toFloat()
        val height = source.height.toFloat()
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        imagePaint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(RectF(0f, 0f, width, height), radius.toFloat(), radius.toFloat(), borderPaint)
        // The shader is not shifted, so the inset only hides edge pixels rather than scaling the
        // image: a 100x80 image with borderWidth 4 shows its own pixels 4..96 by 4..76.
        canvas.drawRoundRect(RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth), radius.toFloat(), radius.toFloat(), imagePaint)
        source.recycle()
        return bitmap
    }

    override fun key(): String {
        return "CornerTransformation(radius=$radius, borderColor=$borderColor, borderWidth=$borderWidth)"
    }
}
