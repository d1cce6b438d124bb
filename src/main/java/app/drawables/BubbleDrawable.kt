/*
 * Renders a bubble shape by passing the current bounds, a shared paint, the corner radius and the
 * pointer settings to BubbleDrawer.drawBubble on every draw. Alpha changes go to that paint, and
 * color filters are ignored.
 */
package app.drawables

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.image.dpToPxRes
import app.image.getResourceColor
import com.zennolix.android.ui.common.views.BubbleDrawer
import com.zennolix.android.ui.common.views.ViewsMarker
import com.lessy.android.R

class BubbleDrawable(
    private val res: Resources,
    private val pointerGravity: Int,
    private val pointerPadding: Int,
    private val pointerWidth: Float,
    private val pointerHeight: Float,
    private val acceptBlockDrawer: ViewsMarker? = null
) : Drawable() {

    /**
     * One float rect is reused and refilled on each draw, so a draw allocates no new rect.
     */
    private val bounds = RectF()
    private val paint = Paint().apply {
        color = res.getResourceColor(R.color.tipBg)
        isAntiAlias = true
    }
    /**
     * 16dp is converted to pixels once, at construction, and passed to drawBubble as a Float.
     */
    private val cornerRadius = res.dpToPxRes(16)
    private var path = Path()

    override fun draw(canvas: Canvas) {
        // The integer bounds are copied again before every draw, so a size change since the last
        // draw is picked up.
        bounds.set(getBounds())
        BubbleDrawer.drawBubble(
            canvas, path, res,
            pointerGravity, pointerWidth, pointerHeight, bounds,
            pointerPadding, paint, cornerRadius.toFloat(), acceptBlockDrawer
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
