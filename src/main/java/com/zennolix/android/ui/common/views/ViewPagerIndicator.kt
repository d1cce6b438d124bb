/*
 * Draws a page indicator for a ViewPager, as either bars or dots, with one slot per page and a
 * highlight that slides with scrolling. Setting viewPager attaches a listener that records the
 * position, the scroll offset and the page count. A change in the count schedules a re-layout
 * through HideTask, because onMeasure derives each slot's size and the total width from the count.
 * FadeTask can gradually reduce the highlight's alpha, and the next scroll restores it.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

class ViewPagerIndicator(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {

    enum class IndicatorStyle {
        Line, Circle
    }

    /** Adapter whose pager positions are mapped onto a separate set of indicator items. */
    interface IndicatorAdapter {
        /**
         * The number of indicator slots, which may differ from the adapter's page count.
         */
        val indicatorCount: Int
        fun mapPosition(position: Int): Int
    }

    var viewPager: ViewPager? = null
        set(value) {
            field = value
            value?.addOnPageChangeListener(PageChangeListener())
        }
    /**
     * This position has already been passed through mapPosition when the adapter maps positions.
     */
    private var currentPosition = 0
    private var positionOffset = 0f
    private var pageCount = 0
    private var spacing = 0
    /**
     * Stays null until onMeasure runs with pages present, and onDraw draws nothing until it is
     * set.
     */
    private var itemSize: Float? = null
    private var hidePending = false
    private var selectedColor = Color.WHITE
    private var autoHideDelay = 0L
    private var style = IndicatorStyle.Line

    private val activePaint = Paint()
    private val inactivePaint = Paint()
    private val bounds = RectF()
    private val fadeTask = FadeTask(this)
    private val hideTask = HideTask(this)

    init {
        activePaint.isAntiAlias = true
        activePaint.isDither = true
        inactivePaint.isAntiAlias = true
        inactivePaint.isDither = true
    }

    /**
     * The hidePending flag prevents a second run from being queued while one is still waiting.
     */
    private fun startHide() {
        if (!hidePending) {
            hidePending = true
            hideTask.run()
        }
    }

    /**
     * Nothing fades while autoHideDelay is 0 or less.
     */
    private fun postFadeOut() {
        if (autoHideDelay > 0) {
            postDelayed(fadeTask, autoHideDelay)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = viewPager ?: return
        val adapter = pager.adapter ?: return
        // Both a missing size and a zero page count skip drawing.
        val itemSize = itemSize?.takeIf { pageCount != 0 } ?: return
        val w = measuredWidth.toFloat()
        val h = measuredHeight.toFloat()
        val pt = paddingTop.toFloat()
        val pb = paddingBottom.toFloat()
        // Gives the highlight's left edge in pixels. For example, position 1, offset 0.5 and
        // itemSize 28 give 42.
        val offset = currentPosition * itemSize + positionOffset * itemSize
        when (style) {
            IndicatorStyle.Line -> {
                for (i in 0 until pageCount) {
                    // Each slot is inset by spacing on both sides. With itemSize 28 and spacing 4,
                    // slot 1 spans x 32 to 52.
                    canvas.drawRect(spacing + i * itemSize, pt, (i + 1) * itemSize - spacing, h - pb, inactivePaint)
                }
                canvas.drawRect(spacing + offset, pt, offset + itemSize - spacing, h - pb, activePaint)
                // With a mapping adapter, a second copy is drawn one view-width to the left. As
                // the highlight moves past the last slot, the copy enters from the left edge.
                if (adapter is IndicatorAdapter) {
                    canvas.drawRect(spacing + offset - w, pt, offset + itemSize - w - spacing, h - pb, activePaint)
                }
            }
            IndicatorStyle.Circle -> {
                for (i in 0 until pageCount) {
                    bounds[spacing + i * itemSize, pt, (i + 1) * itemSize - spacing] = h - pb
                    canvas.drawOval(bounds, inactivePaint)
                }
                bounds[spacing + offset, pt, offset + itemSize - spacing] = h - pb
                canvas.drawOval(bounds, activePaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = if (pageCount == 0) {
            View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        } else {
            // Each slot is as wide as the view is tall, plus spacing on both sides. Height 20,
            // spacing 4 and three pages give itemSize 28 and a requested width of 84.
            itemSize = (height + spacing * 2).toFloat()
            View.resolveSize(pageCount * (height + spacing * 2), widthMeasureSpec)
        }
        setMeasuredDimension(width, height)
    }

    /**
     * If the view is in the middle of a layout pass, the task re-posts itself, because requesting
     * a layout during layout would not take effect reliably. Otherwise it clears the pending flag
     * and requests a new measure.
     */
    private class HideTask(private val indicator: ViewPagerIndicator) : Runnable {

        override fun run() {
            if (!indicator.hidePending) return
            if (indicator.isInLayout) {
                indicator.post(this)
            } else {
                indicator.hidePending = false
                indicator.requestLayout()
            }
        }
    }

    /**
     * Each run lowers the alpha by 5 and re-posts itself until the alpha reaches 0. Starting from
     * 255, that takes 51 runs.
     */
    private class FadeTask(private val indicator: ViewPagerIndicator) : Runnable {

        override fun run() {
            indicator.activePaint.alpha = Math.max(0, indicator.activePaint.alpha - 5)
            indicator.invalidate()
            if (indicator.activePaint.alpha > 0) {
                indicator.post(this)
            }
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            val adapter = viewPager?.adapter ?: return
            positionOffset = offset
            val isMapping = adapter is IndicatorAdapter
            // A mapping adapter supplies both the slot count and the mapped slot, and a plain
            // adapter uses its own count and position.
            val count = if (isMapping) (adapter as IndicatorAdapter).indicatorCount else adapter.count
            currentPosition = if (isMapping) (adapter as IndicatorAdapter).mapPosition(position) else position
            // Restores the highlight's colour and alpha on every scroll, undoing any fade.
            activePaint.color = selectedColor
            // A new count changes the measured width, so the view needs a layout pass, not just a
            // redraw.
            if (pageCount != count) {
                pageCount = count
                startHide()
            } else {
                invalidate()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // State 0 is the ViewPager idle state, so the fade is scheduled only once scrolling
            // has stopped.
            if (state == 0) {
                postFadeOut()
            }
        }

        override fun onPageSelected(position: Int) {
        }
    }
}
