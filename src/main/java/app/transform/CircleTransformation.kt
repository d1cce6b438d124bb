/*
 * Turns a bitmap into an anti-aliased circle for Picasso, optionally with a second bitmap drawn
 * centered on top. The source is painted through a clamped BitmapShader onto a new ARGB_8888
 * bitmap of the same size and is then recycled, so callers must not use it afterwards.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

class CircleTransformation(private val margin: Int, private val centerBitmap: Bitmap? = null) : Transformation {
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    override fun key() = "RoundedTransformation(margin=$margin, pin=$centerBitmap)"

    override fun transform(source: Bitmap): Bitmap {
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The radius depends on width only: a 200-wide source with margin 20 gives a radius of 90,
        // centered on both axes.
        val size = (source.width - margin) / 2f
        canvas.drawCircle(bitmap.width / 2f, bitmap.height / 2f, size, paint)
        centerBitmap?.let { pin ->
            val sizeC = source.width / 2f - pin.width / 2f
            canvas.drawBitmap(pin, sizeC, source.height / 2f - pin.height / 2f, null)
        }
        source.recycle()

        return bitmap
    }
}
