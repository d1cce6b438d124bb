/*
 * Draws a loading skeleton of a row of three two-bar items, a full-width header bar, then a grid
 * of square tiles down to the bottom. onDraw threads a running top through the helpers: the item
 * row ends at 36dp, a 28dp gap follows, the header ends at 112dp, and after 20dp more the grid
 * starts at 132dp. The grid gets three columns only when categorySize is not NORMAL and the screen
 * is at least 336dp wide; otherwise it gets two.
 */
package ru.yandex.taxi.ixbelia.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.eats.layout.Size2
import ru.yandex.taxi.ixbelia.R

class GroceryPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.placeholder)
    }
    private val rect = RectF()

    /**
     * Assigning a different size requests a redraw; assigning the current value does nothing.
     */
    var categorySize: Size2 = Size2.NORMAL
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var top = 0f
        top = drawItemRow(canvas, top, 3)
        top += Dimens.dpToPx(28)
        top = drawHeader(canvas, top)
        top += Dimens.dpToPx(20)

        drawGrid(
            canvas, top,
            if (
                categorySize == Size2.NORMAL ||
                resources.displayMetrics.widthPixels < Dimens.dpToPx(336)
            ) 2
            else 3
        )
    }

    private fun drawItem(canvas: Canvas, width: Float, left: Float, top: Float) {
        rect.left = left
        rect.top = top
        rect.right = left + width / 2
        rect.bottom = top + Dimens.dpToPx(12)
        canvas.drawRoundRect(rect, Dimens.dpToPx(12), Dimens.dpToPx(12), paint)

        // The second, full-width bar starts 8dp below the 12dp first bar and is 16dp tall, so an
        // item spans 36dp, the amount drawItemRow adds to top.
        val y = top + (Dimens.dpToPx(12) + Dimens.dpToPx(8))

        rect.left = left
        rect.top = y
        rect.right = left + width
        rect.bottom = y + Dimens.dpToPx(16)
        canvas.drawRoundRect(rect, Dimens.dpToPx(12), Dimens.dpToPx(12), paint)
    }

    private fun drawItemRow(canvas: Canvas, top: Float, cnt: Int): Float {
        // Items split the width left after 16dp gaps. On a 360dp view with three items, each is
        // (360-32)/3 ≈ 109.3dp wide.
        val width = (this.width - Dimens.dpToPx(16) * (cnt - 1)) / cnt
        var left = 0f
        if (cnt > 0) {
            for (i in 0 until cnt) {
                drawItem(canvas, width, left, top)
                left += width + Dimens.dpToPx(16)
            }
        }
        return top + Dimens.dpToPx(36)
    }

    private fun drawHeader(canvas: Canvas, top: Float): Float {
        rect.top = top
        rect.bottom = top + Dimens.dpToPx(48)
        rect.left = 0f
        rect.right = width.toFloat()

        val radius = Dimens.dpToPx(12)
        canvas.drawRoundRect(rect, radius, radius, paint)
        return rect.bottom
    }

    fun drawGrid(canvas: Canvas, top: Float, columnCount: Int) {
        val width = (this.width - Dimens.dpToPx(8) * (columnCount - 1)) / columnCount
        // Tiles are square, so the column width also sets the row height.
        val height = width
        val h = this.height

        // colCount holds the number of rows: the remaining height divided by the tile height, plus
        // one, truncated. At 360dp wide with two columns, tiles are 176dp; on a 600dp view, 468dp
        // left below 132dp gives 3.66, so 3 rows.
        val colCount = ((h - top) / height + 1).toInt()
        var y = top

        if (colCount > 0) {
            for (j in 0 until colCount) {
                var x = 0f
                if (columnCount > 0) {
                    for (i in 0 until columnCount) {
                        rect.top = y
                        rect.left = x
                        rect.bottom = y + height
                        rect.right = x + width

                        canvas.drawRoundRect(rect, Dimens.dpToPx(12), Dimens.dpToPx(12), paint)
                        x += width + Dimens.dpToPx(8)
                    }
                }
                y += height + Dimens.dpToPx(8)
            }
        }
    }

    companion object Dimens {
        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }
    }
}
