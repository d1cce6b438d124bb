/*
 * Draws the WaveAnimator's sticker items as a plain View, and each onDraw paints the animator's
 * current items. The animator gets this view on attach, is attached after the first pre-draw pass,
 * and is detached when the view leaves the window. setAnimating attaches it again, waiting for
 * pre-draw while the view has no size, or resets it.
 */
package ru.yandex.taxi.ixbelia.widget.placeholder.grocery

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.eats.layout.Animatable2
import app.ui.PreDrawHelper
import app.wave.SizedView
import app.sticker.StickerItem
import app.wave.WaveAnimator
import kotlin.math.abs

class GrocerySplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SizedView, Animatable2 {

    private val animator = WaveAnimator(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        animator.setView(this)

        // Waiting for pre-draw means the view has been laid out before the animator is attached.
        PreDrawHelper.addOnPreDrawOnce(this) {
            animator.attach()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animator.detach()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        animator.items.forEach { shape ->
            drawShape(canvas, shape)
        }
    }

    override fun setAnimating(animating: Boolean) {
        if (animating) {
            if (width > 0 && height > 0) {
                animator.attach()
            } else {
                PreDrawHelper.addOnPreDrawOnce(this) {
                    animator.attach()
                }
            }
        } else {
            animator.reset()
        }
    }

    private fun drawShape(canvas: Canvas, shape: StickerItem) {
        // save and restore keep each shape's rotation and scale from leaking into the next shape;
        // both transforms pivot on the rect centre, so the path and its text turn and grow
        // together around the same point.
        canvas.save()
        canvas.rotate(
            shape.rotation,
            shape.rect.centerX(),
            shape.rect.centerY()
        )

        val path = shape.path
        canvas.scale(shape.scale, shape.scale, shape.rect.centerX(), shape.rect.centerY())
        canvas.drawPath(path, shape.paint)

        canvas.drawText(
            shape.text,
            shape.rect.centerX(),
            shape.rect.centerY() +
                    abs(shape.textPaint.descent() + shape.textPaint.ascent()) / 2,
            shape.textPaint
        )
        canvas.restore()
    }
}
