package ixbelia.splash

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The splash logo: a rounded block drawn with [paint] over [rect], and [drawable] inside [logo].
 */
class LogoArea(
    val rect: RectF,
    val logo: Rect,
    val radius: Float,
    val paint: Paint,
    val drawable: Drawable?
)
