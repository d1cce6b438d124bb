/*
 * Clips drawing to a rounded-rectangle Path built from per-corner radii; the setters rebuild it
 * from the view's current size, and updateBounds must also run on size changes because clipAndDraw
 * uses the last built path.
 */
package ru.yandex.taxi.widget

import android.graphics.Canvas
import android.graphics.Path
import android.view.View

class PathClipStrategy(
    private val view: View
) : ClipStrategy() {

    /**
     * Four x/y radius pairs in Path order: top-left, top-right, bottom-right, bottom-left.
     */
    private val radii = FloatArray(8)
    private val path = Path()

    override fun clipAndDraw(canvas: Canvas, drawAction: () -> Unit) {
        // Restoring to the saved count limits the clip to drawAction.
        val count = canvas.save()
        canvas.clipPath(path)
        drawAction()
        canvas.restoreToCount(count)
    }

    override fun setCornerRadius(radiusX: Float, radiusY: Float) {
        for (i in 0..3) {
            radii[i * 2] = radiusX
            radii[i * 2 + 1] = radiusY
        }

        updateBounds(view.width, view.height)
        view.invalidate()
    }

    override fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft
        radii[1] = topLeft

        radii[2] = topRight
        radii[3] = topRight

        radii[4] = bottomRight
        radii[5] = bottomRight

        radii[6] = bottomLeft
        radii[7] = bottomLeft

        updateBounds(view.width, view.height)
        view.invalidate()
    }

    override fun updateBounds(width: Int, height: Int) {
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radii, Path.Direction.CW)
        path.close()
    }
}
