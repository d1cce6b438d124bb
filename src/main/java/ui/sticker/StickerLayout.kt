/*
 * Turns a fixed table of thirteen sticker descriptions into positioned StickerItem objects for a
 * screen of the given pixel size. createStickers first finds how many leading table entries fit
 * vertically. It then centres that group horizontally and places it near the vertical middle. For
 * each sticker it builds a text paint, a bounding rectangle and a closed outline path with rounded
 * ends and optional semicircular notches. Every dp value from the table goes through dpToPx, which
 * scales it against a 360dp-wide design, so the whole layout grows or shrinks with the screen
 * width. Both paints start fully transparent.
 */
package ui.sticker

import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import app.ui.FontProvider

import app.sticker.StickerItem

import kotlin.math.abs
import kotlin.math.max

import ru.yandex.taxi.ixbelia.R

/**
 * width and height are in pixels, since they are compared with 360 * density and with dpToPx
 * results.
 */
class StickerLayout(
    private val context: Context,
    private val width: Int,
    private val height: Int,
) {

    /**
     * These must stay above stickerDataList, because property initializers run in declaration
     * order and the list reads them while it is built.
     */
    private val firstStickerName = loadString(R.string.sticker_first_text)
    private val secondStickerName = loadString(R.string.sticker_second_text)
    private val thirdStickerName = loadString(R.string.sticker_third_text)

    /**
     * Text size is the sticker height divided by this, so a 48dp sticker gets 16dp text.
     */
    private val textSizeScale = 3f
    private val density = context.resources.displayMetrics.density
    /**
     * left, top and textMargin are dp in the 360dp design space, and angle is in degrees and is
     * passed on as rotateAngle. Entries are dropped from the end when the screen is short, so
     * their order decides which stickers survive.
     */
    private val stickerDataList = listOf(
        StickerData(
            top = 24,
            left = 0,
            text = firstStickerName,
            angle = -65f,
            textMargin = 25,
            backgroundColor = R.color.sticker_first_background,
            textColor = R.color.sticker_text,
            hasHoles = false
        ),
        StickerData(
            top = 0,
            left = 165,
            text = secondStickerName,
            angle = -20f,
            textMargin = 27,
            backgroundColor = R.color.sticker_second_background,
            textColor = R.color.sticker_text_alternative,
            hasHoles = true
        ),
        StickerData(
            top = 48,
            left = 100,
            text = thirdStickerName,
            angle = 20f,
            textMargin = 19,
            backgroundColor = R.color.sticker_third_background,
            textColor = R.color.sticker_text,
            hasHoles = false
        ),
        StickerData(
            top = 82,
            left = 31,
            text = firstStickerName,
            angle = -5f,
            textMargin = 22,
            backgroundColor = R.color.sticker_fourth_background,
            textColor = R.color.sticker_text,
            hasHoles = false
        ),
        StickerData(
            top = 134,
            left = 50,
            text = thirdStickerName,
            angle = 5f,
            textMargin = 17,
            backgroundColor = R.color.sticker_fifth_background,
            textColor = R.color.sticker_text,
            hasHoles = true
        ),
        StickerData(
            top = 104,
            left = 180,
            text = secondStickerName,
            angle = 5f,
            textMargin = 25,
            backgroundColor = R.color.sticker_first_background,
            textColor = R.color.sticker_text,
            hasHoles = false
        ),
        StickerData(
            top = 195,
            left = 115,
            text = firstStickerName,
            angle = -10f,
            textMargin = 26,
            backgroundColor = R.color.sticker_second_background,
            textColor = R.color.sticker_text_alternative,
            hasHoles = true
        ),
        StickerData(
            top = 168,
            left = 11,
            text = secondStickerName,
            angle = 8f,
            textMargin = 27,
            backgroundColor = R.color.sticker_sixth_background,
            textColor = R.color.sticker_text,
            hasHoles = true
        ),
        StickerData(
            top = 214,
            left = 175,
            text = thirdStickerName,
            angle = 20f,
            textMargin = 23,
            backgroundColor = R.color.sticker_fourth_background,
            textColor = R.color.sticker_text,
            hasHoles = true
        ),
        StickerData(
            top = 234,
            left = 29,
            text = thirdStickerName,
            angle = 0f,
            textMargin = 23,
            backgroundColor = R.color.sticker_first_background,
            textColor = R.color.sticker_text,
            hasHoles = false
        ),
        StickerData(
            top = 274,
            left = 147,
            text = firstStickerName,
            angle = 20f,
            textMargin = 24,
            backgroundColor = R.color.sticker_third_background,
            textColor = R.color.sticker_text,
            hasHoles = false
        ),
        StickerData(
            top = 288,
            left = 25,
            text = secondStickerName,
            angle = -20f,
            textMargin = 27,
            backgroundColor = R.color.sticker_fifth_background,
            textColor = R.color.sticker_text,
            hasHoles = true
        ),
        StickerData(
            top = 320,
            left = 111,
            text = thirdStickerName,
            angle = 45f,
            textMargin = 20,
            backgroundColor = R.color.sticker_sixth_background,
            textColor = R.color.sticker_text,
            hasHoles = true
        )
    )

    /**
     * Keeps the first stickerCount table entries, in order. The same count also drives the shared
     * X and Y offsets, so the group is centred for exactly the stickers shown.
     */
    fun createStickers(): List<StickerItem> {
        val webglText = mutableListOf<StickerItem>()
        val stickerCount = visibleVerticalStickersCount()
        stickerDataList.forEachIndexed { i, stickerData ->
            if (i < stickerCount) {
                val item = createSticker(stickerCount, stickerData)
                webglText.add(item)
            }
        }
        return webglText
    }

    //считаем сколько вертикальных стикеров поместится на экран
    private fun visibleVerticalStickersCount(): Int {
        // Tries the largest prefix first and returns the first one whose height fits strictly. For
        // example, at scale 1, density 2 and height 600px: 13 needs (320+48)*2 = 736, 12 needs
        // 672, 11 needs 644 and 10 needs (234+48)*2 = 564, so 10 is returned. When nothing fits,
        // zero comes back.
        for (i in stickerDataList.size downTo 0) {
            if (height > measureHeight(i)) {
                return i
            }
        }
        return 0
    }

    private fun measureHeight(stickerCount: Int): Float {
        // A running maximum is needed because tops are not sorted (entry 5 at 104dp sits above
        // entry 4 at 134dp). Adding 48dp, the sticker height, gives the bottom of the lowest
        // sticker. Seeding with entry 0 means a count of 0 still measures 72dp.
        var maxTopSticker = stickerDataList[0].top
        stickerDataList.forEachIndexed { i, stickerData ->
            if (i < stickerCount) {
                maxTopSticker = max(maxTopSticker, stickerData.top)
            }
        }
        return dpToPx((maxTopSticker + 48).toFloat())
    }

    //ищем максимальное смещение слева среди первых стикеров
    private fun measureWidth(stickerCount: Int, outlineWidth: Float): Float {
        // The widest left offset among the first stickerCount entries, plus the caller's outline
        // width, is the horizontal span the group needs.
        var maxLeftSticker = stickerDataList[0].left
        stickerDataList.forEachIndexed { i, stickerData ->
            if (i < stickerCount) {
                maxLeftSticker = maxOf(maxLeftSticker, stickerData.left)
            }
        }
        return dpToPx(abs(maxLeftSticker).toFloat()) + outlineWidth
    }

    private fun createSticker(stickerCount: Int, stickerData: StickerData): StickerItem {
        // With density 2 and scale 1 this is 96px, giving 32px text. A 25dp margin adds 100px, so
        // 200px of text yields a 300px outline.
        val stickerHeightPx = dpToPx(48f)
        val textSizePx = stickerHeightPx / textSizeScale
        val textPaint = createTextPaint(stickerData.textColor, textSizePx)

        val textBounds = Rect()
        // The label is measured with the same paint that draws it, so the outline width matches
        // the rendered text.
        textPaint.getTextBounds(
            stickerData.text, 0, stickerData.text.length, textBounds
        )
        val textWidth = textBounds.width().toFloat()

        val horizontalMargin = dpToPx(stickerData.textMargin.toFloat()) * 2
        val outlineWidth = textWidth + horizontalMargin

        // Each sticker's own dp position is added to the group offset. computeOffsetX and
        // computeOffsetY recompute the same values for every sticker.
        val offsetX = computeOffsetX(stickerCount) + dpToPx(stickerData.left.toFloat())
        val offsetY = computeOffsetY(stickerCount) + dpToPx(stickerData.top.toFloat())
        val itemBounds =
            RectF(offsetX, offsetY, offsetX + outlineWidth, offsetY + stickerHeightPx)

        //контур строим в локальных координатах, затем сдвигаем
        val cutOutRectF = RectF(
            0f, 0f, outlineWidth, stickerHeightPx
        )

        val pathText = buildOutline(stickerData.hasHoles, cutOutRectF)

        // Moves the outline from its local (0,0) origin onto itemBounds so the two line up.
        val matrix = Matrix()
        matrix.setTranslate(offsetX, offsetY)
        pathText.transform(matrix)

        val background = createBackgroundPaint(stickerData.backgroundColor)
        return StickerItem(
            text = stickerData.text,
            textRect = itemBounds,
            textPaint = textPaint,
            backgroundPaint = background,
            cutOut = pathText,
            appearSpeed = 1.2f,
            rotateAngle = stickerData.angle
        )
    }

    /**
     * Traces the sticker clockwise: top edge, rounded right end, bottom edge, then rounded left
     * end. Each end pulls 10dp in at the top and bottom and bulges out to the full width, or to
     * zero, at half height, using four cubic segments.
     */
    private fun buildOutline(hasHoles: Boolean, cutOutRectF: RectF): Path {
        //верхний левый угол
        val path = Path()
        // cutOutRectF always starts at (0,0) here, so left adds nothing and the path begins 10dp
        // in from the corner.
        path.moveTo(cutOutRectF.left + dpToPx(10f), 0f)

        // The hole is 11dp wide, and x is its left edge, which centres the hole on the top edge.
        if (hasHoles) {
            //точка старта обрезки центра
            val x = cutOutRectF.left + (cutOutRectF.width() - dpToPx(11f)) / 2f
            path.lineTo(x, 0f)

            // This is a 5.5dp-radius circle centred on the top edge. Sweeping -180° from the 180°
            // point passes through 90°, which in Android's y-down coordinates lies below the edge,
            // so the notch bites into the sticker.
            val holeRect = RectF(
                x, -dpToPx(5.5f), x + dpToPx(11f), +dpToPx(5.5f)
            )

            //вырезаем верхнюю дыру
            path.arcTo(holeRect, 180f, -180f)
        }

        //верхняя граница
        path.lineTo(cutOutRectF.right - dpToPx(10f), 0f)
        //правая часть
        path.cubicTo(
            cutOutRectF.width() - dpToPx(10f),
            cutOutRectF.height() * 0.15f,
            cutOutRectF.width() - dpToPx(7f),
            cutOutRectF.height() * 0.22f,
            cutOutRectF.width() - dpToPx(4.5f),
            cutOutRectF.height() * 0.29f
        )
        // Control heights mirror around 0.5 (0.15/0.85, 0.22/0.78, 0.29/0.71, 0.35/0.65, 0.4/0.6),
        // so the right end is symmetric from top to bottom.
        path.cubicTo(
            cutOutRectF.width() - dpToPx(2.0f),
            cutOutRectF.height() * 0.35f,
            cutOutRectF.width(),
            cutOutRectF.height() * 0.4f,
            cutOutRectF.width(),
            cutOutRectF.height() * 0.5f,
        )
        path.cubicTo(
            cutOutRectF.width(),
            cutOutRectF.height() * 0.6f,
            cutOutRectF.width() - dpToPx(2.0f),
            cutOutRectF.height() * 0.65f,
            cutOutRectF.width() - dpToPx(4.5f),
            cutOutRectF.height() * 0.71f
        )
        path.cubicTo(
            cutOutRectF.width() - dpToPx(7f),
            cutOutRectF.height() * 0.78f,
            cutOutRectF.width() - dpToPx(10f),
            cutOutRectF.height() * 0.85f,
            cutOutRectF.width() - dpToPx(10f),
            cutOutRectF.bottom,
        )

        // The bottom notch uses the same 11dp circle, centred on the bottom edge. Its sweep runs
        // through 270°, the upper half, so this notch also cuts inward.
        if (hasHoles) {
            val x = (cutOutRectF.width() - dpToPx(11f)) / 2f
            path.lineTo(x, cutOutRectF.bottom)
            val holeRect = RectF(
                x, cutOutRectF.bottom - dpToPx(5.5f), x + dpToPx(11f), cutOutRectF.bottom + dpToPx(
                    5.5f
                )
            )
            path.arcTo(holeRect, 0f, -180f)

        }

        // The bottom edge runs back to 10dp from the left before the left end begins.
        path.lineTo(cutOutRectF.left + dpToPx(10f), cutOutRectF.bottom)
        //левая часть
        path.cubicTo(
            dpToPx(10f),
            cutOutRectF.height() * 0.85f,
            dpToPx(7f),
            cutOutRectF.height() * 0.78f,
            dpToPx(4.5f),
            cutOutRectF.height() * 0.71f
        )
        // The left end mirrors the right one, using small absolute x values instead of width minus
        // the same offsets.
        path.cubicTo(
            dpToPx(2.0f),
            cutOutRectF.height() * 0.65f,
            cutOutRectF.left,
            cutOutRectF.height() * 0.6f,
            cutOutRectF.left,
            cutOutRectF.height() * 0.5f
        )
        path.cubicTo(
            dpToPx(0.0f),
            cutOutRectF.height() * 0.4f,
            dpToPx(2.0f),
            cutOutRectF.height() * 0.35f,
            dpToPx(4.5f),
            cutOutRectF.height() * 0.29f
        )
        path.cubicTo(
            dpToPx(7f),
            cutOutRectF.height() * 0.22f,
            dpToPx(10f),
            cutOutRectF.height() * 0.15f,
            dpToPx(10f),
            0f
        )

        // The last curve ends at (10dp, 0), the starting point, so close only seals the contour.
        path.close()
        return path
    }

    private fun createBackgroundPaint(@ColorRes color: Int): Paint {
        // The paint is created with alpha 0, like the text paint, so the sticker is fully
        // transparent; nothing in this class raises it.
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = context.resources.getColor(color)
            alpha = 0
        }
    }

    //масштаб относительно ширины 360dp,
    //в альбомной ориентации не больше 1
    private fun computeScale(): Float {
        // Portrait always scales by width / 360dp, so 1440px at density 3 gives 1.33. Landscape
        // wider than 360dp is pinned to 1, while a narrower landscape width still scales below 1.
        return if (isLandscape() && width > 360 * density) {
            return 1f
        } else {
            width / (360 * density)
        }
    }

    private fun isLandscape(): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * In portrait, density cancels out: px = dp * width / 360, so a 180dp value is always half the
     * screen width. computeScale reads the configuration on every call.
     */
    private fun dpToPx(dp: Float): Float {
        return dp * density * computeScale()
    }


    private fun computeOffsetX(stickerCount: Int): Float {
        // The outline width used here is a fixed 134dp, not a measured sticker width. For example,
        // at scale 1, density 2, width 720 and all 13 stickers, maxLeft is 180dp, so 360 + 268 =
        // 628px and the offset is (720 - 628) / 2 = 46px.
        val stickerOutlineWidth = dpToPx(134f)
        return (width - measureWidth(stickerCount, stickerOutlineWidth)) / 2
    }

    private fun computeOffsetY(stickerCount: Int): Float {
        // Takes 80% of half the leftover height and clamps it at 0. Height 600px with ten stickers
        // needing 564px gives (600 - 564) / 2 * 0.8 = 14.4px.
        val rawY = (height - measureHeight(stickerCount)) / 2.0f * 0.8f
        return max(0.0f, rawY)
    }

    private fun createTextPaint(@ColorRes colorRes: Int, textSize: Float): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            style = Paint.Style.FILL
            color = context.resources.getColor(colorRes)
            typeface = FontProvider.getBodyTypeface(context)
            // With CENTER alignment, the x passed when drawing is the label's horizontal centre,
            // not its left edge.
            textAlign = Paint.Align.CENTER
            alpha = 0
        }
    }

    /**
     * The labels are resolved once during construction, so they use the context's resources at
     * that moment.
     */
    private fun loadString(@StringRes stickerName: Int) = context.resources.getString(stickerName)
}
