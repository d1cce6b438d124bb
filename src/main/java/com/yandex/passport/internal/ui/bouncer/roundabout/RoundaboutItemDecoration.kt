/*
 * Draws thin divider lines between rows of a RecyclerView and reserves space for them.
 * getItemOffsets adds a 1 dp gap under every item. onDraw paints a line of that height at the
 * bottom of each child's decorated bounds, inset from both sides, and skips the last visible
 * child.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import ktx.dpToPx
import kotlin.math.roundToInt

internal class RoundaboutItemDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {
    private val drawable: Drawable = ColorDrawable(ContextCompat.getColor(context, R.color.passport_roundabout_text_line))
    private val bounds = Rect()

    private val startOffset = dpToPx(84)
    private val endOffset = dpToPx(24)
    private val height = dpToPx(1)

    // Draws a divider line under every child except the last one.
    private fun doDraw(canvas: Canvas, parent: RecyclerView) {

        // Saved and restored around the loop, so the padding clip lasts only for this draw.
        canvas.save()
        val left: Int
        val right: Int

        // When the list clips to padding, the line is also inset by the padding and clipped to the
        // content area.
        if (parent.clipToPadding) {
            left = parent.paddingLeft + startOffset
            right = parent.width - parent.paddingRight - endOffset
            canvas.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = startOffset
            right = parent.width - endOffset
        }
        val childCount = parent.childCount
        // Stops one short of the child count. With three children, lines go under the first two,
        // and zero or one child draws nothing.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val bottom =
                bounds.bottom + child.translationY.roundToInt()
            val top = bottom - height
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) return
        doDraw(c, parent)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(0, 0, 0, height)
    }
}
