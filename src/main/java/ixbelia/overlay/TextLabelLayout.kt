/*
 * Builds five splash text labels. Each label is placed at a fixed dp offset from the view's
 * center. Its width comes from the measured text plus the left and right margins, converted to
 * pixels by LayoutBase.
 */
package ixbelia.overlay

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.StringRes
import app.ui.FontProvider
import ixbelia.splash.LogoPosition
import ixbelia.splash.SplashItem
import ru.yandex.taxi.ixbelia.R

class TextLabelLayout(context: Context, viewWith: Float, viewHeight: Float) :
    LayoutBase(context, viewWith, viewHeight) {

    private val labelHeight = dpToPx(50f)
    /**
     * All labels share this centered, scaled 24dp paint, and getTextBounds measures with it.
     */
    private val textPaint = createPaint(FontProvider.getTitleTypeface(context), R.color.a, dpToPx(24f))

    private fun createLabel(
        @StringRes textRes: Int,
        marginLeft: Float, marginRight: Float,
        centerX: Float, centerY: Float
    ): SplashItem {
        val text = getString(textRes)
        // The offsets are subtracted from the center, so positive values move the label left and
        // up.
        val x = halfWidth - dpToPx(centerX)
        val y = halfHeight - dpToPx(centerY)
        val position = LogoPosition(x, y)
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // For example, text measuring 100px with 25dp margins at density 1 and scale 1 gives a
        // width of 150.
        val textWidth = textBounds.width() + dpToPx(marginLeft) + dpToPx(marginRight)
        // The box spans from -textWidth to 0 on the x axis, which is left of the origin, and
        // starts at y with labelHeight for its height. Placing it against position is left to
        // SplashItem.
        val bounds = RectF(-textWidth, y, 0f, labelHeight + y)
        return SplashItem(text, textPaint, bounds, textSize, paint, position)
    }

    /**
     * The centerY values fall from 203 to 44, so the list runs from the top label down to the
     * bottom one.
     */
    fun createLabels(): List<SplashItem> {
        return listOf(
            createLabel(R.string.c, 25f, 25f, 127.5f, 203f),
            createLabel(R.string.a, 22f, 22f, 24.5f, 167f),
            createLabel(R.string.b, 32f, 20f, 70.5f, 131f),
            createLabel(R.string.d, 34f, 34f, 122.5f, 89f),
            createLabel(R.string.e, 26f, 26f, 59.5f, 44f)
        )
    }
}
