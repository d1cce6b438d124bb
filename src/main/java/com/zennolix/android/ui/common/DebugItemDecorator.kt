/*
 * Overlays debug frames on recycler rows. For each visible child that has an item, it fills
 * debugText and sets the frame color from that item, then draws a translucent box, a colored frame
 * and text lines over the child's bounds. Mode None draws nothing, Ads frames only AdTrackable
 * items, and All also frames every other item with its toString. debugText and the frame color are
 * shared state overwritten for each child, so each update must come right before its draw.
 */
package com.zennolix.android.ui.common

import ads.AdTrackable
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import app.image.dpToPxRes
import ktx.spToPx

// Draws framed debug info over the items of a recycler
class DebugItemDecorator(private val mode: DisplayMode, private val resources: Resources) : RecyclerView.ItemDecoration() {
    enum class DisplayMode {
        Ads, All, None
    }

    /**
     * Public, but onDrawOver replaces it before every draw, so a value set from outside is never
     * drawn there.
     */
    var debugText = listOf<String>()

    private val fillPaint: Paint = Paint().apply {
        color = Color.WHITE
        alpha = 0xA4
    }

    private val framePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.dpToPxRes(5).toFloat()
        color = Color.BLACK
    }

    private val textPaint: Paint = Paint().apply {
        textSize = spToPx(14)
        color = Color.BLACK
    }

    private fun draw(canvas: Canvas, rect: Rect) {
        // The box is inset by the stroke width on every side so the frame stays inside the child:
        // a 200-pixel-wide rect with a 10-pixel stroke spans rect.left+10 to rect.left+190.
        val sw = framePaint.strokeWidth
        val left = rect.left + sw
        val top = rect.top + sw
        val right = left + rect.width() - 2 * sw
        val bottom = top + rect.height() - 2 * sw
        canvas.drawRect(left, top, right, bottom, fillPaint)
        canvas.drawRect(left, top, right, bottom, framePaint)
        // Lines are spaced 50 pixels apart, with the first 50 below the box top, and they are not
        // clipped to the box height.
        debugText.forEachIndexed { index, info ->
            canvas.drawText(info, left + 20f, top + (index + 1) * 50f, textPaint)
        }
    }

    private fun updatePaintsAndTextForAd(ad: AdTrackable) {
        fun Promo.LayoutType?.toPaintColor(): Int =
            when (this) {
                Promo.LayoutType.banner -> Color.GREEN
                Promo.LayoutType.hidden -> Color.TRANSPARENT
                Promo.LayoutType.floater -> Color.YELLOW
                Promo.LayoutType.direct_native -> Color.BLUE
                Promo.LayoutType.div_block -> Color.CYAN
                else -> Color.BLACK
            }
        val color = ad.bannerType.toPaintColor()
        val debugText = mutableListOf<String?>()
        debugText += "Type:" + ad.bannerType
        ad.adType?.let { debugText += "Template:" + it }
        debugText += "Slug:" + ad.itemId2
        ad.trackingId?.let { debugText += "NativeType:" + it }
        this.debugText = debugText.filterNotNull()
        framePaint.color = color
    }

    private fun updatePaintsAndTextForCatalog(item: Any) {
        val debugText = mutableListOf<String?>()
        debugText += item.toString()
        this.debugText = debugText.filterNotNull()
        framePaint.color = Color.LTGRAY
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (mode == DisplayMode.None) return
        val rect = Rect()
        // The adapter must be a BaseRecyclerAdapter, or this cast throws on the first overlay
        // pass.
        val adapter = parent.adapter as BaseRecyclerAdapter
        parent.children.forEach {
            // A child without an item is skipped, and drawing continues with the remaining
            // children.
            val item = adapter.getItem(parent.getChildAdapterPosition(it)) ?: return@forEach
            parent.getDecoratedBoundsWithMargins(it, rect)
            if (item is AdTrackable) {
                updatePaintsAndTextForAd(item)
                draw(c, rect)
            } else if (mode == DisplayMode.All) {
                updatePaintsAndTextForCatalog(item)
                draw(c, rect)
            }
        }
    }
}
