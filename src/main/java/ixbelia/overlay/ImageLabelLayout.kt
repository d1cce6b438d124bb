/*
 * Lays out a square logo tile in pixels scaled by LayoutBase. It builds the tile's outer bounds
 * and a smaller inset rectangle for the icon, and fixes an anchor point offset from the view's
 * center.
 */
package ixbelia.overlay

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import ixbelia.splash.LogoArea
import ixbelia.splash.LogoPosition
import ru.yandex.taxi.ixbelia.R

class ImageLabelLayout(context: Context, viewWith: Float, viewHeight: Float) :
    LayoutBase(context, viewWith, viewHeight) {

    /**
     * The tile's side length, used for both its width and its height.
     */
    private val height = dpToPx(80f)
    private val icon: Drawable? = AppCompatResources.getDrawable(context, R.drawable.a)
    private val padding = dpToPx(12f)

    /**
     * Because a negative value is subtracted, the y offset puts the anchor 38dp below the vertical
     * center, while x sits 42.5dp left of center.
     */
    val anchor = LogoPosition(
        halfWidth - dpToPx(42.5f),
        halfHeight - dpToPx(-38f)
    )

    /**
     * With density 1 and scale 1, createItem(0f, 0f) gives bounds (0, 0, 80, 80). The inner rect
     * is inset by 12 on each side and shifted 1 to the left, giving (11, 12, 67, 68). toInt
     * truncates any fractions.
     */
    fun createItem(left: Float, top: Float): LogoArea {
        val bounds = RectF(left, top, left + height, height + top)
        val shift = dpToPx(1f)
        return LogoArea(
            bounds,
            Rect(
                (bounds.left + padding - shift).toInt(),
                (bounds.top + padding).toInt(),
                (bounds.right - padding - shift).toInt(),
                (bounds.bottom - padding).toInt()
            ),
            textSize,
            paint,
            icon
        )
    }
}
