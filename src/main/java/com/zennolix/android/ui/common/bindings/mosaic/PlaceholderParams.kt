/*
 * Defines the shapes a loading placeholder draws and the layout height it reserves. Each variant
 * fixes its height when it is constructed. Every shape is drawn as rounded rectangles through
 * drawPlaceholder, which lays the controller's shimmer shader over its flat fill. The variants are
 * one rectangle covering the whole view, a row of equal cards repeated across the view's width,
 * and a title bar stacked above such a row.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.graphics.Canvas
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.ViewSizeListener

sealed class PlaceholderParams(
    protected val placeholderHeight: Int
) {

    protected fun drawPlaceholder(
        controller: PlaceholderController,
        canvas: Canvas,
        drawable: ViewSizeListener,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radius: Float
    ) {
        // The fill is painted first and the shader on top of the same rectangle. The first call
        // after a tick consumes the controller's pending flag, so later rectangles in the same
        // frame share that shader.
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, controller.getFillPaint())
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, controller.getShaderPaint(drawable))
    }

    @MainThread
    fun applyLayoutParams(layoutParams: ViewGroup.MarginLayoutParams): ViewGroup.MarginLayoutParams {
        layoutParams.height = placeholderHeight
        return layoutParams
    }

    @MainThread
    abstract fun draw(canvas: Canvas, drawable: ViewSizeListener, controller: PlaceholderController)

    @MainThread
    fun getLayoutHeight(): Int = placeholderHeight

    class SingleRectParams(private val radius: Int, height: Int) : PlaceholderParams(height) {

        override fun draw(canvas: Canvas, drawable: ViewSizeListener, controller: PlaceholderController) {
            val r = radius.toFloat()
            drawPlaceholder(controller, canvas, drawable, 0f, 0f, drawable.viewWidth.toFloat(), drawable.viewHeight.toFloat(), r)
        }
    }

    class RepeatingParams(
        private val radius: Int,
        private val width: Int,
        private val height: Int,
        private val itemOffsetX: Int
    ) : PlaceholderParams(height) {

        override fun draw(canvas: Canvas, drawable: ViewSizeListener, controller: PlaceholderController) {
            val r = radius.toFloat()
            val viewWidth = drawable.viewWidth.toFloat()
            val itemW = width.toFloat()
            val itemH = height.toFloat()
            var hCurrent = 0f
            // At least one card is drawn even when the view width is 0. For example, with a view
            // width of 300, a card width of 100 and an offset of 20, cards start at 0, 120 and
            // 240, and the loop stops at 360; the last card reaches 340, past the view's width.
            // Width plus itemOffsetX must be positive for the loop to advance.
            while (true) {
                drawPlaceholder(controller, canvas, drawable, hCurrent, 0f, hCurrent + itemW, itemH, r)
                hCurrent = hCurrent + itemW + itemOffsetX
                if (hCurrent >= viewWidth) {
                    break
                }
            }
        }
    }

    class TitledCarouselParams(
        private val titleRadius: Int,
        private val titleWidth: Int,
        private val titleHeight: Int,
        private val titleMarginBottom: Int,
        private val carouselParams: RepeatingParams
    ) : PlaceholderParams(carouselParams.placeholderHeight + titleHeight + titleMarginBottom) {

        override fun draw(canvas: Canvas, drawable: ViewSizeListener, controller: PlaceholderController) {
            val r = titleRadius.toFloat()
            val w = titleWidth.toFloat()
            val h = titleHeight.toFloat()
            drawPlaceholder(controller, canvas, drawable, 0f, 0f, w, h, r)
            // The translation moves the carousel below the title without changing its own
            // coordinates, and restore keeps the shift from affecting later drawing on the canvas.
            canvas.save()
            canvas.translate(0f, h + titleMarginBottom)
            carouselParams.draw(canvas, drawable, controller)
            canvas.restore()
        }
    }
}
