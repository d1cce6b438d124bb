package ixbelia.splash

import android.graphics.Paint
import android.graphics.RectF

/**
 * A splash label: [text] drawn with [textPaint] on a rounded block over [rect], which slides to
 * [targetPosition].
 */
class SplashItem(
    val text: String,
    val textPaint: Paint,
    val rect: RectF,
    val radius: Float,
    val paint: Paint,
    val targetPosition: LogoPosition
)
