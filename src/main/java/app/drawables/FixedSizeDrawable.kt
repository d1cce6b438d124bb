package app.drawables

import android.graphics.drawable.Drawable
import com.zennolix.android.ui.common.DrawableWrapper2

/**
 * Makes [Drawable.getIntrinsicWidth] and [Drawable.getIntrinsicHeight]
 * return fixed values rather than delegated to the wrapped drawable.
 */
class FixedSizeDrawable(
        drawable: Drawable, private val width: Int, private val height: Int) : DrawableWrapper2(drawable) {

    /**
     * The wrapped drawable's own size is ignored, and the given values are returned unchanged.
     */
    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }
}
