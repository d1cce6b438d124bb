/*
 * Draws a grey skeleton of the home screen: two top shapes, then rows that alternate a catalog
 * title and catalog pictures down to the view's bottom edge. The colors and gradient coefficients
 * override PlaceholderView's values. The base class owns paint and rectF, which drawItem reuses
 * for every rounded rectangle. drawItemRepeated lays out each row, copying its shape rightwards
 * across the width unless the shape opts out.
 */
package com.zennolix.android.ui.home

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.zennolix.android.ui.common.views.PlaceholderView
import com.lessy.android.R
import app.image.dpToPxRes
import app.image.getViewColor
import app.image.getViewDimenPixels
import app.image.isTablet

class HomePlaceholderView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PlaceholderView(ctx, attrs, defStyle) {

    /**
     * Tablets get a 1.5x ad banner: 300 by 100 dp becomes 450 by 150 dp.
     */
    private val scaleFactor = if (resources.isTablet()) 1.5 else 1.0

    private val cucumberTopOffset = getViewDimenPixels(R.dimen.cucumberTopOffset)
    private val cucumberSideOffset = getViewDimenPixels(R.dimen.cucumberSideOffset)
    private val cucumberMarginVertical = getViewDimenPixels(R.dimen.cucumberMarginVertical)
    private val adVerticalOffset = getViewDimenPixels(R.dimen.adVerticalOffset)
    private val adHorizontalOffset = getViewDimenPixels(R.dimen.adHorizontalOffset)
    private val stringHeaderTopOffset = getViewDimenPixels(R.dimen.stringHeaderTopOffset)
    private val stringHeaderHorizontalOffset = getViewDimenPixels(R.dimen.stringHeaderHorizontalOffset)

    override val baseColor = getViewColor(R.color.islandsPlaceholderFillColor)
    override val darkColor = getViewColor(R.color.islandsPlaceholderDarkColor)
    override val gradientWidthCoef = 0.39f
    override val updateStepCoef = 0.042f

    /**
     * Every row starts 8 dp in from the left edge, plus the shape's own leftBorderOffset.
     */
    private val contentStartOffset = dpToPxRes(8)

    private val cucumberItem = PlaceholderShape(
        width = getViewDimenPixels(R.dimen.cucumberWidth),
        height = getViewDimenPixels(R.dimen.cucumberHeight),
        topOffset = cucumberTopOffset + cucumberMarginVertical,
        rightOffset = cucumberSideOffset + getViewDimenPixels(R.dimen.cucumberMarginHorizontal),
        radius = getViewDimenPixels(R.dimen.cucumberRadius)
    )

    private val adBannerItem = PlaceholderShape(
        width = (dpToPxRes(300) * scaleFactor).toInt(),
        height = (dpToPxRes(100) * scaleFactor).toInt(),
        topOffset = adVerticalOffset + cucumberMarginVertical,
        rightOffset = adHorizontalOffset,
        radius = getViewDimenPixels(R.dimen.adIslandBannerRadiusOuter)
    )

    /**
     * The title's leftBorderOffset cancels contentStartOffset, so its left edge lands exactly at
     * stringHeaderHorizontalOffset; it is drawn once per row.
     */
    private val catalogTitleItem = PlaceholderShape(
        width = getViewDimenPixels(R.dimen.catalogTitleWidth),
        height = getViewDimenPixels(R.dimen.catalogTitleHeight),
        topOffset = stringHeaderTopOffset,
        radius = getViewDimenPixels(R.dimen.catalogTitleRadius),
        leftBorderOffset = stringHeaderHorizontalOffset - contentStartOffset,
        isRepeatingHorizontally = false
    )

    private val catalogPicItem = PlaceholderShape(
        width = getViewDimenPixels(R.dimen.catalogPicWidth),
        height = getViewDimenPixels(R.dimen.catalogPicHeight),
        topOffset = getViewDimenPixels(R.dimen.stringHeaderBottomOffset),
        rightOffset = getViewDimenPixels(R.dimen.catalogHorizontalOffset),
        radius = getViewDimenPixels(R.dimen.catalogItemRadius)
    )

    private val topItems = listOf(cucumberItem, adBannerItem)
    private val bottomItems = listOf(catalogTitleItem, catalogPicItem)

    /**
     * rectF and paint are not shape members, so inside with(shape) they resolve to the view's own
     * fields.
     */
    private fun drawItem(canvas: Canvas, shape: PlaceholderShape, left: Int, top: Int) {
        val right = left + shape.width
        val bottom = top + shape.height
        with(shape) {
            rectF.set(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        }
    }

    /**
     * The do-while draws at least one copy even when the start is already past w. Copies continue
     * while the next left is below w, so the last one may be clipped. Example: width 100,
     * rightOffset 10, start 8 and w 360 draw at 8, 118, 228 and 338, then stop at 448.
     */
    private fun drawItemRepeated(canvas: Canvas, shape: PlaceholderShape, top: Int, w: Int) {
        var left = contentStartOffset + shape.leftBorderOffset
        do {
            drawItem(canvas, shape, left, top)
            left += shape.width + shape.rightOffset
        } while (shape.isRepeatingHorizontally && left < w)
    }

    /**
     * 8pt content padding -> other dimens
     *
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height

        var top = paddingTop
        var finished = false

        // topItems are drawn once each, until the bottom edge is reached
        for (shape in topItems) {
            // top accumulates downward: each shape adds its topOffset as a gap above it, then its
            // height below.
            top += shape.topOffset
            drawItemRepeated(canvas, shape, top, w)
            top += shape.height
            // Stopping here skips the bottom rows once the top shapes already fill the view.
            finished = (top >= h)
            if (finished) break
        }

        /**
         * bottomItems will repeat from top to bottom
         */
        if (!finished) {

            var i = 0
            while (true) {
                val shape = bottomItems[i]
                top += shape.topOffset
                // The check happens before drawing, so the last row may run past the bottom edge
                // and be clipped.
                if (top >= h) break

                drawItemRepeated(canvas, shape, top, w)
                top += shape.height

                // Wraps the index so rows go title, pictures, title, pictures until the bottom is
                // reached.
                if (i == bottomItems.lastIndex) i = 0 else i++
            }
        }
    }

    /**
     * Size and spacing of one placeholder rectangle; rightOffset is the gap to the next horizontal
     * copy, and topOffset is the gap above the row.
     */
    private class PlaceholderShape(
        val width: Int,
        val height: Int,
        val leftBorderOffset: Int = 0,
        val topOffset: Int = 0,
        val rightOffset: Int = 0,
        val radius: Int = 0,
        val isRepeatingHorizontally: Boolean = true
    )
}
