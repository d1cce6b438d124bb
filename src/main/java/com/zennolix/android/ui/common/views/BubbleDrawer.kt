/*
 * Draws a speech-bubble shape: a rounded rectangle plus an optional pointer. drawBubble first
 * shrinks the given bounds by the pointer height on the pointer's side. It then fills that
 * rectangle and traces the pointer into the reused Path as two cubic curves meeting at a tip. It
 * returns the body rectangle, and it also writes the body rectangle back into the caller's bounds.
 */
package com.zennolix.android.ui.common.views

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity

import app.image.dpToPxRes

object BubbleDrawer {

    /**
     * Draws a rounded body inside [bounds] with a pointer on the side given by [pointerGravity]
     * and returns the body rectangle.
     */
    fun drawBubble(canvas: Canvas, path: Path, res: Resources,
                   pointerGravity: Int, pointerWidth: Float,
                   pointerHeight: Float, bounds: RectF,
                   pointerPadding: Int, paint: Paint, radius: Float,
                   acceptBlockDrawer: ViewsMarker?
    ): RectF {
        // Example: with bounds.left 0, pointerHeight 10 and Gravity.LEFT, the body starts at x 10;
        // for any other gravity it stays at 0.
        val left = (if (pointerGravity == Gravity.LEFT) pointerHeight else 0f) + bounds.left
        val top = (if (pointerGravity == Gravity.TOP) pointerHeight else 0f) + bounds.top
        val right = bounds.right - if (pointerGravity == Gravity.RIGHT) pointerHeight else 0f
        val bottom = bounds.bottom - if (pointerGravity == Gravity.BOTTOM) pointerHeight else 0f
        // Picks the x where the pointer's base starts. For example, with left 0, right 100 and
        // pointerWidth 20, a padding of 10 gives 10, a padding of -10 gives 100 - 10 - 20 = 70,
        // and 0 gives 50.
        val pointerOffset = when {
            pointerPadding > 0 -> left + pointerPadding
            pointerPadding < 0 -> right + pointerPadding - pointerWidth
            else -> (left + right) / 2
        }
        // Overwrites the caller's RectF in place, so after this call bounds holds the body
        // rectangle rather than the outer area.
        bounds[left, top, right] = bottom
        canvas.drawRoundRect(bounds, radius, radius, paint)

        // The path is shared with the caller and reused between calls, so it must be cleared
        // before the pointer is traced.
        path.reset()
        // Only TOP, RIGHT and BOTTOM add a pointer; any other gravity leaves the path empty and
        // draws only the body.
        when (pointerGravity) {
            Gravity.TOP -> {
                val x1 = pointerOffset + pointerWidth / 2
                // The tip lies pointerHeight + res.dpToPxRes(2) above the body top. Because top
                // already includes pointerHeight, this is the original bounds.top minus that small
                // extra amount.
                val y1 = top - pointerHeight - res.dpToPxRes(2)
                // The control point sits 1 px beside the tip, so both curves bend toward the same
                // spot and meet in a narrow point.
                val xc = x1 + 1f
                val yc = top - 0 * pointerHeight;
                path.moveTo(pointerOffset, top)
                path.cubicTo(pointerOffset, top, xc, yc, x1, y1)
                path.cubicTo(x1, y1, xc, yc, pointerOffset + pointerWidth, top)
                path.close()
                canvas.drawPath(path, paint)
            }
            Gravity.RIGHT -> {
                val xc = right - 0 * pointerHeight;
                // Chooses the vertical start of the pointer's base with the same padding rule that
                // pointerOffset applies on the horizontal axis.
                val y1 = when {
                    pointerPadding > 0 -> top + pointerPadding
                    pointerPadding < 0 -> bottom + pointerPadding - pointerWidth
                    else -> (top + bottom) / 2
                }
                // The tip is centred on the base: for y1 40 and pointerWidth 20, the tip's y is
                // 50.
                val newOffset = y1 + pointerWidth / 2
                val x1 = right + pointerHeight + res.dpToPxRes(2)
                val yc = newOffset + 1f
                path.moveTo(right, y1)
                path.cubicTo(right, y1, xc, yc, x1, newOffset)
                path.cubicTo(x1, newOffset, xc, yc, right, y1 + pointerWidth)
                path.close()
                canvas.drawPath(path, paint)
            }
            Gravity.BOTTOM -> {
                val x1 = pointerOffset + pointerWidth / 2
                val y1 = bottom + pointerHeight + res.dpToPxRes(2)
                val xc = x1 + 1f
                val yc = bottom + 0 * pointerHeight;
                path.moveTo(pointerOffset, bottom)
                path.cubicTo(pointerOffset, bottom, xc, yc, x1, y1)
                path.cubicTo(x1, y1, xc, yc, pointerOffset + pointerWidth, bottom)
                path.close()
                canvas.drawPath(path, paint)
            }
        }
        // Returns a new rectangle so the caller gets the body area without depending on the
        // mutated bounds.
        return RectF(left, top, right, bottom)
    }
}
