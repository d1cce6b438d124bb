/*
 * Draws a static loading skeleton in a single placeholder colour: a row of icon-and-caption tiles
 * along the top, then a column of large cards starting 108dp down. onDraw runs the tile pass first
 * and the card pass second. Both passes reuse one RectF and overwrite its edges before each
 * drawRoundRect, except where a step reads the previous bottom on purpose. Every size goes through
 * Dimens.dpToPx.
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

internal class EatsPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.placeholder)
    }
    private val rect = RectF()

    private fun drawHeaderTiles(canvas: Canvas) {
        // One tile per 80dp slot, plus one, truncated. On a 360dp-wide view, 360/80+1 = 5.5 gives
        // 5 tiles, and the last may run past the right edge.
        val mCount = (width / Dimens.dpToPx(80) + 1).toInt()
        var x = 0f
        if (mCount > 0) {
            for (i in 0 until mCount) {
                // The 48dp icon is centred in its 80dp slot (16+48+16), as is the 56dp caption
                // below it (12+56+12). The caption ends at 74dp, above the cards at 108dp.
                rect.left = x + Dimens.dpToPx(16)
                rect.right = x + Dimens.dpToPx(16) + Dimens.dpToPx(48)
                rect.top = 0f
                rect.bottom = Dimens.dpToPx(48)

                val radius = Dimens.dpToPx(16)
                canvas.drawRoundRect(rect, radius, radius, paint)

                rect.left = x + Dimens.dpToPx(12)
                rect.right = x + Dimens.dpToPx(12) + Dimens.dpToPx(56)
                rect.top = Dimens.dpToPx(60)
                rect.bottom = Dimens.dpToPx(74)
                canvas.drawRoundRect(rect, Dimens.dpToPx(4), Dimens.dpToPx(4), paint)
                x += Dimens.dpToPx(80)
            }
        }
    }

    private fun drawCard(canvas: Canvas, top: Float) {
        rect.top = top
        rect.bottom = top + Dimens.dpToPx(220)
        rect.left = Dimens.dpToPx(12)
        rect.right = width - Dimens.dpToPx(12)

        val radius = Dimens.dpToPx(16)
        canvas.drawRoundRect(rect, radius, radius, paint)

        // The title and subtitle bars are placed from the previous rect.bottom, so these steps
        // must follow the card draw. Card 220, gap 14, title 24, gap 8 and subtitle 14 add up to
        // 280dp, equal to cardHeight in drawCards.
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
        // The loop 0..mCount is inclusive. On an 800dp view with top 108dp, 692/280+1 = 3.47
        // truncates to 3, so four cards are drawn, each placed 308dp (280dp plus a 28dp gap) below
        // the last.
        val mCount = ((height - top) / Dimens.dpToPx(280) + 1).toInt()
        var y = top
        for (i in 0..mCount) {
            drawCard(canvas, y)
            y += cardHeight + Dimens.dpToPx(28)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawHeaderTiles(canvas)
        drawCards(canvas, Dimens.dpToPx(108))
    }

    companion object Dimens {
        /**
         * Scales by the density of the system display metrics, not by this view's context. At
         * density 2.0, 16dp gives 32px.
         */
        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }
    }
}
