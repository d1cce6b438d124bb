/*
 * Draws a loading skeleton of stacked cards, starting 108dp from the top and repeating past the
 * view's height. Each card is a large rounded block with a title bar and a shorter subtitle bar
 * under it. drawCard reads rect.bottom of the shape it has just drawn to place the next bar, so
 * its steps must run in this order on the shared RectF.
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

class PharmacyPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.placeholder)
    }
    private val rect = RectF()

    private fun drawCard(canvas: Canvas, top: Float) {
        rect.top = top
        rect.bottom = top + Dimens.dpToPx(220)
        // The card is inset 12dp on each side, while its bars start further in at 24dp.
        rect.left = Dimens.dpToPx(12)
        rect.right = width - Dimens.dpToPx(12)

        val radius = Dimens.dpToPx(16)
        canvas.drawRoundRect(rect, radius, radius, paint)

        // Card 220, gap 14, title 24, gap 8 and subtitle 14 make 280dp, matching cardHeight in
        // drawCards.
        rect.top = rect.bottom + Dimens.dpToPx(14)
        rect.bottom = rect.top + Dimens.dpToPx(24)
        rect.left = Dimens.dpToPx(24)
        rect.right = rect.left + Dimens.dpToPx(120)

        canvas.drawRoundRect(rect, Dimens.dpToPx(4), Dimens.dpToPx(4), paint)

        rect.top = rect.bottom + Dimens.dpToPx(8)
        rect.bottom = rect.top + Dimens.dpToPx(14)
        rect.left = Dimens.dpToPx(24)
        rect.right = rect.left + Dimens.dpToPx(76)

        canvas.drawRoundRect(rect, Dimens.dpToPx(4), Dimens.dpToPx(4), paint)
    }

    private fun drawCards(canvas: Canvas, top: Float) {
        val cardHeight = Dimens.dpToPx(280)
        // The loop 0..mCount is inclusive. On an 800dp view, 692/280+1 truncates to 3, so four
        // cards are drawn, 308dp apart (a 280dp card plus a 28dp gap).
        val mCount = ((height - top) / Dimens.dpToPx(280) + 1).toInt()
        var y = top
        for (i in 0..mCount) {
            drawCard(canvas, y)
            y += cardHeight + Dimens.dpToPx(28)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawCards(canvas, Dimens.dpToPx(108))
    }

    companion object Dimens {
        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }
    }
}
