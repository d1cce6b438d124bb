/*
 * Paints a splash placeholder in a FrameLayout. The SplashController supplies a logo block and
 * text items, which are drawn beneath the inflated progress bar, and it also decides where that
 * bar is laid out. Attaching binds the controller to this view and detaching releases it.
 * setAnimating starts or stops the controller, and the finish and cancel callbacks show or hide
 * the bar.
 */
package ru.yandex.taxi.ixbelia.widget.placeholder.eats

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.eats.layout.Animatable2
import app.splash.SplashController
import app.splash.SplashView
import ixbelia.splash.LogoArea
import ixbelia.splash.SplashItem
import app.ui.PreDrawHelper
import ru.yandex.taxi.ixbelia.databinding.EatsSplashProgressbarBinding
import kotlin.math.abs

class EatsSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SplashView, Animatable2 {

    private val presenter = SplashController(context)
    private val binding = EatsSplashProgressbarBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Custom shapes are drawn before super.dispatchDraw so the child progress bar ends up on top
     * of them; a null canvas draws nothing.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas == null) return

        drawBlockItem(canvas, presenter.getLogoArea())
        presenter.getItems().forEach { item ->
            drawTextItem(canvas, item)
        }

        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        presenter.setView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter.detach()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Inside run, width and height are the progress bar's own size, and the controller turns
        // them into a top-left point; a null result keeps the position set by super.onLayout.
        // Example: point (40.7, 100.2) with a 48×48 bar lays it out at (40, 100, 88, 148).
        progressBar.run {
            val position = presenter.computeProgressPosition(
                width.toFloat(), height.toFloat()
            ) ?: return

            val layoutLeft = position.x.toInt()
            val layoutTop = position.y.toInt()
            val layoutRight = position.x.toInt() + width
            val layoutBottom = position.y.toInt() + height

            layout(layoutLeft, layoutTop, layoutRight, layoutBottom)
        }
    }

    override fun setAnimating(animating: Boolean) {
        if (animating) {
            // Starting needs a measured view, so with a zero width or height the start is deferred
            // to the next pre-draw pass.
            if (width > 0 && height > 0) {
                presenter.start()
            } else {
                PreDrawHelper.addOnPreDrawOnce(this) {
                    presenter.start()
                }
            }
        } else {
            presenter.stop()
        }
    }

    override fun onAnimationsFinished() {
        progressBar.visibility = VISIBLE
    }

    override fun onAnimationsCancelled() {
        progressBar.visibility = GONE
    }

    private fun drawTextItem(canvas: Canvas, item: SplashItem) {
        canvas.drawRoundRect(item.rect, item.radius, item.radius, item.paint)
        // The baseline is the rect's vertical centre plus half of abs(ascent + descent), which
        // centres the glyphs vertically; with ascent -30 and descent 8 it sits 11 px below the
        // centre.
        canvas.drawText(
            item.text,
            0,
            item.text.length,
            item.rect.centerX(),
            item.rect.centerY() + abs(item.textPaint.descent() + item.textPaint.ascent()) / 2,
            item.textPaint
        )
    }

    private fun drawBlockItem(canvas: Canvas, item: LogoArea?) {
        if (item == null) return

        canvas.drawRoundRect(item.rect, item.radius, item.radius, item.paint)
        item.drawable?.let {
            // The drawable's bounds are reset to the logo rect on every draw.
            it.bounds = item.logo
            it.draw(canvas)
        }
    }

    private val progressBar: ProgressBar
        get() = binding.eatsSplashProgressbarId
}
