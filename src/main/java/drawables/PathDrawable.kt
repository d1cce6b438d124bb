package drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.PathParser

/** What pathDrawable draws: SVG path data (a string resource) in a width by height box, filled with one colour. */
class PathDrawableBuilder {
    var width: Float = 0f
    var height: Float = 0f
    @StringRes
    var pathRes: Int = 0
    @ColorRes
    var colorRes: Int = 0
}

/** A drawable that fills the path, scaled from its width by height box to the drawable's bounds. */
fun pathDrawable(context: Context, init: PathDrawableBuilder.() -> Unit): Drawable {
    val builder = PathDrawableBuilder().apply(init)
    val path = PathParser.createPathFromPathData(context.getString(builder.pathRes))
    return PathDrawable(path, builder.width, builder.height, ContextCompat.getColor(context, builder.colorRes))
}

private class PathDrawable(
    private val path: Path,
    private val pathWidth: Float,
    private val pathHeight: Float,
    color: Int
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.scale(bounds.width() / pathWidth, bounds.height() / pathHeight)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
