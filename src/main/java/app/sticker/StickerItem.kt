package app.sticker

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * One laid-out sticker: its outline path and background paint, its text with the text paint,
 * the rotation and the current scale. Jitter shifts the sticker sideways from its laid-out place.
 */
class StickerItem(
    val text: String,
    textRect: RectF,
    val textPaint: Paint,
    backgroundPaint: Paint,
    cutOut: Path,
    val appearSpeed: Float,
    rotateAngle: Float
) {
    private val baseRect = RectF(textRect)
    private val basePath = Path(cutOut)

    val rect = RectF(textRect)
    val path = Path(cutOut)
    val paint = backgroundPaint
    val rotation = rotateAngle
    var scale = 1f
        private set

    fun primaryLayer(): Paint = paint

    fun secondaryLayer(): Paint = textPaint

    fun setScale(value: Float) {
        scale = value
    }

    fun applyJitter(offset: Int) {
        rect.set(baseRect)
        rect.offset(offset.toFloat(), 0f)
        val matrix = Matrix()
        matrix.setTranslate(offset.toFloat(), 0f)
        basePath.transform(matrix, path)
    }
}
