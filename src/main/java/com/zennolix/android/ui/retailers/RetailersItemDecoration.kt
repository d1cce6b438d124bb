/*
 * Gives a retailers grid its spacing and draws a soft shadow beneath each child's imageRetailer
 * view. getItemOffsets picks insets by adapter item type, laying out grid retailer cells by span
 * index and giving alias headers and show-more rows fixed insets. onDraw runs before the children
 * are drawn, so the shadows sit under the images. The shadow is one bitmap, built lazily from the
 * first image's size and reused for every image after that. The adapter must be a
 * BaseRecyclerAdapter, and the layout params of retailer info views must be
 * GridLayoutManager.LayoutParams, or the casts throw.
 */
package com.zennolix.android.ui.retailers

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes
import app.image.getResourceColor
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding
import com.zennolix.android.ui.retailers.bindings.RetailersShowMoreBinding
import com.lessy.android.R

class RetailersItemDecoration(
    private val res: Resources,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Null until the first onDraw finds an imageRetailer, and never rebuilt after that.
     */
    private var shadowBitmap: Bitmap? = null

    private val shadowRadius: Float = res.dpToPxRes(12).toFloat()
    private val offsetY: Float = res.dpToPxRes(4).toFloat()

    /**
     * These three are reused on every onDraw pass, so drawing allocates nothing per child.
     */
    private val parentRect = Rect()
    private val shadowLocation = IntArray(2)
    private val bitmapPaint = Paint()

    /**
     * The bitmap is padded by shadowRadius on each side. An image of 100x60 with a shadowRadius of
     * 36 gives a 172x132 bitmap.
     */
    private fun createShadowBitmap(imageHeight: Int, imageWidth: Int): Bitmap {
        val cornerRadius = res.dpToPxRes(8).toFloat()
        val bitmap = Bitmap.createBitmap(
            (2 * shadowRadius + imageWidth).toInt(),
            (2 * shadowRadius + imageHeight).toInt(),
            Bitmap.Config.ARGB_8888
        )
        with(Canvas(bitmap)) {
            val strokeWidth = res.dpToPxRes(1).toFloat()
            val paint = Paint().apply {
                isAntiAlias = true
                // The paint's own colour is fully transparent, so the visible result comes from
                // the shadow layer in retailersShadowColor.
                color = 0x00000000
                this.strokeWidth = strokeWidth
                style = Paint.Style.FILL_AND_STROKE
                setShadowLayer(
                    shadowRadius,
                    0f,
                    offsetY,
                    res.getResourceColor(R.color.retailersShadowColor)
                )
            }
            // The rect is inset by the stroke width and raised by offsetY. The shadow layer's dy
            // pushes the shadow back down by offsetY.
            drawRoundRect(
                shadowRadius + strokeWidth,
                shadowRadius + strokeWidth - offsetY,
                imageWidth.toFloat() + shadowRadius - strokeWidth,
                imageHeight.toFloat() + shadowRadius - strokeWidth - offsetY,
                cornerRadius,
                cornerRadius,
                paint
            )
        }
        return bitmap
    }

    private fun setGridRetailerInfoOffsets(
        outRect: Rect,
        view: View,
        position: Int
    ) {
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val spanIndex = layoutParams.spanIndex
        val lastSpanIndex = spanCount - 1
        // Compares the adapter position, not a row number, so with spanCount 3 positions 0 to 2
        // take the dpToPxRes(8) top and all later positions take dpToPxRes(16).
        val isTopRow = position <= lastSpanIndex

        val leftRightOffset = res.dpToPxRes(16)
        val itemOffset = res.dpToPxRes(6)
        val topOffset = if (isTopRow) res.dpToPxRes(8) else res.dpToPxRes(16)

        // The first and last spans get the outer dpToPxRes(16) edge, and inner sides get
        // dpToPxRes(6). With spanCount 1, START_INDEX and lastSpanIndex are both 0, so the first
        // branch wins and the right side gets the inner offset. The bottom is always 0.
        when (spanIndex) {
            START_INDEX -> {
                outRect.set(leftRightOffset, topOffset, itemOffset, 0)
            }
            lastSpanIndex -> {
                outRect.set(itemOffset, topOffset, leftRightOffset, 0)
            }
            else -> {
                outRect.set(itemOffset, topOffset, itemOffset, 0)
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Item types not listed here leave outRect as passed in.
        when (val item = (parent.adapter as BaseRecyclerAdapter).getItem(position)) {
            is RetailerInfoItemBinding.RetailerInfoItem -> setGridRetailerInfoOffsets(
                outRect,
                view,
                position
            )
            is RetailersAliasBinding.Item -> {
                outRect.set(
                    res.dpToPxRes(16),
                    res.dpToPxRes(28),
                    res.dpToPxRes(16),
                    0
                )
            }
            is RetailersShowMoreBinding.Item -> {
                outRect.set(
                    res.dpToPxRes(16),
                    res.dpToPxRes(16),
                    res.dpToPxRes(16),
                    0
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // The top of the parent's visible rect in screen coordinates turns each image's screen y
        // into a y within the parent.
        parent.getGlobalVisibleRect(parentRect)

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // Children without an imageRetailer view are skipped.
            val imageRetailer = parent.getChildAt(i)?.findViewById<ImageView>(R.id.imageRetailer) ?: continue
            imageRetailer.getLocationOnScreen(shadowLocation)
            val top = shadowLocation[1] - parentRect.top
            val bitmap = shadowBitmap ?: createShadowBitmap(imageRetailer.height, imageRetailer.width).also { shadowBitmap = it }
            // Shifting by -shadowRadius lines the bitmap's padding up around the image, and the
            // extra +offsetY moves the whole shadow down. The x position uses the screen x as it
            // stands.
            canvas.drawBitmap(bitmap, shadowLocation[0] - shadowRadius, top - shadowRadius + offsetY, bitmapPaint)
        }
    }

    companion object {
        private const val START_INDEX = 0
    }
}
