/*
 * Common base for overlay layouts. dpToPx multiplies by the display density and by a scale below 1
 * for views shorter than 460dp. The class also provides the view's center, a shared text size, a
 * default paint and resource lookups. Subclasses call dpToPx in their field initializers, which
 * works because every base field is set before a subclass field runs.
 */
package ixbelia.overlay

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ru.yandex.taxi.ixbelia.R

abstract class LayoutBase(private val context: Context, viewWith: Float, viewHeight: Float) {

    private val density: Float = context.resources.displayMetrics.density
    /**
     * Must follow density. A field that is not yet initialized reads as 0 here.
     */
    private val scale: Float = scaleFor(viewHeight, density)

    protected val halfWidth: Float = viewWith / 2
    protected val halfHeight: Float = viewHeight / 2

    /**
     * Declared after scale because dpToPx reads it. With density 2 and a view 690px tall, scale is
     * 690 / 920 = 0.75, so this value is 25 × 2 × 0.75 = 37.5px.
     */
    protected val textSize: Float = dpToPx(25f)
    protected val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        color = getColor(R.color.e)
    }

    protected fun createPaint(typeface: Typeface?, @ColorRes colorRes: Int, size: Float): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(colorRes)
            // A size of 0 keeps the Paint's default text size instead of setting it to zero.
            if (size != 0f) {
                textSize = size
            }
            textAlign = Paint.Align.CENTER
            this.typeface = typeface
        }
    }

    // Views shorter than 460dp are scaled down proportionally.
    private fun scaleFor(viewHeight: Float, density: Float): Float {
        val defaultHeight = density * 460
        return if (viewHeight >= defaultHeight) 1f else viewHeight / defaultHeight
    }

    protected fun getColor(@ColorRes res: Int): Int {
        return context.resources.getColor(res)
    }

    protected fun getString(@StringRes stringRes: Int): String {
        return context.resources.getString(stringRes)
    }

    protected fun dpToPx(dp: Float): Float {
        return dp * density * scale
    }
}
