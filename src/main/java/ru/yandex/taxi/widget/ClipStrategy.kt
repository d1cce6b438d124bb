/*
 * Hides two ways of clipping a view to rounded corners behind one interface, so callers set radii,
 * report size changes and wrap drawing whichever mechanism is active.
 */
package ru.yandex.taxi.widget

import android.graphics.Canvas
import android.os.Build
import android.view.View

sealed class ClipStrategy {

    abstract fun setCornerRadius(radiusX: Float, radiusY: Float)
    abstract fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)
    abstract fun clipAndDraw(canvas: Canvas, drawAction: () -> Unit)
    abstract fun updateBounds(width: Int, height: Int)

    fun setRadius(radius: Float) {
        setCornerRadius(radius, radius)
    }

    companion object {
        /**
         * Outline clipping is chosen only when the scale fix is requested on API 24 (N); every
         * other case clips with a path.
         */
        fun create(view: View, withScaleFix: Boolean): ClipStrategy =
            if (withScaleFix && Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                OutlineClipStrategy(view)
            } else {
                PathClipStrategy(view)
            }
    }
}
