/*
 * Computes and paints divider lines along the edges of a host view. Construction reads inset
 * dimensions, the theme divider color and the styled type and position attributes. setSize and
 * setTypeAndPosition rebuild a cached list of rectangles through updateRects, and draw paints that
 * list with one shared Paint. Each change that alters the output (rectangles, color or alpha) runs
 * refreshCallback so the host can redraw. Width and height start at zero, so the rectangles have
 * no real extent until setSize is called.
 */
package ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import ru.yandex.taxi.design.R
import ru.yandex.taxi.widget.ViewUtils

internal class DividerDrawer(
    context: Context,
    attrs: AttributeSet?,
    private var refreshCallback: Runnable?
) {

    /**
     * Set by setColor; once true, updateColorFromTheme leaves the paint color unchanged.
     */
    private var colorOverridden: Boolean = false
    private var type: DividerType = DividerType.NONE
    private var position: DividerPosition = DividerPosition.NONE
    private var width = 0
    private var height = 0

    private val paint: Paint = Paint()
    /**
     * Rebuilt by updateRects and only read by draw; empty whenever type or position is NONE.
     */
    private val rects: MutableList<Rect> = mutableListOf()
    private val lineThickness: Int
    private val iconInset: Int
    private val marginInset: Int
    private val halfMarginInset: Int
    private val quarterMarginInset: Int
    private val isRtl: Boolean = ViewUtils.isRtl(context)

    init {
        lineThickness = context.getDimensionPixelSize(R.dimen.divider_thickness)
        iconInset = context.getDimensionPixelSize(R.dimen.divider_icon_inset)
        marginInset = context.getDimensionPixelSize(R.dimen.divider_margin_inset)
        halfMarginInset = context.getDimensionPixelSize(R.dimen.divider_half_margin_inset)
        quarterMarginInset = context.getDimensionPixelSize(R.dimen.divider_margin_0_75_inset)
        updateColorFromTheme(context)
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.DividerAwareComponent, 0, 0)
        val typeValue = attributes.getInt(R.styleable.DividerAwareComponent_dividerType, 0)
        val positionValue = attributes.getInt(R.styleable.DividerAwareComponent_dividerPosition, 0)
        attributes.recycle()
        // The fields start as NONE, so when both attributes are 0 or unknown this call returns
        // early and leaves the rectangle list empty.
        setTypeAndPosition(DividerType.fromAttr(typeValue), DividerPosition.fromAttr(positionValue))
    }

    /**
     * Inset at the logical end of the line; for example MARGIN insets both ends by marginInset,
     * while ICON insets only the start by iconInset.
     */
    private fun endInset(): Int = when (type) {
        DividerType.NORMAL, DividerType.ICON, DividerType.NONE -> 0
        DividerType.ICON_MARGIN, DividerType.MARGIN -> marginInset
        DividerType.ICON_HALF_MARGIN -> halfMarginInset
        DividerType.MARGIN_0_75 -> quarterMarginInset
    }

    private fun startInset(): Int = when (type) {
        DividerType.NORMAL, DividerType.NONE -> 0
        DividerType.ICON_MARGIN, DividerType.ICON, DividerType.ICON_HALF_MARGIN -> iconInset
        DividerType.MARGIN -> marginInset
        DividerType.MARGIN_0_75 -> quarterMarginInset
    }

    private fun updateColorFromTheme(context: Context) {
        if (colorOverridden) {
            return
        }
        applyPaintColor(context.getThemeColor(R.attr.dividerColor))
    }

    private fun updateRects() {
        rects.clear()
        if (type == DividerType.NONE || position == DividerPosition.NONE) {
            refreshCallback?.run()
            return
        }
        // In RTL the logical start is the right edge, so the insets swap sides: ICON with width
        // 100 and iconInset 16 gives a top rectangle from 0 to 84.
        val start = if (isRtl) endInset() else startInset()
        val end = if (isRtl) startInset() else endInset()
        val top = position == DividerPosition.TOP || position == DividerPosition.TOP_AND_BOTTOM
        val bottom = position == DividerPosition.BOTTOM || position == DividerPosition.TOP_AND_BOTTOM
        if (top) {
            rects.add(Rect(start, 0, width - end, lineThickness))
        }
        if (bottom) {
            rects.add(Rect(start, height - lineThickness, width - end, height))
        }
        // START draws a vertical line on the left edge, or the right edge in RTL; here the insets
        // shorten it at the top (startInset) and bottom (endInset) instead of at the sides.
        if (position == DividerPosition.START) {
            if (isRtl) {
                rects.add(Rect(width - lineThickness, startInset(), width, height - endInset()))
            } else {
                rects.add(Rect(0, startInset(), lineThickness, height - endInset()))
            }
        }
        refreshCallback?.run()
    }

    private fun applyPaintColor(@ColorInt color: Int) {
        if (color != paint.color) {
            paint.color = color
            refreshCallback?.run()
        }
    }

    fun draw(canvas: Canvas) {
        for (rect in rects) {
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * @param alpha 0f - transparent 1f - opaque
     */
    fun setAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        // Truncates, so 0.5 becomes 127, and the alpha getter then reports 127/255, about 0.498.
        val intAlpha = (alpha * 255).toInt()
        if (intAlpha != paint.alpha) {
            paint.alpha = intAlpha
            refreshCallback?.run()
        }
    }

    fun setSize(width: Int, height: Int) {
        if (width == this.width && height == this.height) {
            return
        }
        this.width = width
        this.height = height
        updateRects()
    }

    fun setTypeAndPosition(type: DividerType, position: DividerPosition) {
        if (type == this.type && position == this.position) {
            return
        }
        this.type = type
        this.position = position
        updateRects()
    }

    /**
     * Derived from the paint's integer alpha, so it can differ slightly from the last value passed
     * to setAlpha.
     */
    @get:FloatRange(from = 0.0, to = 1.0)
    val alpha: Float
        get() = paint.alpha / 255f

    fun setColor(@ColorInt color: Int) {
        colorOverridden = true
        applyPaintColor(color)
    }
}
