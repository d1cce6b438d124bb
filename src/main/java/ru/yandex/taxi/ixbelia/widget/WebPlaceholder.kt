/*
 * Draws a fixed web-page loading skeleton: one 200dp block 76dp from the top, then three 72dp
 * blocks, with an 8dp gap between blocks. All blocks are inset 8dp on both sides and have 24dp
 * corners.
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
import ru.yandex.taxi.ixbelia.R

class WebPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.placeholder)
    }
    private val rect = RectF()

    private fun drawLayout(canvas: Canvas, top: Float) {
        var y = top
        val blockHeight = Dimens.dpToPx(200)
        drawBlock(canvas, y, blockHeight)
        y += blockHeight + Dimens.dpToPx(8)

        val itemBlockHeight = Dimens.dpToPx(72)
        // The block count is fixed and ignores the view height. The last block ends at
        // 76+200+8+3·72+2·8 = 516dp.
        for (i in 0 until 3) {
            drawBlock(canvas, y, itemBlockHeight)
            y += itemBlockHeight + Dimens.dpToPx(8)
        }
    }

    /**
     * Callers vary only top and height. The horizontal edges of the shared rect are rewritten on
     * each call from the current width.
     */
    private fun drawBlock(canvas: Canvas, top: Float, height: Float) {
        rect.top = top
        rect.bottom = top + height
        rect.left = Dimens.dpToPx(8)
        rect.right = width - Dimens.dpToPx(8)

        val radius = Dimens.dpToPx(24)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawLayout(canvas, Dimens.dpToPx(76))
    }

    companion object Dimens {
        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }
    }
}
