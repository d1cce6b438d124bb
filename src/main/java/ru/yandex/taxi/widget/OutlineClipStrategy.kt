/*
 * Clips the view through its outline: init installs a provider that builds a round rect from
 * cornerRadius and the view's current size, and the setters invalidate the outline so it is
 * rebuilt, so drawing and bounds need no extra work.
 */
package ru.yandex.taxi.widget

import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class OutlineClipStrategy(
    private val view: View
) : ClipStrategy() {

    private var cornerRadius = 0f

    init {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        view.clipToOutline = true
    }

    override fun setCornerRadius(radiusX: Float, radiusY: Float) {
        cornerRadius = radiusX
        view.invalidateOutline()
        view.invalidate()
    }

    /**
     * An outline round rect carries a single radius, so topLeft is applied to every corner.
     */
    override fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        setRadius(topLeft)
    }

    override fun clipAndDraw(canvas: Canvas, drawAction: () -> Unit) = drawAction()

    override fun updateBounds(width: Int, height: Int) = Unit
}
