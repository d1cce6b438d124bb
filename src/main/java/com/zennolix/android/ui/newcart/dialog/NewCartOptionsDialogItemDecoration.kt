/*
 * Draws a thin divider above every visible row except the first, inset from the list's padding on
 * both sides.
 */
package com.zennolix.android.ui.newcart.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes
import app.image.getContextColor
import com.lessy.android.R

class NewCartOptionsDialogItemDecoration(ctx: Context) : RecyclerView.ItemDecoration() {
    /**
     * A 16 dp inset on each side, added to the RecyclerView's own padding.
     */
    private val dividerPadding = ctx.dpToPxRes(16).toFloat()
    private val dividerPaint: Paint = Paint().apply {
        color = ctx.getContextColor(R.color.mainBg)
        isAntiAlias = true
        strokeWidth = ctx.dpToPxRes(1).toFloat()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Starting at 1 skips the top child. With three visible rows, lines are drawn at the tops
        // of the second and third.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawLine(
                parent.paddingLeft + dividerPadding,
                child.top.toFloat(),
                parent.width - parent.paddingRight - dividerPadding,
                child.top.toFloat(),
                dividerPaint
            )
        }
    }
}
